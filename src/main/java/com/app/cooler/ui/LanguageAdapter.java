/*
 * Binds each row through SimpleAdapter, then checks the first target view in the row at the saved
 * language's position, which is worked out once at construction.
 */
package com.app.cooler.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SimpleAdapter;

import com.app.cooler.core.LocaleHelper;
import com.app.cooler.utils.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The language rows ("Auto" first, then languageNames); the row of the saved language is checked.
 */
class LanguageAdapter extends SimpleAdapter {
    /**
     * Kept so that getView can find the first target view, the one that shows the check.
     */
    private final int[] to;
    /**
     * Fixed when the adapter is built, so a language saved later shows only after a new adapter is
     * made.
     */
    private final int currentPosition;

    LanguageAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from,
                    int[] to, String[] languageNames) {
        super(context, data, resource, from, to);
        this.to = to;
        // "Auto", and any name not in the list, gives -1 + 1: the first row.
        currentPosition = Arrays.asList(languageNames)
                .indexOf(LocaleHelper.getLanguageName(AppSettings.getLanguage())) + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View text = view.findViewById(to[0]);
        // Both true and false are set because rows are recycled, and a reused row could otherwise
        // keep the check of the row it showed before.
        if (text instanceof Checkable) {
            ((Checkable) text).setChecked(position == currentPosition);
        }
        return view;
    }
}
