// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): its tracking module; does nothing here.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.EventPayload;
import com.ads.bridge.InstalledAppStore;
import com.ads.bridge.LifecycleListener;
import com.ads.bridge.SessionConfig;
import com.calvetro.async.EventBus;
import com.calvetro.prefs.PreferenceStore;

public class AdTrackingModule implements LifecycleListener {
	public AdTrackingModule(Context context, PreferenceStore prefs, SessionConfig session, EventPayload payload, EventBus bus, InstalledAppStore apps) {
	}

	@Override
	public void refresh() {
	}
}
