/*
 * A singleton. The first forActivity call for an Application registers it for activity, memory and
 * configuration callbacks. Activity callbacks go to that Activity's dispatcher, and memory or
 * configuration callbacks go to every dispatcher. Dispatchers are made on demand and dropped when
 * their Activity is destroyed. Map access holds the registry's lock, but dispatching runs outside
 * it.
 */
package com.library.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One LifecycleDispatcher per live Activity, fed by the Application's lifecycle callbacks; an
 * Activity's dispatcher goes once the Activity is destroyed.
 */
class DispatcherRegistry implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final DispatcherRegistry INSTANCE = new DispatcherRegistry();
    private static final LifecycleDispatcher NONE = new LifecycleDispatcher();
    /**
     * Weak keys keep the map from holding an Activity in memory on its own; onActivityDestroyed
     * still removes the entry.
     */
    private final Map<Activity, LifecycleDispatcher> dispatchers = new WeakHashMap<>();
    private Application application;

    static DispatcherRegistry instance() {
        return INSTANCE;
    }

    synchronized LifecycleDispatcher forActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Registration runs once per Application object, so the next Activity of the same
        // Application does not register it again.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
            application.registerComponentCallbacks(this);
        }
        // Repeated calls for the same Activity give the same dispatcher until that Activity is
        // destroyed.
        LifecycleDispatcher dispatcher = dispatchers.get(activity);
        if (dispatcher == null) {
            dispatcher = new LifecycleDispatcher();
            dispatchers.put(activity, dispatcher);
        }
        return dispatcher;
    }

    /**
     * A fragment's listeners follow its Activity.
     */
    LifecycleDispatcher forFragment(Fragment fragment) {
        // getActivity is null for a fragment that is not attached, and forActivity then returns
        // null.
        return forActivity(fragment.getActivity());
    }

    /**
     * The Activity's dispatcher, or one with no listeners when it has none.
     */
    private synchronized LifecycleDispatcher of(Activity activity) {
        LifecycleDispatcher dispatcher = dispatchers.get(activity);
        return dispatcher != null ? dispatcher : NONE;
    }

    private synchronized Iterable<LifecycleDispatcher> all() {
        // A copy, so the memory and configuration loops run without the lock, and a destroy during
        // dispatch cannot break the iteration.
        return new ArrayList<>(dispatchers.values());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        of(activity).dispatchCreate(savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        of(activity).dispatchStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        of(activity).dispatchResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        of(activity).dispatchPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        of(activity).dispatchStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        of(activity).dispatchSaveInstanceState(outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Listeners hear the destroy before the dispatcher is dropped; later callbacks for this
        // Activity go to NONE.
        of(activity).dispatchDestroy();
        synchronized (this) {
            dispatchers.remove(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (LifecycleDispatcher dispatcher : all()) {
            dispatcher.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (LifecycleDispatcher dispatcher : all()) {
            dispatcher.dispatchTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        for (LifecycleDispatcher dispatcher : all()) {
            dispatcher.dispatchLowMemory();
        }
    }
}
