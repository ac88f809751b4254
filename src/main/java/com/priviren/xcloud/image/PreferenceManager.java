/*
 * Keeps one process-wide handle on the app's private "xcloud" SharedPreferences. getInstance
 * builds it once from the application context. The getters read typed values, using the caller's
 * defaults except in getInt, and edit wraps a fresh SharedPreferences editor in a
 * PreferenceEditor.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file ("xcloud"), shared by the whole process.
 */
public final class PreferenceManager {
    private static PreferenceManager instance;

    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("xcloud", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot build two
     * instances. Later calls ignore their context argument and return the first instance.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public final String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 0 when nothing is stored.
     */
    public final int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public final long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Each call starts a new editor, so two PreferenceEditor objects hold separate batches of
     * changes.
     */
    public final PreferenceEditor edit() {
        return new PreferenceEditor(preferences.edit());
    }
}
