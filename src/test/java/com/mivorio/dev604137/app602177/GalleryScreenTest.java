/*
 * Robolectric tests of the gallery screen started from the launcher intent. They cover the first
 * photo with its title, caption and banner, opening a page by index, caption visibility across
 * pages and after recreation, and the detail style with Up finishing the screen. shownPage() waits
 * for Glide before the photo is checked.
 */
package com.mivorio.dev604137.app602177;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    @Test
    public void launcherStartShowsFirstPhotoWithTitleCaptionAndBanner() throws Exception {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        assertEquals("Imagenes Tristes", activity.getSupportActionBar().getTitle().toString());
        // The gallery has three photos and starts at page 0.
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(0, activity.pager.getCurrentItem());
        View page = Screens.shownPage(activity);
        ImageView photo = page.findViewById(R.id.photo);
        // A null drawable would mean Glide had not finished within shownPage()'s wait.
        assertNotNull(photo.getDrawable());
        // GlideConfiguration's decode format.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
        assertEquals("Rainy window", Screens.text(page, R.id.photo_title));
        assertEquals("Drops run down the glass on a grey afternoon.", Screens.text(page, R.id.photo_caption));
        // Exactly one banner sits in the content ad layout after start-up.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void indexPositionOpensThatPage() throws Exception {
        // index_position is zero-based, so 2 is the third and last photo.
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent().putExtra("index_position", 2)).get();

        assertEquals(2, activity.pager.getCurrentItem());
        View page = Screens.shownPage(activity);
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals("Last leaf", Screens.text(page, R.id.photo_title));
        assertEquals("One leaf holds on as autumn ends.", Screens.text(page, R.id.photo_caption));
    }

    @Test
    public void captionStateReachesOtherPagesAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery88214_Content> controller = Screens.start(Screens.launcherIntent());
        Gallery88214_Content activity = controller.get();
        // Captions start hidden.
        assertEquals(View.GONE, Screens.shownPage(activity).findViewById(R.id.photo_caption).getVisibility());

        // The captions menu item turns them on for the shown page.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        Screens.idle();
        assertEquals(View.VISIBLE, Screens.shownPage(activity).findViewById(R.id.photo_caption).getVisibility());
        activity.pager.setCurrentItem(1, false);
        Screens.idle();
        // Page 1 picks up the same visibility, so the choice is not per page.
        assertEquals(View.VISIBLE, Screens.shownPage(activity).findViewById(R.id.photo_caption).getVisibility());

        // recreate() rebuilds the activity, and the pager position and caption flag come back.
        activity = controller.recreate().get();
        Screens.idle();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = Screens.shownPage(activity);
        assertEquals("Empty bench", Screens.text(page, R.id.photo_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void detailScreenGetsThePinnedStyleAndUpFinishesItWithNoParent() {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        // The detail screen shows its toolbar with the Up arrow.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The window background comes from the detail style applied in onCreate().
        assertEquals(activity.getResources().getColor(R.color.detail_pinned_image), background.data);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // No parent class starts, so Up finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
