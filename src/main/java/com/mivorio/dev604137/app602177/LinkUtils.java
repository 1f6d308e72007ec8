/*
 * Helpers for store links: build-setting checks, a custom-store URL, pulling the app id out of a
 * market link, and opening a link with a web fallback.
 */
package com.mivorio.dev604137.app602177;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Store links and the app's build settings around them.
 */
public class LinkUtils {
    /** Build setting: the base URL of a custom store; this app names none. */
    private static final String CUSTOM_STORE_URL = "";

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazon() {
        // An exact, case-sensitive match on the device maker.
        return "Amazon".equals(Build.MANUFACTURER);
    }

    public static boolean isCustomStore() {
        // True only when the build setting holds a non-empty URL.
        return CUSTOM_STORE_URL.length() > 0;
    }

    /**
     * The custom store's page for the market link, or "" when no custom store is set.
     */
    public static String getStoreUrl(Context context, String marketLink) {
        return isCustomStore() ? CUSTOM_STORE_URL + marketLink : "";
    }

    /**
     * The link's id= value, up to the next &amp;; "" when it has none.
     */
    public static String extractAppId(String marketLink) {
        // Finds the first place the text id= appears. Example: details?id=a.b&hl=en gives start 8,
        // moved to 11, with the & at 14, so the result is a.b.
        int start = marketLink.indexOf("id=");
        if (start < 0)
            return "";
        start += "id=".length();
        int end = marketLink.indexOf('&', start);
        return end < 0 ? marketLink.substring(start) : marketLink.substring(start, end);
    }

    /**
     * Views uri, or fallbackUrl when no app handles uri.
     */
    public static void openLink(Context context, String uri, String fallbackUrl) {
        try {
            // viewIntent adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the
            // Application can start the link. If the fallback has no handler either, that
            // exception propagates to the caller.
            context.startActivity(viewIntent(uri));
        } catch (ActivityNotFoundException e) {
            context.startActivity(viewIntent(fallbackUrl));
        }
    }

    private static Intent viewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
