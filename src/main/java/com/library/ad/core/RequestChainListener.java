/*
 * Turns each loader's callbacks into the chain's next step. Serial mode moves on after a failure
 * and finishes on a result, while parallel mode counts answers up to the list size.
 */
package com.library.ad.core;

import static com.library.ad.util.AdUtils.logInfo;

/**
 * ClassName: RequestChainListener
 * 责任链对广告请求的监听器
 */
class RequestChainListener implements RequestListener {
    final AdRequestChain chain;

    RequestChainListener(AdRequestChain requestChain) {
        this.chain = requestChain;
    }

    @Override
    public void onSuccess(String networkType) {
        if (chain.parallel) {
            chain.notifySuccess(networkType);
        }
    }

    @Override
    public void onFailure(String networkType) {
        if (!chain.parallel) {
            chain.requestNext();
        } else {
            chain.notifyFailure(networkType);
            // With three parallel loaders answering fail, success, fail, the count goes 1, 2, 3,
            // and the third answer calls notifyAllFinished(true).
            if (++chain.finishedCount >= chain.requests.size()) {
                chain.notifyAllFinished(chain.hasSucceeded);
            }
        }
    }

    @Override
    public void onAllFinished(boolean success) {
    }

    @Override
    public void onResult(final AdLoader<?> request, BaseAdResult<?> result, AdDataBatch<?> dataBatch) {
        // Without a container, or without a result to show with, the data is cached when the
        // loader asks for it.
        if (chain.adContainer == null || result ==  null) {
            logInfo("请求成功，准备放入缓存,原因：", "mAdContainer=" + chain.adContainer, "baseAdResult=" + result);
            if (request.isNeedCache()){
                request.cacheData(dataBatch);
            }
        } else if (result != null) {//只需要在第一次请求广告成功的时候显示广告，防止重复显示
            // In parallel mode only the first result is shown; hasSucceeded is set just below.
            synchronized (AdRequestChain.class) {
                if (!chain.hasSucceeded) {
                    result.showAd(chain.adContainer, dataBatch);
                }
            }
        }

        if (!chain.parallel) {
            chain.finishRequests(true);
        } else {
            chain.hasSucceeded = true;
            chain.notifyResult(request, dataBatch);
            if (++chain.finishedCount >= chain.requests.size()) {
                chain.notifyAllFinished(chain.hasSucceeded);
            }
        }
    }
}
