/*
 * Per-loader callbacks from a request chain. The chain forwards onSuccess, onFailure and onResult
 * only in parallel mode, and calls onAllFinished once every loader has answered.
 */
package com.library.ad.core;

/**
 * ClassName: RequestListener
 */

public interface RequestListener {
    /** 请求成功 */
    void onSuccess(String networkType);

    void onResult(AdLoader<?> request, BaseAdResult<?> result, AdDataBatch<?> dataBatch);

    void onFailure(String networkType);

    /**
     * Success means at least one loader produced a result.
     */
    void onAllFinished(boolean success);

    /** 请求监听器的简单实现，使用者只需要实现自己感兴趣的回调方法即可 */
    public abstract static class RequestListenerAdapter implements RequestListener {
        @Override
        public void onSuccess(String networkType) {
        }

        @Override
        public void onResult(AdLoader<?> request, BaseAdResult<?> result, AdDataBatch<?> dataBatch) {
        }

        @Override
        public void onFailure(String networkType) {
        }

        @Override
        public void onAllFinished(boolean success) {
        }
    }
}
