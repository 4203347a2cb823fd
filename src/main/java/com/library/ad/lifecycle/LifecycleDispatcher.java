/*
 * Routes Android activity or fragment lifecycle and memory callbacks to registered listeners, one
 * dispatcher per host. The static helpers look up the host's dispatcher in the DispatcherRegistry
 * singleton, add or remove the listener only when a dispatcher exists, and return whether it did.
 * Listeners implementing PrioritizedListener go in a separate list that is re-sorted on every add.
 * Each dispatch method calls that whole list first, then the plain listeners in the order they
 * were added. The package-private dispatch methods are the entry points for the host's callbacks.
 */
package com.library.ad.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LifecycleDispatcher {
	
	private final List<LifecycleListener> listeners;
	/**
	 * Kept sorted by the listeners' own compareTo; it is re-sorted after each add, and removal
	 * keeps that order.
	 */
	private final List<LifecycleListener.PrioritizedListener> prioritizedListeners;

	/**
	 * Package-private, so dispatchers can only be created from within this package; both lists
	 * start empty.
	 */
	LifecycleDispatcher() {
		this.listeners = new ArrayList<LifecycleListener>();
		this.prioritizedListeners = new ArrayList<LifecycleListener.PrioritizedListener>();
	}
	
	public static boolean registerActivityListener(Activity activity,
			LifecycleListener listener) {
		DispatcherRegistry dispatcherRegistry = DispatcherRegistry.instance();
		LifecycleDispatcher dispatcher = dispatcherRegistry.forActivity(activity);
		// A null dispatcher means the activity has none registered; the listener is then dropped
		// and false is returned.
		boolean exists = dispatcher != null;
		if (exists) {
			dispatcher.addListener(listener);
		}
		return exists;
	}

	public static boolean unregisterActivityListener(Activity activity,
			LifecycleListener listener) {
		DispatcherRegistry registry = DispatcherRegistry.instance();
		LifecycleDispatcher dispatcher = registry.forActivity(activity);
		boolean exists = dispatcher != null;

		if (exists) {
			dispatcher.removeListener(listener);
		}

		return exists;
	}

	public static boolean registerFragmentListener(
			Fragment fragment,
			LifecycleListener listener) {
		DispatcherRegistry registry = DispatcherRegistry.instance();
		LifecycleDispatcher dispatcher = registry.forFragment(fragment);

		boolean exists = dispatcher != null;

		if (exists) {
			dispatcher.addListener(listener);
		}

		return exists;
	}

	/**
	 * Duplicates are not checked, so adding the same listener twice makes it receive every
	 * callback twice. Sorting after each insert costs O(n log n) per add.
	 */
	public void addListener(LifecycleListener listener) {
		if (listener instanceof LifecycleListener.PrioritizedListener) {
			prioritizedListeners.add((LifecycleListener.PrioritizedListener) listener);
			Collections.sort(prioritizedListeners);
		} else {
			listeners.add(listener);
		}
	}
	
	
	/**
	 * Removes only the first matching entry, found by equals; removing an unknown listener does
	 * nothing.
	 */
	public void removeListener(LifecycleListener listener) {
		if (listener instanceof LifecycleListener.PrioritizedListener) {
			prioritizedListeners.remove(listener);
		} else {
			listeners.remove(listener);
		}
	}
	
	public void clear() {
		listeners.clear();
		prioritizedListeners.clear();
	}
	
	void dispatchCreate(Bundle extras) {
		// Size is read on every pass, so a listener added during dispatch is also called in this
		// round, and no ConcurrentModificationException arises as it would with an iterator.
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onCreate(extras);
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onCreate(extras);
		}
	}

	void dispatchStart() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onStart();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onStart();
		}
	}

	void dispatchResume() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onResume();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onResume();
		}
	}
	
	void dispatchConfigurationChanged(final Configuration newConfig) {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onConfigurationChanged(newConfig);
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onConfigurationChanged(newConfig);
		}
	}
	
	void dispatchPause() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onPause();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onPause();
		}
	}
		
	void dispatchSaveInstanceState(Bundle outState) {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onSaveInstanceState(outState);
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onSaveInstanceState(outState);
		}
	}

	void dispatchStop() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onStop();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onStop();
		}		
	}
	
	void dispatchDestroy() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onDestroy();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onDestroy();
		}
	}
	
	//*********************************** MEMORY *****************************************//
	
	void dispatchTrimMemory(int level) {
		// Same order as the other callbacks: prioritized listeners first, then plain ones, with
		// level passed through unchanged.
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onTrimMemory(level);
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onTrimMemory(level);
		}		
	}
	
	void dispatchLowMemory() {
		for (int i = 0; i < prioritizedListeners.size(); i++) {
			prioritizedListeners.get(i).onLowMemory();
		}

		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onLowMemory();
		}	
	}
	
}
