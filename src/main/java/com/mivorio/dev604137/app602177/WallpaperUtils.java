/*
 * Fixed build answers about wallpaper-setting options, plus a launcher for the system wallpaper
 * picker.
 */
package com.mivorio.dev604137.app602177;

import android.content.Context;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper.
 */
public class WallpaperUtils {
    /**
     * ATTACH_DATA ("Set as") is part of every Android version.
     */
    public static boolean supportsAttachData() {
        // Always returns true, with no version check.
        return true;
    }

    /**
     * Build setting: this app has no fallback screen, so when no app takes the "Set as" chooser
     * the wallpaper is set straight from the asset.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void openFallback(Context context) {
        // The intent carries no data, so the picker starts with no image chosen.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
