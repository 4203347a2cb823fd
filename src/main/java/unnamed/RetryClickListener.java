package unnamed;

import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

/**
 * Starts over: the box falls and opens again and the ad is requested again.
 */
public class RetryClickListener implements View.OnClickListener {

    private final DuTriggerADActivity activity;

    public RetryClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DuTriggerADActivity.resetViews(activity);
        DuTriggerADActivity.playEntryAnimation(activity);
    }
}
