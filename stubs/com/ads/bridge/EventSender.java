// Stand-in for the outside ad-tracking SDK (com.ads.bridge): sends tracking events.
package com.ads.bridge;

public interface EventSender {
}
