/*
 * Wraps one private SharedPreferences file named "ad_sdk" as a lazily created process-wide
 * singleton. It offers typed put methods, getters with fixed defaults, and the key names used by
 * the ad library. Writes go through apply, so the in-memory value changes at once and the disk
 * write follows in the background. ApplicationHolder must hold the application before the first
 * getInstance call.
 */
package com.library.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.ad.ApplicationHolder;

import java.util.Map;
import java.util.Set;

/**
 * 本地缓存
 * <p>
 * SharedPreferences的封装
 * </p>
 */
public class PreferenceStore {

  /**
   * volatile so the double-checked locking in getInstance never sees a partly constructed
   * instance.
   */
  private static volatile PreferenceStore instance;

  public static final String KEY_AD_CONFIG = "key_ad_config";
  public static final String KEY_DU_AD_CONFIG = "key_du_ad_config";

  public static final String KEY_AD_UPDATE_TIME = "key_ad_update_time";
  public static final String KEY_IS_NEW_USER = "key_is_new_user";

  private String prefsName = "ad_sdk";
  private SharedPreferences prefs;

  public static PreferenceStore getInstance() {

    if (instance == null) {
      synchronized (PreferenceStore.class) {
        if (instance == null) {
          instance = new PreferenceStore(ApplicationHolder.getApplication());
        }
      }
    }
    return instance;
  }

  private PreferenceStore(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  public void putInt(String key, int value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    // apply writes to disk asynchronously: reads in this process see the value immediately, but a
    // process death right after can lose it.
    editor.apply();
  }

  public void putString(String key, String value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public void putLong(String key, long value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public void putStringSet(String key, Set<String> values) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putStringSet(key, values);
    editor.apply();
  }

  public void remove(String key) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    editor.apply();
  }

  public boolean contains(String key) {
    return prefs.contains(key);
  }

  public Map<String, Object> getAll() {
    // This cast is unchecked, and values keep the types they were stored with.
    return (Map<String, Object>)prefs.getAll();
  }

  public Integer getIntWithDefault(String key, int defValue) {
    // A key holding a value of another type makes any of these getters throw ClassCastException.
    return prefs.getInt(key, defValue);
  }

  /**
   * -1 doubles as "absent", so a stored -1 cannot be told apart from a missing key.
   */
  public Integer getIntOrMinusOne(String key) {
    return prefs.getInt(key, -1);
  }

  public String getString(String key) {
    // A missing key yields null, which AdConfigLoader relies on to fall back to its asset.
    return prefs.getString(key, null);
  }

  public String getStringWithDefault(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public Boolean getBoolean(String key) {
    return prefs.getBoolean(key, false);
  }

  public Boolean getBooleanWithDefault(String key, boolean defaultVal) {
    return prefs.getBoolean(key, defaultVal);
  }

  public long getLong(String key) {
    // A missing key yields 0.
    return prefs.getLong(key, 0);
  }

  public Set<String> getStringSet(String key) {
    return prefs.getStringSet(key, null);
  }

  public void clearAdConfig() {
    // Only KEY_AD_CONFIG is removed; the DU config under KEY_DU_AD_CONFIG is left untouched.
    remove(KEY_AD_CONFIG);
  }
}
