// Stand-in for the outside ad-tracking SDK (com.ads.bridge): a service refreshed at start-up.
package com.ads.bridge;

public interface RefreshCallback {
	void refresh();
}
