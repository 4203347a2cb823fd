// Stand-in for the outside ad-tracking SDK (com.ads.bridge): the service started by ServiceLocator.initAll.
package com.ads.bridge;

public interface LifecycleListener extends RefreshCallback {
}
