// Stand-in for the outside ad-tracking SDK (com.ads.bridge): the SDK's settings.
package com.ads.bridge;

public interface PreferenceReader {
}
