package com.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Debug;

import com.ads.bridge.EventPayload;
import com.ads.bridge.EventSender;
import com.ads.bridge.InstalledAppStore;
import com.ads.bridge.LifecycleListener;
import com.ads.bridge.PreferenceReader;
import com.ads.bridge.RefreshCallback;
import com.ads.bridge.SessionConfig;
import com.ads.bridge.track.AdManager;
import com.ads.bridge.track.AdTrackingModule;
import com.ads.bridge.track.DefaultEventSender;
import com.ads.bridge.track.DeviceInfo;
import com.ads.bridge.track.ExcludeManager;
import com.ads.bridge.track.ReachConfig;
import com.calvetro.async.EventBus;
import com.calvetro.async.EventBusImpl;
import com.calvetro.async.HandlerScheduler;
import com.calvetro.async.ImageCache;
import com.calvetro.async.ImageCacheManager;
import com.calvetro.async.TaskExecutor;
import com.calvetro.async.TaskRunner;
import com.calvetro.async.TaskScheduler;
import com.calvetro.async.CacheStore;
import com.calvetro.async.DiskCache;
import com.calvetro.download.SdkLog;
import com.core.factory.ObjectFactory;
import com.calvetro.prefs.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServiceFactory {
  private Map<Class<?>, ObjectFactory> factories = new HashMap<Class<?>, ObjectFactory>();
  private Class<?>[] serviceClasses = new Class<?>[] { LifecycleListener.class, };

  public final Class<?>[] getServiceClasses() {
    return serviceClasses;
  }

  public final void registerFactory(final Class<?> clazz, final ObjectFactory objectFactory) {
    factories.put(clazz, objectFactory);
  }

  public final Object createInstance(final Class<?> clazz, final Context context) {
    Object object = null;

    Context appContext = context == null ? null : context.getApplicationContext();
    try {
      if (factories.containsKey(clazz) && factories.get(clazz) != null) {
        object = factories.get(clazz).create(appContext);
      } else {
        if (RefreshCallback.class.isAssignableFrom(clazz)) {
          if (LifecycleListener.class.equals(clazz)) {
            object =
                new AdTrackingModule(appContext, ServiceLocator.getInstance(PreferenceStore.class,
                    appContext), ServiceLocator.getInstance(SessionConfig.class, appContext),
                    ServiceLocator.getInstance(EventPayload.class, appContext),
                    ServiceLocator.getInstance(EventBus.class, appContext),
                    ServiceLocator.getInstance(InstalledAppStore.class, appContext));
          }
        } else if (InstalledAppStore.class.equals(clazz)) {
          object =
              new ExcludeManager(appContext, ServiceLocator.getInstance(EventBus.class, appContext));

        } else if (EventSender.class.equals(clazz)) {
          object = new DefaultEventSender(appContext);

        } else if (SessionConfig.class.equals(clazz)) {
          object =
              new AdManager(appContext, ServiceLocator.getInstance(PreferenceReader.class,
                  appContext), ServiceLocator.getInstance(PreferenceStore.class, appContext),
                  ServiceLocator.getInstance(TaskScheduler.class, appContext),
                  ServiceLocator.getInstance(TaskRunner.class, appContext),
                  ServiceLocator.getInstance(ImageCache.class, appContext),
                  ServiceLocator.getInstance(EventPayload.class, appContext),
                  ServiceLocator.getInstance(EventBus.class, appContext),
                  ServiceLocator.getInstance(EventSender.class, appContext));
          
        } else if (EventBus.class.equals(clazz)) {
          object =
              new EventBusImpl(ServiceLocator.getInstance(TaskScheduler.class, appContext));

        } else if (TaskRunner.class.equals(clazz)) {
          TaskExecutor taskRunner = new TaskExecutor();
          taskRunner.start();
          object = taskRunner;

        } else if (TaskScheduler.class.equals(clazz)) {
          HandlerScheduler handlerScheduler = new HandlerScheduler();
          handlerScheduler.init();
          object = handlerScheduler;

        } else if (PreferenceStore.class.equals(clazz)) {
          object = new PreferenceStore(appContext, "Reach");

        } else if (EventPayload.class.equals(clazz)) {
          object =
              new DeviceInfo(appContext, ServiceLocator
                  .getInstance(PreferenceReader.class, appContext), ServiceLocator.getInstance(
                  TaskRunner.class, appContext), ServiceLocator.getInstance(EventSender.class,
                  appContext));

        } else if (ImageCache.class.equals(clazz)) {
          ImageCacheManager manager =
              new ImageCacheManager(8 * 1024 * 1024, ServiceLocator.getInstance(CacheStore.class, appContext));
          manager.open();
          object = manager;

        } else if (CacheStore.class.equals(clazz)) {
          DiskCache diskCache = new DiskCache(appContext);
          diskCache.initDir();
          object = diskCache;

        } else if (PreferenceReader.class.equals(clazz)) {
          object = new ReachConfig(appContext);
        }
      }
    } catch (Exception e) {
      SdkLog.error(e);
    }

    return object;
  }
  
  public static Boolean toBoolean(final Object object) {
    Boolean res;
    if (object instanceof Boolean) {
      res = ((Boolean) object);
    } else if (object instanceof CharSequence) {
      String s = object.toString();
      if ("true".equalsIgnoreCase(s)) {
        return true;
      } else if ("false".equalsIgnoreCase(s)) {
        return false;
      } else if ("1".equalsIgnoreCase(s)) {
        return true;
      } else if ("0".equalsIgnoreCase(s)) {
        return false;
      }
      res = null;
    } else if (object instanceof Number) {
      Integer value = ((Number) object).intValue();
      res = (value != 0);
    } else {
      res = null;
    }

    return res;
  }

  public static Double toDouble(final Object object) {
    Double res;
    if (object instanceof Double) {
      res = (Double) object;
    } else if (object instanceof Number) {
      res = ((Number) object).doubleValue();
    } else if (object instanceof CharSequence) {
      res = Double.valueOf(object.toString());
    } else {
      res = null;
    }

    return res;
  }

  public static Integer toInteger(final Object object) {
    Integer res;
    if (object instanceof Integer) {
      res = (Integer) object;
    } else if (object instanceof Number) {
      res = ((Number) object).intValue();
    } else if (object instanceof CharSequence) {
      res = Integer.valueOf(object.toString());
    } else {
      res = null;
    }

    return res;
  }
  
  public static String toStringValue(final Object object) {
    String res;
    if (object instanceof String) {
      res = (String) object;
    } else if (object != null) {
      res = String.valueOf(object);
    } else {
      res = null;
    }

    return res;
  }
  
  public static Bitmap decodeScaledFile(final File imageFile, final int width,
      final int reqHeight) {
    Bitmap bitmap = null;
    try {
      if (imageFile != null && width > 0 && reqHeight > 0) {
        int w = 0;
        int h = 0;

        // Decode image size
        InputStream inStream = new FileInputStream(imageFile);
        try {
          BitmapFactory.Options o = new BitmapFactory.Options();
          o.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(inStream, null, o);
          w = o.outWidth;
          h = o.outHeight;
        } finally {
          inStream.close();
        }

        inStream = new FileInputStream(imageFile);
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();

          // calculate sample size
          options.inSampleSize = Math.max(w / width, h / reqHeight);
          options.inPreferredConfig = Bitmap.Config.RGB_565;

          Bitmap temp = BitmapFactory.decodeStream(inStream, null, options);
          if (temp != null) {
            float[] matrixValues = new float[9];
            Matrix m = new Matrix();
            RectF rTo = new RectF();
            RectF rFrom = new RectF();
            rFrom.set(0, 0, temp.getWidth(), temp.getHeight());
            rTo.set(0, 0, width, reqHeight);

            m.setRectToRect(rFrom, rTo, Matrix.ScaleToFit.CENTER);
            m.getValues(matrixValues);
            int newW = (int) (temp.getWidth() * matrixValues[Matrix.MSCALE_X]);
            int newH = (int) (temp.getHeight() * matrixValues[Matrix.MSCALE_Y]);

            // create the bitmap from it
            bitmap = Bitmap.createScaledBitmap(temp, newW, newH, true);
          }
        } finally {
          inStream.close();
        }

      } else if (imageFile != null) {
        InputStream inStream = new FileInputStream(imageFile);
        try {
          bitmap = BitmapFactory.decodeStream(inStream);
        } finally {
          inStream.close();
        }
      }

    } catch (IOException e) {
      SdkLog.error(e);
    }

    return bitmap;
  }

  public static Bitmap decodeScaledStream(final InputStream inStream, final int reqWidth,
      final int reqHeight) {
    Bitmap bitmap = null;
    if (inStream != null) {
      if (reqWidth > 0 && reqHeight > 0) {
        File tmpFile = null;
        FileOutputStream fos = null;
        try {
          tmpFile = File.createTempFile("image", ".tmp");
          fos = new FileOutputStream(tmpFile);
          byte[] buf = new byte[10240];
          int b;
          while ((b = inStream.read(buf)) > 0) {
            fos.write(buf, 0, b);
          }
          fos.close();

          bitmap = ServiceFactory.decodeScaledFile(tmpFile, reqWidth, reqHeight);
          tmpFile.delete();
          
        } catch (IOException e) {
          SdkLog.error(e);
          try {
            if (fos != null) fos.close();
          } catch (IOException closeError) {
            SdkLog.error(closeError);
          }
          if (tmpFile != null) tmpFile.delete();
        }
      } else {
        bitmap = BitmapFactory.decodeStream(inStream);
      }
    }

    return bitmap;
  }
  
  public static void installApk(final Context context, final File downloadPath) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setDataAndType(Uri.fromFile(downloadPath), "application/vnd.android.package-archive");
    context.startActivity(intent);
  }
  
  public static boolean isValidApk(final File fileName) {
    boolean ret = false;

    ZipInputStream zis = null;
    try {
      zis = new ZipInputStream(new FileInputStream(fileName));
      ZipEntry ze = zis.getNextEntry();
      while (ze != null) {
        if ("AndroidManifest.xml".equals(ze.getName())) {
          ret = true;
          break;
        }
        ze = zis.getNextEntry();
      }
      if (ze == null) {
        zis.closeEntry();
      }
    } catch (Exception e) {
      SdkLog.error(e);
    } finally {
      if (zis != null) {
        try {
          zis.close();
        } catch (IOException e) {
          SdkLog.error(e);
        }
      }
    }
    
    return ret;
  }
  
  public static Object findJsonValue(final JSONObject root, final String key,
      final Object defValue) {
    if (root == null || key == null) {
      return defValue;
    }

    Object res = null;
    int n = key.indexOf("/");
    String remainKey = n == -1 ? null : key.substring(n + 1);
    String currentKey = n == -1 ? key : key.substring(0, n);
    Iterator<String> keys = root.keys();
    while (keys.hasNext()) {
      String k = keys.next();
      if (currentKey.equals(k)) {
        try {
          Object o = root.get(k);
          if (remainKey == null) {
            res = o;
            break;
          } else {
            if (o instanceof JSONObject) {
              res = findJsonValue((JSONObject) o, remainKey, defValue);
              break;
            }
          }
        } catch (JSONException e) {
          SdkLog.error(e);
        }
      }
    }

    return res != null ? res : defValue;
  }

  public static String getJsonString(final JSONObject root, final String key,
      final String defValue) {
    Object res = findJsonValue(root, key, null);
    return res != null ? toStringValue(res) : defValue;
  }

  public static Integer getJsonInteger(final JSONObject root, final String key,
      final Integer defValue) {
    Object res = findJsonValue(root, key, null);
    try {
      Integer value = toInteger(res);
      return value != null ? value : defValue;
    } catch (NumberFormatException e) {
      return defValue;
    }
  }

  public static boolean getJsonBoolean(final JSONObject root, final String key,
      final boolean defValue) {
    Object res = findJsonValue(root, key, null);
    Boolean value = toBoolean(res);
    return value != null ? value : defValue;
  }

  public static JSONObject parseJsonObject(final String jsonString) {
    JSONObject root = null;
    if (jsonString == null) {
      return null;
    }

    JSONTokener parser = new JSONTokener(jsonString);
    try {
      root = (JSONObject) parser.nextValue();
    } catch (Exception e) {
      SdkLog.error(e);
    }

    return root;
  }
  
  public static long getAvailableMemory() {
    long available;
    long totalMemory = Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory();
    long allocatedMemory = Debug.getNativeHeapAllocatedSize();
    available = Runtime.getRuntime().maxMemory() - (totalMemory - freeMemory) - allocatedMemory;
    if (available <= 0) {
      available = 0;
    }

    return available;
  }
}
