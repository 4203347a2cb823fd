package com.manager;

import android.content.Context;

import com.ads.bridge.HookHandler;
import com.ads.bridge.RefreshCallback;
import com.calvetro.download.SdkLog;
import com.core.factory.ObjectFactory;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
  private static Map<String, HookHandler> hooks = new HashMap<String, HookHandler>();
  private static Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

  private static ServiceFactory factory = new ServiceFactory();

  public static <T> T getInstance(final Class<T> clazz, final Context context) {
    Object object = instances.get(clazz);
    if (object == null) {
      SdkLog.info("Loading " + clazz);
      object = factory.createInstance(clazz, context);
      if (object != null) {
        instances.put(clazz, object);
        SdkLog.info("Create " + clazz + " from " + object.getClass());
      } else {
        SdkLog.warn("Fails to load " + clazz);
      }
    }

    return (T) object;
  }

  public static void registerHook(final String key, final HookHandler hook) {
    SdkLog.error("Hooking method : " + key);
    hooks.put(key, hook);
  }

  public static HookHandler getHook(final String key) {
    return hooks.get(key);
  }

  public static void registerFactory(final Class<?> clazz, final ObjectFactory objectFactory) {
    factory.registerFactory(clazz, objectFactory);
  }

  public static void initAll(final Context context) {
    Class<?>[] serviceNames = factory.getServiceClasses();
    for (Class<?> name : serviceNames) {
      Object s = getInstance(name, context);
      if (s instanceof RefreshCallback) {
        ((RefreshCallback) s).refresh();
      }
    }
  }

  public static void storeDeviceInfo(final String appKey, final String channel) {
    if (appKey != null || channel != null) {
      registerHook("PROCESS_DEVICE_INFO", new DeviceInfoReporter(channel, appKey));
    }
  }

}
