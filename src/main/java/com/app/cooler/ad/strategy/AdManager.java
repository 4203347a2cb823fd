package com.app.cooler.ad.strategy;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.duapps.ad.base.DuAdNetwork;
import com.library.ad.AdConfig;
import com.library.ad.util.AdConfigLoader;
import com.library.ad.util.AdUtils;
import com.library.ad.strategy.StrategyManager;

/**
 * 广告管理器
 */

public class AdManager {

    // 广告场景常量
    public static final String SCENE_FULL_SCREEN = "1";           // 全屏广告场景
    public static final String SCENE_COOLING_RESULT = "2";        // 降温结果广告场景
    public static final String SCENE_MORE = "3";                  // 更多广告场景
    public static final String SCENE_EXIT = "4";                  // 退出广告场景
    public static final String SCENE_UNINSTALL = "5";             // 卸载广告场景
    public static final String SCENE_HIGH_TEMPERATURE = "6";      // 高温广告场景
    public static final String SCENE_UNLOCK = "7";                // 解锁广告场景
    /**
     * Its strategy uses the same request and view classes as SCENE_FULL_SCREEN, so only this value
     * tells the two scenes apart.
     */
    public static final String SCENE_FULL_SCREEN_ALT =  "8";      // 全屏广告场景(备用)


    private static final long APP_ID = 106L;

    /**
     * 初始化广告配置
     *
     * @param application 应用程序对象。
     * @param channel 渠道值
     */
    public static void initialize(Application application, String channel) {

        // Each strategy's getName returns one of the scene constants above, a different one per
        // strategy.
        registerStrategies(); // 注册策略

        // The last argument compares the literal "release" with "debug", so false is passed here.
        // Strategies are already registered when this runs.
        AdConfig.init(application, APP_ID, channel, false, "release".toLowerCase().equals("debug"));
        initDuNetwork(application);
        // The listener is added last, so every later config update calls initDuNetwork again with
        // the new value.
        com.library.ad.AdManager.getInstance().addListener(new ConfigUpdateListener(application));
    }


    /**
     * Package-private so ConfigUpdateListener can rerun it. An empty or null config string skips
     * DuAdNetwork.init, so the network is set up only once a value arrives.
     */
    static void initDuNetwork(Application application) {
        String duConfig = AdConfigLoader.getBaiduConfig();
        AdUtils.logInfo("duConfig", duConfig);
        if (TextUtils.isEmpty(duConfig)) {
            return;
        }
        DuAdNetwork.init(application, duConfig);
    }

    // 注册场景对应的策略
    private static void registerStrategies() {

        // 注册全屏广告策略
        StrategyManager.getInstance().registerProvider(new FullScreenStrategy());

        // 注册降温结果广告策略
        StrategyManager.getInstance().registerProvider(new CoolingResultStrategy());

        // 注册更多广告策略
        StrategyManager.getInstance().registerProvider(new MoreStrategy());

        // 注册退出广告策略
        StrategyManager.getInstance().registerProvider(new ExitStrategy());

        // 注册卸载广告策略
        StrategyManager.getInstance().registerProvider(new UninstallStrategy());

        // 注册高温广告策略
        StrategyManager.getInstance().registerProvider(new HighTemperatureStrategy());

        // 注册解锁广告策略
        StrategyManager.getInstance().registerProvider(new UnLockStrategy());

        // 注册全屏(备用)广告策略
        StrategyManager.getInstance().registerProvider(new FullScreenAltStrategy());

    }


    /**
     * 获取渠道ID
     */
    public static String getChannel(Context context) {
        // The channel stays "" only when the package lookup fails. A missing DU_AD_CHANNEL key
        // makes getString return null.
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            channel = metaData.getString("DU_AD_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
