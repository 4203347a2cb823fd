/*
 * Stores its value under the "random" key in the shared AppSettings preferences, committing
 * synchronously so the running thread waits for the write.
 */
package com.app.cooler.utils;

import android.content.SharedPreferences;

final class SaveRandomRunnable implements Runnable {
    final String value;
    SaveRandomRunnable(String value) {
        this.value = value;
    }
    @Override
    public void run() {
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putString("random", value);
        editor.commit();
    }
}
