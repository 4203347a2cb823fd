// Stand-in for the outside ad-tracking SDK (com.ads.bridge): a hook the SDK calls with named parameters.
package com.ads.bridge;

import java.util.Map;

public interface HookHandler {
	Object handle(Map<String, ?> context);
}
