// Stand-in for the outside ad-tracking SDK (com.ads.bridge): the ad session.
package com.ads.bridge;

public interface SessionConfig {
}
