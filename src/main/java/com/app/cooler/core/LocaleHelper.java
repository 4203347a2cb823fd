/*
 * Applies the app's display language and gives display names for language codes. applyLanguage
 * rewrites the application Resources configuration with a locale for a known code, falling back to
 * the system locales captured when the class loads. getSavedLanguage applies the language stored
 * in AppSettings and returns it. getLanguageName maps a code to a name from a string array whose
 * order must match SUPPORTED_LANGUAGES. relaunchForLanguageChange brings MainActivity back with a
 * changeLanguage extra.
 */
package com.app.cooler.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

import java.util.HashMap;
import java.util.Locale;

public class LocaleHelper {
    public static final String[] SUPPORTED_LANGUAGES = {"en", "es", "in", "pt", "ru"};
    private static LocaleList defaultLocales;

    static {
        // Captured once when the class is first used. It stays null below API level 24, where the
        // fallback branch never reads it.
        if (Build.VERSION.SDK_INT >= 24) {
            defaultLocales = LocaleList.getDefault();
        }
    }

    public static void applyLanguage(String language) {
        Resources resources = CoolerMasterApplication.getInstance().getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.locale = Locale.getDefault();
        if (TextUtils.equals(language, "en")) {
            configuration.locale = Locale.ENGLISH;
        } else if (TextUtils.equals(language, "in")) {
            configuration.locale = new Locale("in");
        } else if (TextUtils.equals(language, "id")) {
            configuration.locale = new Locale("id");
        } else if (TextUtils.equals(language, "pt")) {
            configuration.locale = new Locale("pt");
        } else if (TextUtils.equals(language, "es")) {
            configuration.locale = new Locale("es");
        } else if (TextUtils.equals(language, "ru")) {
            configuration.locale = new Locale("ru");
        } else if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(defaultLocales.get(0));
        } else {
            configuration.locale = Locale.getDefault();
        }
        // Changes the application-wide Resources, so later lookups through it use the new locale.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Returns the localized label for "Auto" and the array name for a supported code. An unknown
     * code returns null, and a null code throws because equals is called on it.
     */
    public static String getLanguageName(String languageCode) {
        HashMap<String, String> languageMap = buildLanguageMap();
        return languageCode.equals("Auto")
                ? CoolerMasterApplication.getInstance().getResources().getString(R.string.language_auto)
                : languageMap.get(languageCode);
    }

    private static HashMap<String, String> buildLanguageMap() {
        HashMap<String, String> languageMap = new HashMap<String, String>();
        String[] languageNames = CoolerMasterApplication.getInstance()
                .getApplicationContext().getResources().getStringArray(R.array.lanuage_arr);
        languageMap.put("Auto", "Auto");
        // Names are matched by index, so lanuage_arr[i] must be the name of
        // SUPPORTED_LANGUAGES[i]. An array with fewer than five entries makes this loop throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
            languageMap.put(SUPPORTED_LANGUAGES[i], languageNames[i]);
        }
        return languageMap;
    }

    public static String getSavedLanguage() {
        String language = AppSettings.getLanguage();
        applyLanguage(language);
        return language;
    }

    public static void relaunchForLanguageChange(Context context) {
        // A second request within 1000 ms of the last accepted one is ignored, so a double tap
        // relaunches only once.
        if (!TapThrottle.isRecentTapWithin(1000)) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP finishes activities above an existing MainActivity, so that activity
            // receives the changeLanguage extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("changeLanguage", true);
            context.startActivity(intent);
        }
    }
}
