// Stand-in for the outside ad-tracking SDK (com.ads.bridge): the device-info report.
package com.ads.bridge;

public interface EventPayload {
}
