/*
 * Shared helpers for the ad library: logging gated by debugEnabled, a connectivity check,
 * package-install checks, and a Handler bound to the main looper for posting and cancelling work.
 * All three log methods pass through formatLog, which finds the caller's stack frame only when
 * called from exactly one of them. Helpers without a Context parameter read the application from
 * ApplicationHolder.
 */
package com.library.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdRequestChain;
import com.library.ad.core.BaseAdResult;

import java.util.Arrays;

/**
 * 通用工具集
 */
public class AdUtils {

  //region Log

  public static boolean debugEnabled = false;

  public static final String logTag = "GA_AD";

  /**
   * 日志输出(debug)
   */
  public static void logDebug(Object... objects) {
    // When debugEnabled is false, formatLog is skipped entirely, so the arguments are never
    // stringified.
    if (debugEnabled) {
      Log.d(logTag, formatLog(objects));
    }
  }

  /**
   * 日志输出(info)
   */
  public static void logInfo(Object... objects) {
    if (debugEnabled) {
      Log.i(logTag, formatLog(objects));
    }
  }

  /**
   * 日志输出(error)
   */
  public static void logError(Object... objects) {
    if (debugEnabled) {
      Log.e(logTag, formatLog(objects));
    }
  }

  /**
   * Log输出	格式化方法
   */
  public static String formatLog(Object... objects) {
    // 广告对象只输出类名与hashCode
    Object[] printed = new Object[objects.length];

    for (int i = 0; i < objects.length; i++) {
      Object object = objects[i];
      // Ad objects are reduced to class name and hash, for example "AdLoader@12345", so their own
      // toString never runs in logs.
      if (object instanceof AdLoader || object instanceof AdRequestChain || object instanceof BaseAdResult) {
        String className = object.getClass().getSimpleName();
        object = className + "@" + object.hashCode();
      }

      printed[i] = object;
    }

    // For example, the arguments ("load", 3) become "[load, 3]".
    String logMsg = Arrays.toString(printed);
    try {
      // The fixed depth 4 counts the stack-trace frames themselves, formatLog and the
      // logDebug/logInfo/logError wrapper. Calling formatLog directly or through another wrapper
      // therefore picks the wrong frame. A stack too short throws, and the plain message is kept.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
      String callerClazzName = caller.getClassName();
      String clazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);

      //keep the first one
      if (callerClazzName.indexOf("$") != -1) {
        // Inner and anonymous classes report their outer class, so "Foo$1" becomes "Foo".
        clazzName = clazzName.substring(0, clazzName.indexOf("$"));
      }
      //获取方法名
      String methodName = caller.getMethodName();

      logMsg = String.format("%s.%s(%s.java:%s):%s", clazzName, methodName, clazzName,
              caller.getLineNumber(), logMsg);
      // The final form looks like "[main] Foo.bar(Foo.java:42):[load, 3]".
      logMsg = "[" + Thread.currentThread().getName() + "] " + logMsg;
    } catch (Exception e) {
      Log.e(logTag, e.toString());
    }
    return logMsg;
  }
  //endregion

  //region Network

  public static boolean isNetworkConnected() {
    Context context = ApplicationHolder.getApplication();
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // No active network gives null, which counts as disconnected.
    return info != null && info.isConnected();
  }
  //endregion

  //region Application

  //判断包名对应的应用是否安装
  public static boolean isPackageInstalled(Context context, String packageName) {
    try {
      // For a missing package, getApplicationInfo throws NameNotFoundException rather than
      // returning null, and the catch turns that into false.
      if (context.getPackageManager().getApplicationInfo(packageName, 0) != null) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException e) {}
    return false;
  }
  //endregion

  //region Main-Thread-Handler

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Runnables run on the main thread through one shared Handler. removeFromMain cancels pending
   * posts of the same Runnable instance, so callers must keep the reference they posted.
   */
  public static void postToMain(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void postToMainDelayed(Runnable runnable, long delayMillis) {
    mainHandler.postDelayed(runnable, delayMillis);
  }

  public static void removeFromMain(Runnable runnable) {
    mainHandler.removeCallbacks(runnable);
  }
  //endregion

  // 判断手机上是否已经安装facebook或者instagram
  public static boolean isFacebookOrInstagramInstalled() {
    String facebookPackage = "com.facebook.katana";
    String instagramPackage = "com.instagram.android";
    // The result is true if either of the two fixed packages is installed.
    boolean facebook = AdUtils.isPackageInstalled(ApplicationHolder.getApplication(), facebookPackage);
    boolean instagram = AdUtils.isPackageInstalled(ApplicationHolder.getApplication(), instagramPackage);
    return (facebook || instagram);
  }

}
