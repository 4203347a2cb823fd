/*
 * Starts the Du ad SDK. It sets the launch channel, passes the bundled JSON config's text and a
 * few settings to com.ducaller.fsdk.b.a, and then initialises DuAdNetwork with the same asset
 * name. The config asset is read into a string before the first call that takes it.
 */
package com.app.cooler.ad.du;

import android.content.Context;

import com.app.cooler.app.CoolerMasterApplication;
import com.duapps.ad.base.DuAdNetwork;
import com.phone.cooler.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

/**
 * Du sdk ad initializer.
 */

public class DuAdInitializer {
    /**
     * Asset that is read as text for the caller SDK and also passed by name to DuAdNetwork.init.
     */
    private static String configFileName = "baidu_caller_ad_config.json";

    public static void init(Context context, String launchChannel) {
        DuAdNetwork.setLaunchChannel(launchChannel);
        // Reads the asset on the calling thread. If reading fails, the text passed is whatever was
        // read before the failure, possibly empty.
        com.ducaller.fsdk.b.a.a(context, readAssetText(context, configFileName));
        com.ducaller.fsdk.b.a.a(CoolerMasterApplication.getInstance().getString(R.string.title_call_reminder));
        com.ducaller.fsdk.b.a.a(true);
        com.ducaller.fsdk.b.a.b(true);
        // Runs last, after the launch channel and the caller SDK settings are in place.
        DuAdNetwork.init(context, configFileName);
    }


    private static String readAssetText(Context context, String assetName) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(context.getAssets().open(assetName));
            // Copies the asset into memory in 4096-byte chunks until read reports end of stream.
            // The bytes become a string in the platform default charset.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = is.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The error is only printed, and the method still returns the bytes gathered so far.
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return output.toString();
    }

    /**
     * Closes a stream without null checks in the caller, and swallows close failures so they can't
     * replace the read result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
