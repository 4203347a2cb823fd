/*
 * Runs a list of AdLoader requests either one by one, stopping at the first success, or all at
 * once, counting answers until every loader has replied. Each loader reports back through a
 * RequestChainListener built for this chain. That listener shows the first successful ad in the
 * attached container, or has the data cached when there is no container. Lifecycle listeners hear
 * the start and, in serial mode, the end; request listeners hear per-loader results and, in
 * parallel mode, the final outcome. The chain also listens to the container's Activity so destroy
 * can drop the container and all listeners.
 */
package com.library.ad.core;

import static com.library.ad.util.AdUtils.logInfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.library.ad.lifecycle.LifecycleDispatcher;
import com.library.ad.lifecycle.listener.ActivityListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ClassName: AdRequestChain
 * 单元素的责任链，负责处理一次具体的广告请求，封装了请求的具体过程，使用者无需关心
 * 负责发起请求，如果持有容器，则负责当广告请求成功后显示广告，负责监听展示的生命周期回调，动态更新容器
 */
public class AdRequestChain extends ActivityListenerAdapter {
    /**
     * Serial mode removes loaders from the front as they start. Parallel mode leaves them in
     * place, so the size stays the count that finishedCount is compared to.
     */
    final LinkedList<AdLoader<?>> requests = new LinkedList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<RequestListener> listeners = new ArrayList<>();
    ViewGroup adContainer;
    private final RequestListener innerListener;
    /**
     * Set by startRequests and read by the chain listener to pick the serial or parallel branch.
     */
    boolean parallel;
    /**
     * Used in parallel mode only: the number of loaders that have answered, and whether any of
     * them succeeded.
     */
    int finishedCount;
    boolean hasSucceeded;

    /** 只构造广告请求，不显示 */
    AdRequestChain(@NonNull List<AdLoader<?>> requests) {
        finishedCount = 0;
        hasSucceeded = false;
        innerListener = new RequestChainListener(this);
        this.requests.addAll(requests);
    }

    public AdRequestChain(AdLoader<?>... requests) {
        finishedCount = 0;
        hasSucceeded = false;
        innerListener = new RequestChainListener(this);
        Collections.addAll(this.requests, requests);
    }

    /**
     * 往请求链中添加一个广告容器，后续的广告请求回来之后，会把广告渲染至该容器并动态的
     * 展示给用户，但是展示广告的前提是这个广告容器存在于Activity中，否则，没有意义
     */
    public AdRequestChain attachContainer(@NonNull ViewGroup container) {
        // The container is kept only if an Activity is found and the dispatcher accepts this chain
        // as its listener. Otherwise results take the caching path instead of being shown.
        if (container != null) {
            Activity targetActivity = findActivity(container);
            if (targetActivity != null && LifecycleDispatcher.registerActivityListener(targetActivity, this)) {
                adContainer = container;
            }
        }
        return this;
    }

    /**
     * 获取广告容器的上下文，如果广告容器的上下文时Activity，直接返回，如果不是，则取其BaseContext
     */
    public static Activity findActivity(View container) {
        Context containerContext = container.getContext();
        final String containerName = containerContext.getClass().getName();
        logInfo("准备获取容器的上下文", containerName);
        Activity targetActivity;
        // A context that is neither an Activity nor a ContextWrapper whose base context is an
        // Activity ends in the ClassCastException branch and yields null.
        if (containerContext instanceof Activity) {
            targetActivity = (Activity) containerContext;
        } else {
            try {
                targetActivity = (Activity) ((ContextWrapper) containerContext).getBaseContext();
            } catch (ClassCastException e) {
                logInfo("获取广告容器的上下文失败", containerName);
                targetActivity = null;
            }
        }
        return targetActivity;
    }

    /** 开始广告请求，默认顺序请求 */
    public void start() {
        startRequests(false);
    }

