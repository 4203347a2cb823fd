/*
 * Lifecycle hook for the result page's native ad. When the ad fails, it makes the activity's help
 * container visible; start and success leave the layout unchanged.
 */
package com.app.cooler.ui.result;

import android.view.View;

import com.library.ad.core.LifecycleListener.LifecycleListenerAdapter;
import com.phone.cooler.android.R;

class HelpAdListener extends LifecycleListenerAdapter {
    final CoolingActivity activity;

    HelpAdListener(CoolingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure() {
        // The cast requires help_container in the activity layout to be a CoolerResultHelpView.
        CoolerResultHelpView helpContainer = (CoolerResultHelpView) activity.findViewById(R.id.help_container);
        helpContainer.setVisibility(View.VISIBLE);
    }
}
