// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): keeps the package entries it is given.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.InstalledAppStore;
import com.calvetro.async.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExcludeManager implements InstalledAppStore {
	/** Package name to the last action seen for it. */
	public final Map<String, String> entries = new ConcurrentHashMap<String, String>();

	public ExcludeManager(Context context, EventBus bus) {
	}

	@Override
	public void saveEntry(String action, String packageName) {
		entries.put(packageName, action);
	}
}