    /**
     * 开始广告请求
     *
     * @param parallel 请求的方式，true：并行请求；false：顺序请求
     */
    public void startRequests(boolean parallel) {
        this.parallel = parallel;
        logInfo("整个请求流程开始", parallel ? "并行" : "串行", this);
        // Lifecycle listeners hear onStart before any loader begins.
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStart();
        }
        if (this.parallel) {
            requestParallel();
        } else {
            requestSerial();
        }
    }

    /** 设置生命周期监听器，生命周期监听器 */
    public AdRequestChain addLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            lifecycleListeners.add(listener);
        }
        return this;
    }

    public AdRequestChain addListener(RequestListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * 并发执行广告请求，先将请求排序，然后依次请求，若有成功，则显示，无论请求结果
     * 都会等待所有请求把结果返回来之后才算整个请求流程的结束
     */
    private void requestParallel() {
        // All loaders are started in sorted order without waiting for each other.
        sortRequests();
        for (AdLoader<?> request : requests) {
            loadRequest(request);
        }
    }

    void notifySuccess(String networkType) {
        for (RequestListener listener : listeners) {
            listener.onSuccess(networkType);
        }
    }

    void notifyFailure(String networkType) {
        for (RequestListener listener : listeners) {
            listener.onFailure(networkType);
        }
    }

    final void notifyResult(AdLoader<?> request, AdDataBatch<?> dataBatch) {
        for (RequestListener listener : listeners) {
            listener.onResult(request, request.getAdResult(), dataBatch);
        }
    }

    void notifyAllFinished(boolean success) {
        for (RequestListener listener : listeners) {
            listener.onAllFinished(success);
        }
        logInfo("整个并行请求过程完成", success ? "成功" : "失败", this);
    }

    /** 顺序请求（串行、递归），先将请求排序，依次发起请求，第一个返回成功的请求结束整个请求流程 */
    private void requestSerial() {
        sortRequests();
        requestNext();
    }

    private void sortRequests() {
        // Runs from the end so removing a null does not shift indices still to be checked.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i) == null) {
                requests.remove(i);
            }
        }
        // Uses the loaders' natural ordering, so the first to run in serial mode is the one that
        // sorts first.
        Collections.sort(requests);
    }

    final void requestNext() {
        // Locks the list so two concurrent calls cannot take the same loader or both see it empty.
        synchronized (requests) {
            if (requests.isEmpty()) {
                // Running out of loaders is the serial failure end.
                finishRequests(false);
            } else {
                loadRequest(requests.removeFirst());
            }
        }
    }

    /**
     * Called only for the serial end. The lifecycle listeners are cleared afterwards, so a second
     * end reaches nobody.
     */
    final void finishRequests(boolean success) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        lifecycleListeners.clear();
        logInfo("整个串行请求过程完成", success ? "成功" : "失败", this);
    }

    private void loadRequest(AdLoader adLoader) {
        if (adLoader != null) {
            // If a loader for the same unit id is already registered, this one is not loaded.
            // Instead, the running loader gets this chain's listener and takes over this loader's
            // result, event listener, timeout listener and cache listener.
            AdLoader theSameUnitIdLoader = AdRequestRegistry.find(adLoader.getUnitId());
            if (theSameUnitIdLoader != null) {
                logInfo("存在相同UnitId正在进行的请求，用正在进行的请求替换当前请求", this);
                theSameUnitIdLoader.addListener(innerListener);
                theSameUnitIdLoader.setAdResult(adLoader.getAdResult());
                theSameUnitIdLoader.setInnerAdEventListener(adLoader.getInnerAdEventListener());
                theSameUnitIdLoader.timeoutListener(adLoader.timeoutListener);
                theSameUnitIdLoader.dataCacheListener(adLoader.dataCacheListener);
            } else {
                logInfo("不存在相同UnitId的请求，发起新的请求", this);
                adLoader.addListener(innerListener);
                // The listener is added before load() so a result delivered during the load still
                // reaches the chain.
                adLoader.load();
            }
        }else {
            logInfo("adRequest is null");
        }
    }

    @Override
    public void destroy() {
        String containerName = "";
        if (adContainer != null) {
            containerName = adContainer.getContext().getClass().getSimpleName();
            // Unregisters from the container's Activity and clears the listeners, so late results
            // take the caching path and reach no request listener.
            LifecycleDispatcher.unregisterActivityListener(findActivity(adContainer), this);
        }

        logInfo("要展示广告的界面销毁啦", containerName, this);
        adContainer = null;
        lifecycleListeners.clear();
        listeners.clear();
    }
}
