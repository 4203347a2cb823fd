/*
 * Start and end of a request chain: onStart is called when requests begin, and in serial mode
 * onSuccess or onFailure is called once at the end.
 */
package com.library.ad.core;

/**
 * ClassName: LifecycleListener
 */

public interface LifecycleListener{
    void onStart();

    void onSuccess();

    void onFailure();
    /**
     * 生命周期监听器的适配器，方便使用者快速实现自己感兴趣的方法，无需关心不感兴趣的部分
     */
    public abstract static class LifecycleListenerAdapter implements LifecycleListener{
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {
        }
    }
}
