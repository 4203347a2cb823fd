/*
 * Writes its value under the "lastVersion" key of AppSettings preferences; commit blocks the
 * running thread until the write finishes.
 */
package com.app.cooler.utils;

import android.content.SharedPreferences;

final class SaveVersionRunnable implements Runnable {
    final String value;
    SaveVersionRunnable(String value) {
        this.value = value;
    }
    @Override
    public void run() {
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putString("lastVersion", value);
        editor.commit();
    }
}
