// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): its device-info report; reports nothing here.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.EventPayload;
import com.ads.bridge.EventSender;
import com.ads.bridge.PreferenceReader;
import com.calvetro.async.TaskRunner;

public class DeviceInfo implements EventPayload {
	public DeviceInfo(Context context, PreferenceReader reader, TaskRunner runner, EventSender sender) {
	}
}
