package com.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ads.bridge.InstalledAppStore;
import com.calvetro.async.EventBus;
import com.calvetro.download.SdkLog;

public class ActionService extends Service {
  public static final String SERVICE_URL = "msg://active.svc";
  private EventBus messageHandler;
  private InstalledAppStore dataHandler;

  @Override
  public void onCreate() {
    super.onCreate();
    this.messageHandler = ServiceLocator.getInstance(EventBus.class, this);
    this.dataHandler = ServiceLocator.getInstance(InstalledAppStore.class, this);
  }

  @Override
  public IBinder onBind(final Intent i) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      ServiceLocator.initAll(this);
      if (intent != null) {
        String action = intent.getAction();
        SdkLog.info("Action Service : " + action);

        messageHandler.post(action, SERVICE_URL, intent);

        String dataString = intent.getDataString();
        if (dataString != null) {
          String pkgName = dataString.substring(8);
          dataHandler.saveEntry(action, pkgName);
        }
      }
    } catch (Exception e) {
      SdkLog.error(e);
    }

    return Service.START_NOT_STICKY;
  }
}
