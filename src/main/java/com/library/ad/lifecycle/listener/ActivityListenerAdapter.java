/*
 * Gives every lifecycle callback an empty body, so a subclass overrides only those it needs. A
 * subclass that overrides onDestroy without calling super never gets destroy().
 */
package com.library.ad.lifecycle.listener;

import android.content.res.Configuration;
import android.os.Bundle;

import com.library.ad.lifecycle.LifecycleListener;

/**
 * Ignores the lifecycle but for the Activity's destroy, which calls destroy().
 */
public abstract class ActivityListenerAdapter implements LifecycleListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Hook for freeing what the subclass holds once its Activity is destroyed; empty here.
     */
    public void destroy() {
    }
}
