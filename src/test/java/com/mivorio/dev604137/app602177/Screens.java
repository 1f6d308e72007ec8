/*
 * Test helpers that start the gallery the way a launcher would, flush the main looper, wait for
 * the shown page's photo, and read assets and texts.
 */
package com.mivorio.dev604137.app602177;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the gallery as a launcher does and reads its shown page. */
final class Screens {
    private Screens() {
    }

    static Intent launcherIntent() {
        // Asks the package manager for the app's launcher intent, so the manifest's launcher entry
        // is what starts.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev604137.app602177");
    }

    static ActivityController<Gallery88214_Content> start(Intent intent) {
        ActivityController<Gallery88214_Content> controller =
                Robolectric.buildActivity(Gallery88214_Content.class, intent).setup();
        // Runs work posted during start-up, such as the ad network callback.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager's shown page, once Glide has set its photo (a bounded wait). */
    static android.view.View shownPage(Gallery88214_Content activity) throws InterruptedException {
        android.view.View page = activity.pagerAdapter.fragmentCache.get(activity.pager.getCurrentItem()).get().getView();
        ImageView photo = page.findViewById(R.id.photo);
        // Up to 100 rounds, each of 20 ms of real sleep plus 20 ms of looper time, about 2 s in
        // all; Glide decodes off the main thread and posts the result back. The page is returned
        // even if the photo is still empty.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return page;
    }

    /** The bytes of the photo asset of a page. */
    static byte[] asset(int page) throws java.io.IOException {
        android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The page index picks the file name from the photo list resource.
        String file = resources.getStringArray(R.array.Gallery88214_photo_files)[page];
        try (java.io.InputStream in = resources.getAssets().open("Gallery88214/gallery_602177_604137_88214/" + file)) {
            return in.readAllBytes();
        }
    }

    static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
