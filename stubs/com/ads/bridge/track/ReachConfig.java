// Stand-in for the outside ad-tracking SDK (com.ads.bridge.track): its settings reader; holds nothing here.
package com.ads.bridge.track;

import android.content.Context;

import com.ads.bridge.PreferenceReader;

public class ReachConfig implements PreferenceReader {
	public ReachConfig(Context context) {
	}
}
