/*
 * Turns a tapped row into the code and the display name passed to showLanguageDialog; row 3, for
 * example, passes SUPPORTED_LANGUAGES[2] and languageNames[2].
 */
package com.app.cooler.ui;

import android.view.View;
import android.widget.AdapterView;

import com.app.cooler.core.LocaleHelper;
import com.phone.cooler.android.R;

/**
 * Row 0 asks for the automatic language, row n for the n-th of LocaleHelper.SUPPORTED_LANGUAGES,
 * named as in lanuage_arr.
 */
class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageActivity activity;

    LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.showLanguageDialog("Auto", activity.getString(R.string.language_auto));
        } else if (position <= LocaleHelper.SUPPORTED_LANGUAGES.length) {
            activity.showLanguageDialog(LocaleHelper.SUPPORTED_LANGUAGES[position - 1],
                    activity.languageNames[position - 1]);
        }
    }
}
