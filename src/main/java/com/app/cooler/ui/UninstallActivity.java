/*
 * Dialog-style uninstall reminder that reads a package size from the launching intent and shows it
 * in the title. It also loads an ad into a container and logs a show event. onNewIntent rebuilds
 * the title, so a reused instance shows the latest size. Back presses and outside touches are
 * ignored, and the close button calls finish.
 */
package com.app.cooler.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.EventTracker;
import com.app.cooler.core.Logger;
import com.app.cooler.external.BaseExternalActivity;
import com.library.ad.AdConfig;
import com.library.ad.core.AdEventCallback;
import com.phone.cooler.android.R;

import java.math.BigDecimal;

public class UninstallActivity extends BaseExternalActivity implements View.OnClickListener {
    private int packageSize;
    private TextView titleText;
    private ImageView closeButton;
    private FrameLayout headView;
    LinearLayout adContainer;

    private AdEventCallback adListener = new UninstallAdListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readPackageSize(getIntent());
        Logger.logDebug("uninstall onCreate packageSize: " + packageSize);
        setContentView(R.layout.uninstall);
        // Applied after setContentView so the window spans the full width but is only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();

        // Looked up before loadAd, which passes this container both to shouldSkipAd and to the ad
        // load.
        adContainer = (LinearLayout) findViewById(R.id.ad_container);

        loadAd();

        EventTracker.trackEvent("Uninstall Reminder Show");

        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readPackageSize(intent);
        Logger.logDebug("uninstall onNewIntent packageSize: " + packageSize);
        updateTitle();
    }

    private void updateTitle() {
        // A zero or negative size, including the 0 that a missing pkgsize extra yields, shows the
        // no-data title instead.
        if (packageSize > 0) {
            String size = formatSize(packageSize);
            titleText.setText(getResources().getString(R.string.uninstall_title, size));
        } else {
            titleText.setText(R.string.uninstall_title_no_data);
        }
    }

    private void readPackageSize(Intent intent) {
        packageSize = intent.getExtras().getInt("pkgsize", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.fb_close);
        closeButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.uninstall_title);
        headView = (FrameLayout) findViewById(R.id.uninstall_head_view);
        updateTitle();
    }

    /**
     * Treats size as bytes. Below 1000 KB it shows KB, at 1,024,000 KB or more it shows GB, and
     * between the two it shows MB, each rounded half-up to two decimals. For example, 512000 gives
     * 500.0 KB, 1024000 is 1000 KB and so gives 0.98 MB, and 1073741824 gives 1.0 GB.
     */
    private String formatSize(long size) {

        String sizeStr = "";
        BigDecimal fileSize = new BigDecimal(size / 1024f);
        if (size / 1024 < 1000) {
            sizeStr = String.valueOf(fileSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                    + getResources().getString(R.string.unit_kb);
        } else if (size / 1024 >= 1024 * 1000) {
            double sizeInGb = fileSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / (1024.0 * 1024.0);
            sizeStr = String.valueOf(new BigDecimal(sizeInGb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                    + getResources().getString(R.string.unit_gb);
        } else {
            double sizeInMb = fileSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 1024.0;
            sizeStr = String.valueOf(new BigDecimal(sizeInMb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())
                    + getResources().getString(R.string.unit_mb);
        }

        return sizeStr;
    }

    private void loadAd() {
        if(!CommonUtils.shouldSkipAd(adContainer)) {
            // The ad is loaded only when shouldSkipAd returns false for the container; adListener
            // receives ad events and UninstallAdCallback the load callback.
            AdConfig config = new AdConfig("5");
            config.setAdEventCallback(adListener);

            config.setAdCallback(new UninstallAdCallback(this));
            config.load(adContainer);
        }
    }

    @SuppressLint("NewApi")
    final void setHeadBackground() {
        Drawable drawable = getResources().getDrawable(R.drawable.uninstall_head_default_bg);
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            headView.setBackground(drawable);
        } else {
            headView.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty so the back key does not close the reminder.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
