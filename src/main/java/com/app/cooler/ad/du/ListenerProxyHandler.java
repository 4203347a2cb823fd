/*
 * Invocation handler that logs calls on a proxied DuAdListener and forwards them;
 * BaseDuNativeAdView.hookListener uses it to wrap the listener stored inside a DuNativeAd.
 */
package com.app.cooler.ad.du;

import com.app.cooler.core.Logger;
import com.duapps.ad.DuAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Logs each listener call and forwards it to the wrapped listener.
 */
class ListenerProxyHandler implements InvocationHandler {
    final BaseDuNativeAdView owner;
    final DuAdListener listener;

    ListenerProxyHandler(BaseDuNativeAdView view, DuAdListener listener) {
        this.owner = view;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Every proxied call is logged by method name and then invoked on the wrapped listener
        // with the same arguments. This includes toString, hashCode and equals, which Proxy also
        // routes here. An exception from the listener arrives wrapped in
        // InvocationTargetException.
        Logger.logDebugTagged("du_proxy", "执行广告操作:" + method.getName());
        return method.invoke(this.listener, args);
    }
}
