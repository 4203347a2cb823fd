/*
 * Sits between an ad result and its caller: shouldShow first asks the wrapped callback, and if
 * that declines and the request is an interstitial (display type 3), it shows the first ad itself.
 * Before showing, the ad's own listener is wrapped so its events still arrive, while AdMob open,
 * click and close events also go to the AdEventCallback and to LogReporter. The setters return
 * this so request, container and callback can be chained before the listener is handed on. Any of
 * them may stay null, and every use checks for that.
 */
package com.library.ad.core;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;

import java.lang.reflect.Field;
import java.util.List;

/**
 * ClassName: AdDisplayListener
 * 展示插屏广告，并对Facebook和AdMob原生的回调包装一层，
 * Facebook原有的监听器通过反射获取
 */
public class AdDisplayListener implements BaseAdResult.Callback {
    /**
     * Hidden when an interstitial is shown here, since the ad is not rendered into it.
     */
    private ViewGroup container;
    private AdEventCallback callback;
    private AdInfo request;
    /**
     * Wrapped callback; it gets the first say in shouldShow and receives the error callbacks.
     */
    private BaseAdResult.Callback listener;

    public AdDisplayListener(BaseAdResult.Callback listener) {
        this.listener = listener;
    }

    public AdDisplayListener setRequest(AdInfo request) {
        this.request = request;
        return this;
    }

    public AdDisplayListener setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public AdDisplayListener setCallback(AdEventCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns true when the wrapped callback accepts, or when this class takes over the
     * interstitial. It returns false for any other display type, a null request, or a null or
     * empty list. For example, display type 3 with source "AM" and one ad hides the container,
     * shows that ad and returns true.
     */
    @Override
    public boolean shouldShow(String sourceName, List ads) {
        boolean accept = true;
        if (listener == null || !listener.shouldShow(sourceName, ads)) {
            // 3：插屏广告
            if (request == null || request.getDisplayType() != 3) {
                accept = false;
            } else if (ads == null || ads.size() == 0) {
                accept = false;
            } else {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                // Only the first ad of the list is shown, and only for the sources "FB" and "AM";
                // any other name still returns true without showing anything.
                if ("FB".equals(sourceName)) {
                    showFacebookAd(ads);
                } else if ("AM".equals(sourceName)) {
                    showAdMobAd(ads);
                }
            }
        }
        return accept;
    }

    /** 对AdMob的回调使用了监听器包装， */
    private void showAdMobAd(List ads) {
        com.google.android.gms.ads.InterstitialAd adMobAd = (com.google.android.gms.ads.InterstitialAd) ads.get(0);
        // The value passed in becomes the wrapper's delegate, so that listener keeps getting every
        // callback while the wrapper adds its own reporting.
        adMobAd.setAdListener(new AdMobListenerWrapper(adMobAd.a()));
        adMobAd.g();
    }

    /** 对Facebook的回调使用了监听器包装 */
    private void showFacebookAd(List ads) {
        InterstitialAd facebookAd = (InterstitialAd) ads.get(0);
        // The wrapper is set before show() so display, click and dismiss events pass through it.
        // If the lookup returns null, the wrapper forwards nothing.
        facebookAd.setAdListener(new FacebookListenerWrapper(findFacebookListener(facebookAd)));
        facebookAd.show();
    }

    /**
     * A native ad bound into its view is the ad's impression.
     */
    public void onBindSuccess(int position, String placeId) {
        // Position is the index the native ad was bound at, unlike the interstitial path, which
        // always reports 0.
        if (request != null && callback != null) {
            callback.onOpened(request, position);
        }
    }

    @Override
    public void onError(int sourceType, String errorMessage) {
        if (listener != null) {
            listener.onError(sourceType, errorMessage);
        }
    }

    @Override
    public void onBindError(String sourceName, BaseAdResult.BindViewCode byCode, String msg) {
        if (listener != null) {
            listener.onBindError(sourceName, byCode, msg);
        }
    }

    /**
     * Reads, by reflection, the first declared field of InterstitialAd whose type is exactly
     * InterstitialAdListener. It returns null if no field matches or if reading it throws
     * IllegalAccessException.
     */
    private InterstitialAdListener findFacebookListener(InterstitialAd facebookAd) {
        Class<?> facebookAdClass = InterstitialAd.class;
        for (Field field : facebookAdClass.getDeclaredFields()) {
            if (field.getType().equals(InterstitialAdListener.class)) {
                try {
                    field.setAccessible(true);
                    return (InterstitialAdListener) field.get(facebookAd);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Forwards each Facebook callback to the original listener unchanged; unlike the AdMob
     * wrapper, it reports nothing itself.
     */
    class FacebookListenerWrapper implements InterstitialAdListener {
        private final InterstitialAdListener delegate;

        FacebookListenerWrapper(InterstitialAdListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (delegate != null) {
                delegate.onInterstitialDisplayed(ad);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (delegate != null) {
                delegate.onInterstitialDismissed(ad);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (delegate != null) {
                delegate.onError(ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (delegate != null) {
                delegate.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }
    }

    /** 对AdMob的回调使用了监听器包装 */
    class AdMobListenerWrapper extends AdListener {
        private final AdListener delegate;

        public AdMobListenerWrapper(AdListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoaded() {
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (delegate != null) {
                delegate.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (delegate != null) {
                delegate.onAdLeftApplication();
            }
            // Leaving the application is counted as the click: the callback gets onClicked with
            // position 0 and a CODE_302 entry is logged.
            if (request != null && callback != null) {
                callback.onClicked(request, 0);
            }
            if (request != null) {
                LogEntry entry = new LogEntry(request.getSourceName(), request.getDisplayType(), request.getPlaceId(),
                        request.getCacheKey(), StatusCodes.CODE_302, null);
                LogReporter.report(entry);
            }
        }

        @Override
        public void onAdOpened() {
            if (delegate != null) {
                delegate.onAdOpened();
            }
            // Opening is counted as the impression, sent with position 0 and logged as CODE_301.
            // Close is only passed to the callback, not logged.
            if (request != null && callback != null) {
                callback.onOpened(request, 0);
            }
            if (request != null) {
                LogEntry entry = new LogEntry(request.getSourceName(), request.getDisplayType(),
                        request.getPlaceId(), request.getCacheKey(), StatusCodes.CODE_301, null);
                LogReporter.report(entry);
            }
        }

        @Override
        public void onAdClosed() {
            if (delegate != null) {
                delegate.onAdClosed();
            }
            if (request != null && callback != null) {
                callback.onClosed(request, 0);
            }
        }
    }
}
