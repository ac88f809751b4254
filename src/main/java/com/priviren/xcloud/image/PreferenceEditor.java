/*
 * Wraps a SharedPreferences.Editor so that puts can be chained. Each put hands its pair to the
 * wrapped editor and returns this same object. Nothing reaches the preference file until apply is
 * called.
 */
package com.priviren.xcloud.image;

import android.content.SharedPreferences;

/**
 * A batch of changes to the app's preference file; apply writes them in the background.
 */
public final class PreferenceEditor {
    private final SharedPreferences.Editor editor;

    /**
     * Package-private, so only code in this package can create editors.
     */
    PreferenceEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final PreferenceEditor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public final PreferenceEditor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public final PreferenceEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public final PreferenceEditor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public final void apply() {
        editor.apply();
    }
}
