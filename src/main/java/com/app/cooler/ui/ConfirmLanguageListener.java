/*
 * Confirm button of the language dialog. It saves the chosen code, applies it and restarts the
 * screens.
 */
package com.app.cooler.ui;

import android.app.AlertDialog;
import android.view.View;

import com.app.cooler.core.LocaleHelper;
import com.app.cooler.utils.AppSettings;

/**
 * Saves and applies the chosen language, then restarts the main screen (and the screens above it
 * close) so that everything shows in it.
 */
class ConfirmLanguageListener implements View.OnClickListener {
    final LanguageActivity activity;
    final String code;
    final AlertDialog dialog;

    ConfirmLanguageListener(LanguageActivity activity, String code, AlertDialog dialog) {
        this.activity = activity;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog isn't left attached to a screen that is about to close.
        dialog.dismiss();
        // Saved before applying, so restarted screens read the new language from the settings.
        AppSettings.setLanguage(code);
        LocaleHelper.applyLanguage(code);
        LocaleHelper.relaunchForLanguageChange(activity);
    }
}
