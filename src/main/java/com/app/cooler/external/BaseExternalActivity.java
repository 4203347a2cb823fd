package com.app.cooler.external;

import android.app.Activity;

/**
 * Base of the pop-up windows shown over other apps (uninstall reminder, unlock strip,
 * high-temperature reminder). Each one sizes its own window and ignores back and outside touches.
 * A pop-up is not meant to come back: once it leaves the screen it is finished, so the app's task
 * does not reopen on a stale pop-up.
 */
public class BaseExternalActivity extends Activity {

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing()) {
            finish();
        }
    }
}
