/*
 * A lazily created, app-wide singleton; getInstance() is synchronized so concurrent first calls
 * make only one instance, and the context is never read.
 */
package com.mivorio.dev604137.app602177;

import android.content.Context;

/**
 * The app's settings, one instance for the whole app.
 */
public class SettingsHelper {
    private static SettingsHelper instance;

    private SettingsHelper() {
    }

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null)
            instance = new SettingsHelper();
        return instance;
    }
}
