/*
 * Decides from Build.MANUFACTURER whether the booster features are offered on this device.
 */
package com.app.cooler.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Devices whose app-details screens the force-stop booster can't drive.
 */
public class DeviceInfoHelper {
    private static final String[] UNSUPPORTED_MAKERS = {"xiaomi", "meizu", "vivo", "oppo"};

    public static boolean isBoosterUnsupported() {
        // String.valueOf turns a null maker into "null", and the English locale keeps the
        // lowercasing independent of the device language.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ENGLISH);
        for (String unsupported : UNSUPPORTED_MAKERS) {
            if (maker.contains(unsupported)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLonglastUnsupported() {
        return isBoosterUnsupported();
    }
}
