package com.app.cooler.foreground;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.cooler.ad.strategy.AdManager;
import com.library.ad.AdConfig;
import com.phone.cooler.android.R;

/**
 * Shows the other-app ad (placement "8") over whatever is in front, at the screen's width; its
 * Close button, or a tap beside it, closes it.
 * check() loads the ad ahead when it is not ready.
 */
public class ForegroundAdActivity extends Activity implements View.OnClickListener {
    public static final String PLACEMENT = AdManager.SCENE_FULL_SCREEN_ALT;

    public static void check() {
        if (!AdConfig.isReady(PLACEMENT)) {
            new AdConfig(PLACEMENT).preload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout adContainer = new LinearLayout(this);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.setOnClickListener(this);
        adContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // After the ad's binding, which may have made the button the ad's click.
                child.findViewById(R.id.close_button).setOnClickListener(ForegroundAdActivity.this);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        setContentView(adContainer);
        new AdConfig(PLACEMENT).show(adContainer);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
