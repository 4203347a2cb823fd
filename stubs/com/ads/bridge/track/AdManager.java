// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): its ad session; does nothing here.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.EventPayload;
import com.ads.bridge.EventSender;
import com.ads.bridge.PreferenceReader;
import com.ads.bridge.SessionConfig;
import com.calvetro.async.EventBus;
import com.calvetro.async.ImageCache;
import com.calvetro.async.TaskRunner;
import com.calvetro.async.TaskScheduler;
import com.calvetro.prefs.PreferenceStore;

public class AdManager implements SessionConfig {
	public AdManager(Context context, PreferenceReader reader, PreferenceStore prefs, TaskScheduler scheduler, TaskRunner runner, ImageCache images, EventPayload payload, EventBus bus, EventSender sender) {
	}
}
