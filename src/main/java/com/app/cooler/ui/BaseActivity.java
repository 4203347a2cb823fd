package com.app.cooler.ui;

import android.app.Activity;

/**
 * Base of the app's screens. Each screen requests its window features after super.onCreate and
 * then calls its own hook right after setContentView, so the base calls none of them: a call from
 * here would come before the content exists, or run the hook twice.
 */
public class BaseActivity extends Activity {

    /** Looks up and wires the screen's views; called by the screen after setContentView. */
    protected void initViews() {
    }

    /** The main screen's name for {@link #initViews()}. */
    protected void bindViews() {
    }

    /** The result screen's name for {@link #initViews()}, called once its intent extras are read. */
    protected void setupContent() {
    }
}
