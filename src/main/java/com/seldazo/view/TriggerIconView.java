/*
 * A clickable text view that, once startAnimating is called, posts a repeating shake runnable to
 * its own message queue and stops it on detach. A tap reads the first placement id from the DU
 * config and puts it in a bundle under "pid", stored as the intent extra "bundle". It then starts
 * DuTriggerADActivity, adding FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
 */
package com.seldazo.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.ad.util.AdConfigLoader;
import com.seldazo.ad.DuTriggerADActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gift box on the main screen (its look comes from the layout). Once started it shakes every few seconds; a tap opens the
 * gift-box ad screen ({@link DuTriggerADActivity}) for the first DU native placement of the DU
 * ad config.
 */
public class TriggerIconView extends TextView {

    /**
     * Time in ms from the start of one shake to the start of the next; each shake lasts 800 ms.
     */
    private static final long SHAKE_PERIOD = 3000;

    private final Runnable shake = new Runnable() {
        @Override
        public void run() {
            // Skipped while hidden, but the next shake stays scheduled.
            if (isShown()) {
                // Swings out to ±15, ±10 and ±5 degrees and back to 0 over 800 ms, so the view
                // always ends upright.
                ObjectAnimator.ofFloat(TriggerIconView.this, "rotation", 0f, -15f, 15f, -10f, 10f, -5f, 0f)
                        .setDuration(800).start();
            }
            postDelayed(this, SHAKE_PERIOD);
        }
    };

    public TriggerIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Starts shaking after delay ms, then again every few seconds until the view is detached. */
    public void startAnimating(int delay) {
        // Removing first keeps repeated calls from stacking two loops that would shake twice as
        // often.
        removeCallbacks(shake);
        postDelayed(shake, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the runnable would keep reposting itself after the view leaves the window.
        removeCallbacks(shake);
        super.onDetachedFromWindow();
    }

    /** A tap opens the gift-box ad screen. */
    @Override
    public boolean performClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("pid", firstDuPlacement());
        Intent intent = new Intent(getContext(), DuTriggerADActivity.class);
        intent.putExtra("bundle", bundle);
        if (!(getContext() instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        // The view's own click listener, if any, still runs after the launch.
        return super.performClick();
    }

    /** The first "pid" of the DU config ({"native":[{"pid":…},…]}), or 0 when it has none. */
    private static int firstDuPlacement() {
        try {
            JSONArray placements = new JSONObject(AdConfigLoader.getBaiduConfig())
                    .getJSONArray(AdConfigLoader.nativeJsonKey);
            // Only the first entry is used; an empty array, a missing key or malformed JSON all
            // end in JSONException and give 0.
            return placements.getJSONObject(0).getInt(AdConfigLoader.pidJsonKey);
        } catch (JSONException e) {
            return 0;
        }
    }
}
