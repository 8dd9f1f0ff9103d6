/*
 * Thin typed wrapper over the private "FakeGPSLocationPRO.shared" preferences file, where every
 * setter writes with apply.
 */
package com.caltaro.fakegpslocationpro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and state, kept in SharedPreferences
 */
public class Shared {
    private final SharedPreferences preferences;

    private Shared(Context context) {
        preferences = context.getSharedPreferences("FakeGPSLocationPRO.shared", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; all wrappers read and write the same file, so none holds
     * state of its own.
     */
    public static Shared getSharedInstance(Context context) {
        return new Shared(context);
    }

    public int getIntValue(String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        // apply writes to disk in the background, but later reads through any wrapper see the new
        // value at once.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
