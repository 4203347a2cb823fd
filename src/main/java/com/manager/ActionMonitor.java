package com.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.calvetro.download.HashUtil;

public class ActionMonitor extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, final Intent intent) {
    ConnectivityManager connManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean networkAvailable = HashUtil.isNetworkAvailable(connManager.getActiveNetworkInfo());
    if (networkAvailable) {
      Intent i = new Intent(intent);
      i.setClass(context, ActionService.class);
      context.startService(i);
    } else {
      Log.d(ActionMonitor.class.getSimpleName(), "Action => " + intent.getAction());
    }
  }
}
