package com.sytenex.sindhikeyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings in one SharedPreferences store, shared by the keyboard service and the
 * three screens. Each value is stored under the key its caller passes; nothing saved yet reads
 * false, and theme 0.
 */
public class YourPreference {
    private static YourPreference yourPreference;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    private YourPreference(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application, so every screen and the keyboard read and write the same store.
     */
    public static YourPreference getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (yourPreference == null || yourPreference.context != app) {
            yourPreference = new YourPreference(app);
        }
        return yourPreference;
    }

    public boolean get_pop(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void set_pop(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean get_sound(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void set_sound(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean get_viberate(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void set_viberate(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int get_theme(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void save_theme(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
