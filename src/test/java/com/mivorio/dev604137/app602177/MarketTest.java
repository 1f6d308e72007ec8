/*
 * Robolectric tests of the store link opened by Market256628 with the application context. Without
 * Amazon as maker it opens the Play link, and on Amazon devices the Amazon link; each falls back
 * to its web page when only a browser resolves. App id extraction is also checked.
 */
package com.mivorio.dev604137.app602177;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private static final String ID = "com.mivorio.dev604137.app602177";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the store page; with webOnly, only the web fallback has an app that takes it. */
    private String openedLink(boolean webOnly, String fallback) {
        // Registers a browser only for the web URL and makes Robolectric throw for intents that
        // nothing resolves, so the store link fails and the fallback is started.
        if (webOnly) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)), browser);
            shadowOf(app).checkActivities(true);
        }
        new Market256628().runIntent(app);
        // The newest started activity is the link that was opened.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void opensThePlayStorePageOrItsWebFallback() {
        // With no resolution checks, the store link itself starts.
        assertEquals("market://details?id=" + ID, openedLink(false, null));
        String web = "http://play.google.com/store/apps/details?id=" + ID;
        assertEquals(web, openedLink(true, web));
    }

    @Test
    public void onAmazonOpensTheAmazonPageOrItsWebFallback() {
        // isAmazon() matches this manufacturer exactly.
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("amzn://apps/" + ID, openedLink(false, null));
        String web = "http://www.amazon.com/gp/mas/dl/" + ID;
        assertEquals(web, openedLink(true, web));
    }

    @Test
    public void appIdIsTheIdValueUpToTheNextParameter() {
        // The id=a.b value ends at the &, giving a.b; a link with no id= gives an empty result.
        assertEquals("a.b", LinkUtils.extractAppId("details?id=a.b&hl=en"));
        assertEquals("", LinkUtils.extractAppId("developer?name=Mivorio"));
    }
}
