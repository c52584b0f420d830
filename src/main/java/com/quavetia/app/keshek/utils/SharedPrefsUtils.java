package com.quavetia.app.keshek.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps string sets in the app's SharedPreferences.
 */
public class SharedPrefsUtils {

    private static SharedPreferences getPreferences(Context context) {
        // This is the file name of PreferenceManager's default preferences, so values stored there
        // are shared with this class.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns a copy, or null when nothing is stored under the key. Android's own set must not be
     * changed in place: it would then take a later write of it for no change and never store it.
     */
    public static Set<String> getStringSetPreference(Context context, String key) {
        Set<String> values = getPreferences(context).getStringSet(key, null);
        return values == null ? null : new HashSet<>(values);
    }

    public static void setStringSetPreference(Context context, String key, Set<String> values) {
        // apply() changes memory at once and writes the file in the background.
        getPreferences(context).edit().putStringSet(key, values).apply();
    }
}
