/*
 * Builds the activity that the launcher intent names and runs its start-up lifecycle. It then
 * reads the activity back through Screens and the activity's own pager and action bar. Native
 * graphics mode makes the final draw produce real pixels.
 */
package com.mivorio.dev604137.app602177;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a launcher does, with Robolectric as the host: mvn test -Dtest=StartApp
 * (-Dindex_position=N opens page N). Prints what the screen shows and saves it as
 * target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = Screens.launcherIntent();
        String index = System.getProperty("index_position");
        // A value that is not an integer throws here and fails the run; without the property, no
        // extra is set.
        if (index != null)
            launch.putExtra("index_position", Integer.parseInt(index));
        Class<? extends android.app.Activity> launcherActivity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        // setup() runs create, start and resume and makes the window visible, so pages are laid
        // out before they are read; the cast fails unless the launcher names Gallery88214_Content.
        Gallery88214_Content activity = (Gallery88214_Content) Robolectric.buildActivity(launcherActivity, launch).setup().get();
        View page = Screens.shownPage(activity);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Pages: " + activity.pager.getAdapter().getCount());
        System.out.println("Shown page " + activity.pager.getCurrentItem() + ": " + Screens.text(page, R.id.photo_title)
                + " - " + Screens.text(page, R.id.photo_caption));

        View window = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory, so target must already exist; PNG ignores
        // the quality argument.
        try (OutputStream out = new FileOutputStream("target/start-app.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-app.png");
    }
}
