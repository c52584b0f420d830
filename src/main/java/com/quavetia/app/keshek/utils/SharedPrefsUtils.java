package com.quavetia.app.keshek.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps string sets in the app's SharedPreferences. Sets go in and come out as copies: Android
 * must not see its own set changed in place, or it takes a later write of it for no change and
 * never stores it.
 */
public class SharedPrefsUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static Set<String> getStringSetPreference(Context context, String key) {
        Set<String> values = getPreferences(context).getStringSet(key, null);
        return values == null ? null : new HashSet<>(values);
    }

    public static void setStringSetPreference(Context context, String key, Set<String> values) {
        getPreferences(context).edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
