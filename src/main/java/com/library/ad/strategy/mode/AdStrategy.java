/*
 * Base for the placement strategies. A caller sets the results, container, default request and
 * listeners, then calls start. start runs onPrepare, turns the sorted RequestConfigs into
 * configured AdLoaders, and hands them to the subclass's dispatchRequests. Each request comes from
 * a custom class registered in StrategyManager, or else from a built-in type chosen by source
 * code, or else from the default request. When a subclass reports total failure through
 * fillListener, fillDefault runs the default request on its own or reports failure to the caller.
 */
package com.library.ad.strategy.mode;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.LifecycleListener;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.strategy.StrategyManager;
import com.library.ad.strategy.request.admob.AdMobInterstitialAdBaseRequest;
import com.library.ad.strategy.request.admob.AdMobNativeBaseRequest;
import com.library.ad.strategy.request.du.DuNativeAdBaseRequest;
import com.library.ad.strategy.request.facebook.FacebookInterstitialBaseRequest;
import com.library.ad.strategy.request.facebook.FacebookNativeAdBaseRequest;
import com.library.ad.strategy.request.kika.KikaNativeAdBaseRequest;
import com.library.ad.util.AdUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告投放策略. <br>
 */
public abstract class AdStrategy {

    /**
     * Sorted in place by buildRequests, so the caller's list order changes and RequestConfig's
     * ordering decides request order.
     */
    List<RequestConfig> configs;

    AdLoader defaultRequest;
    LifecycleListener listener;

    ViewGroup container;
    AdEventCallback eventListener;

    /**
     * Starts empty so subclasses can read it even when configs is null. Subclasses remove entries
     * from it as they dispatch.
     */
    List<AdLoader<?>> requests = new ArrayList<>(0);
    List<BaseAdResult> adResults;

    private final String placeId;

    /**
     * Shared failure path for every subclass. Its onFailure runs fillDefault.
     */
    LifecycleListener fillListener = new StrategyListener(this);

    public AdStrategy(String placeId, List<RequestConfig> configs) {
        AdUtils.logInfo("策略:", this, configs);

        this.placeId = placeId;
        this.configs = configs;
    }

    public AdStrategy setAdResults(@NonNull List<BaseAdResult> adResults) {
        this.adResults = adResults;
        return this;
    }

    public AdStrategy setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public AdStrategy setDefaultRequest(AdLoader defaultRequest) {
        this.defaultRequest = defaultRequest;
        return this;
    }

    public AdStrategy setListener(LifecycleListener listener) {
        this.listener = listener;
        return this;
    }

    public AdStrategy setEventListener(AdEventCallback eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    protected void onPrepare() {


    }


    private void buildRequests() {
        if(configs!=null){
            Collections.sort(configs);

            requests = new ArrayList<>(configs.size());

            for (RequestConfig config : configs) {
                // A custom registered class takes priority over the built-in sources below.
                AdLoader request = createRequest(config.source, config.adType, config.unitId);
                if (request == null) {
                    // For FB and AM, adType 1 selects the native request and any other type
                    // selects the interstitial one. An unknown source uses defaultRequest; when
                    // that is null, the config is skipped.
                    switch (config.source) {
                        case "DU":
                            request = new DuNativeAdBaseRequest(config.unitId);
                            break;
                        case "FB":
                            request = config.adType == 1 ? new FacebookNativeAdBaseRequest(config.unitId) : new FacebookInterstitialBaseRequest(config.unitId);
                            break;
                        case "AM":
                            request = config.adType == 1 ? new AdMobNativeBaseRequest(config.unitId) : new AdMobInterstitialAdBaseRequest(config.unitId);
                            break;
                        case "XM":
                            request = new KikaNativeAdBaseRequest(config.unitId);
                            break;
                        default:
                            request = defaultRequest;
                            break;
                    }
                }

                if (request != null) {
                    configureRequest(request, config);
                    requests.add(request);
                }
            }
        }

        // Gives each request every result whose getPlaceId equals the request's ad source. When
        // several match, the last one set wins.
        if (adResults != null) {
            for (AdLoader<?> request : requests) {
                for (BaseAdResult adResult : adResults) {
                    if (request.getAdSource().equals(adResult.getPlaceId())) {
                        request.setAdResult(adResult);
                    }
                }
            }
        }

    }

    /**
     * Calls the registered class's single-String constructor with the unit id, making it
     * accessible first so non-public constructors work. Any failure, such as a missing
     * constructor, is logged and returns null, so the caller falls back to the built-in types.
     */
    private AdLoader createRequest(String source, int adType, String id) {
        AdLoader request = null;

        Class<? extends AdLoader> requestClass = StrategyManager.getInstance().getRequestClass(placeId, source, adType);
        if (requestClass != null) {
            try {
                Constructor<? extends AdLoader> constructor = requestClass.getDeclaredConstructor(String.class);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                request = constructor.newInstance(id);
            } catch (Exception e) {
                AdUtils.logInfo("实例化自定义请求器失败", id, e);
            }
        }

        return request;
    }

    /**
     * The order matters: dispatchRequests reads the list that buildRequests fills.
     */
    public void start() {
        onPrepare();
        buildRequests();
        dispatchRequests();
    }


    private void configureRequest(AdLoader request, RequestConfig config) {
        request.priority(config.priority)
                .setPlaceId(placeId)
                .setAdType(config.adType)
                .setInnerAdEventListener(eventListener)
                .timeout(config.timeout)
                .cacheTime(config.cacheTime)
                .cacheMaxShowTimes(config.cacheShowTime);

    }


    /**
     * Runs the default request alone with the caller's listener. Without one, the caller's
     * listener gets onFailure directly.
     */
    final void fillDefault() {
        if (defaultRequest != null) {
            AdUtils.logInfo("填充默认补余", defaultRequest);
            AdScheduler.createSequence(defaultRequest)
                    .attachContainer(container)
                    .addLifecycleListener(listener)
                    .start();
        } else {
            AdUtils.logInfo("默认补余为空!!");
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Subclasses schedule the built requests here. Each subclass shown routes its final failure to
     * fillListener.
     */
    protected abstract void dispatchRequests();

}
