/*
 * Callbacks for one Activity, mirroring the Activity and component callbacks that
 * DispatcherRegistry receives; onConfigurationChanged, onTrimMemory and onLowMemory reach the
 * listeners of every live Activity. An implementation takes all ten methods, or extends
 * ActivityListenerAdapter.
 */
package com.library.ad.lifecycle;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * An Activity's lifecycle, as LifecycleDispatcher hands it on.
 */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void onDestroy();

    void onTrimMemory(int level);

    void onLowMemory();

    /**
     * Called before the plain listeners, in compareTo order.
     */
    interface PrioritizedListener extends LifecycleListener, Comparable<PrioritizedListener> {
    }
}
