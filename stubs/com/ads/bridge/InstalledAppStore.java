// Stand-in for the outside ad-tracking SDK (com.ads.bridge): the store of added and removed packages.
package com.ads.bridge;

public interface InstalledAppStore {
	void saveEntry(String action, String packageName);
}
