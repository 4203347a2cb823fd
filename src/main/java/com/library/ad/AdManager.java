/*
 * Process-wide singleton that owns the current ad configuration and its fetch cycle. loadConfig
 * sends an AdConfigReq built from the channel to the strategy path, and the callback is handed
 * this manager. The package-private methods store a response, reset the retry state, schedule a
 * refresh, notify listeners or register for network changes. findPlace reads the configuration
 * through a volatile field, so every thread sees the latest response stored.
 */
package com.library.ad;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.library.ad.config.listener.BaseConfigListener;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.net.ApiConstants;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.data.net.request.AdConfigReq;
import com.library.ad.data.net.response.AdConfigInfo;
import com.library.ad.util.AdConfigLoader;
import com.library.ad.util.AdUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置管理: fetches the ad configuration from the server, keeps the last good one, refreshes it
 * on the server's interval and retries failed fetches (AdConfigCallback).
 */
public class AdManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AdManager instance;

    int retryCount;
    /**
     * Retry state starts at 0 attempts and one second, the values resetRetry restores.
     */
    long retryDelay = 1000L;
    /**
     * Volatile because processResponseConfig writes it off the main thread, while findPlace may
     * read it on any thread.
     */
    volatile AdConfigInfo adConfig;
    String channel;
    private final List<BaseConfigListener> listeners = new ArrayList<>();
    NetworkChangeReceiver networkReceiver;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void addListener(BaseConfigListener listener) {
        listeners.add(listener);
    }

    public void loadConfig() {
        NetworkManager.getInstance(ApplicationHolder.getApplication()).sendRequest(new AdConfigReq(channel),
                AdConfigInfo.class, new AdConfigCallback(this), ApiConstants.adStrategyPath);
    }

    /**
     * The periodic refresh.
     */
    public void updateConfig() {
        loadConfig();
    }

    void resetRetry() {
        retryCount = 0;
        retryDelay = 1000L;
    }

    /**
     * On Volley's worker thread: keeps the configuration and the DU SDK's unit ids from it.
     */
    void processResponseConfig(AdConfigInfo response) {
        // The configuration is stored before the JSON step, so it stays in use even if that step
        // fails.
        adConfig = response;
        try {
            AdConfigLoader.saveSharedPrefConfig(AdConfigLoader.buildDuConfigJson(response));
        } catch (JSONException e) {
            AdUtils.logError("DU配置生成失败", e);
        }
    }

    /**
     * The next refresh, millis from now.
     */
    void scheduleUpdate(long millis) {
        AdUpdateService.scheduleUpdate(ApplicationHolder.getApplication(), millis);
    }

    void onConfigSuccess() {
        // A copy is iterated, so a listener may add another listener during the callback without a
        // ConcurrentModificationException.
        for (BaseConfigListener listener : new ArrayList<>(listeners)) {
            listener.onConfigUpdated();
        }
    }

    void onConfigFailed(int code) {
        for (BaseConfigListener listener : new ArrayList<>(listeners)) {
            listener.onConfigFailed(code);
        }
    }

    /**
     * Fetches again once the network is back.
     */
    void onNoNetwork() {
        // Registered at most once; while networkReceiver is set, further calls do nothing.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
            ApplicationHolder.getApplication().registerReceiver(networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The shown placement placeId of the current configuration, or null.
     */
    PlaceConfig findPlace(String placeId) {
        // Read once into a local, so a concurrent replacement cannot change the list during the
        // loop.
        AdConfigInfo config = adConfig;
        if (config != null && config.placeList != null) {
            for (PlaceConfig place : config.placeList) {
                // Placements with show false are skipped, so their ID gives null like an unknown
                // one; the first match wins.
                if (place != null && place.show && place.placeId != null && place.placeId.equals(placeId)) {
                    return place;
                }
            }
        }
        return null;
    }
}
