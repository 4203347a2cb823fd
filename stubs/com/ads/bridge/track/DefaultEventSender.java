// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): its event sender; sends nothing here.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.EventSender;

public class DefaultEventSender implements EventSender {
	public DefaultEventSender(Context context) {
	}
}
