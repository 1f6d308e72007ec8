/*
 * Drives the set-as-wallpaper path of Gallery88214_Content by calling its menu, context-menu and
 * permission callbacks directly, then reads the outcome from Robolectric shadows. Those outcomes
 * are copied files, the media scan broadcast and insert, the chooser started, any dialog or
 * permission request, the system wallpaper and toasts. Each test starts its own activity and
 * compares each copy with Screens.asset(n) for the page n that was shown.
 */
package com.mivorio.dev604137.app602177;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copies are looked up in this fixed subfolder of the public Pictures directory, so the
     * activity has to write to the same path.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Imagenes Tristes");

    /**
     * The chooser must wrap an ATTACH_DATA intent for any image type whose data is a content URI,
     * not a file path.
     */
    private void assertAttachChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("content", attach.getData().getScheme());
    }

    @Test
    public void menuItemAndLongPressCopyTheShownPhotoAndOfferSetAs() throws Exception {
        // Granting before the start lets the menu item copy at once, with no dialog or request.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        File copy = new File(dir, "wallpaper.jpg");
        assertArrayEquals(Screens.asset(0), Files.readAllBytes(copy.toPath()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast and the last insert are checked, so anything recorded earlier
        // during start-up does not matter.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(copy.getAbsolutePath(), rows.get(rows.size() - 1).getContentValues().getAsString("_data"));
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());

        // A long press on the shown photo opens the context menu; its group 1 item sets the wallpaper.
        activity.pager.setCurrentItem(1, false);
        // Idling runs the pager's pending work, so shownPage returns page 1 rather than page 0.
        Screens.idle();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu lets the view and the listener registered on it fill the menu, as a
        // long press would.
        Screens.shownPage(activity).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(1, menu.getItem(0).getGroupId());
        activity.onContextItemSelected(menu.getItem(0));
        // A second copy in the same test goes to wallpaper1.jpg instead of overwriting
        // wallpaper.jpg, and it holds page 1's asset.
        assertArrayEquals(Screens.asset(1), Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogRequestsOnlyFromItsPositiveButtonAndAGrantSetsTheShownPage() throws Exception {
        // With the rationale flag set and the permission not granted, the menu item must show an
        // explanation dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        String[] permissions = {STORAGE};
        // A denial and an empty result, as delivered when a request is cancelled, must both leave
        // wallpaper.jpg unwritten.
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertFalse(new File(dir, "wallpaper.jpg").exists());
        // The page changes after the request went out, and the grant copies asset 2, so the shown
        // page is read when the result arrives.
        activity.pager.setCurrentItem(2, false);
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(Screens.asset(2), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutRationaleTheRequestGoesOutAtOnce() {
        // Without a grant, and with the rationale flag false by default, the request with code 2
        // goes out with no dialog.
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForSetAsTheAssetBecomesTheWallpaperAndItsChangeIsToastedOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();
        // A change made elsewhere shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast to any registered receiver before the toasts are counted.
        Screens.idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the chooser, which sends the activity to WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts give one toast: only the first one after the app's own change is
        // reported.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
