package unnamed;

import android.view.View;

import com.seldazo.ad.DuTriggerADActivity;

public class CloseClickListener implements View.OnClickListener {

    private final DuTriggerADActivity activity;

    public CloseClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
