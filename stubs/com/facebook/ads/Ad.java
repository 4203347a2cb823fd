// Stand-in for the Facebook ads SDK (com.facebook.ads): an ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
