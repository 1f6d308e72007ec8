/*
 * Robolectric tests of sharing the shown photo. The share menu item starts a chooser around an
 * image/jpeg SEND whose stream URI points at FileAssetProvider, and reading that URI returns the
 * asset's bytes. An unknown asset path fails to open.
 */
package com.mivorio.dev604137.app602177;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static byte[] read(ContentResolver resolver, Uri uri) throws Exception {
        // The resolver opens the URI through FileAssetProvider.openAssetFile().
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void shareItemSendsTheShownPhotoThroughTheAssetProvider() throws Exception {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();
        ContentResolver resolver = activity.getContentResolver();

        // Pages 0 and 1 map to photo_1.jpg and photo_2.jpg.
        for (int page = 0; page < 2; page++) {
            activity.pager.setCurrentItem(page, false);
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual SEND intent as its EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            String asset = "Gallery88214/gallery_602177_604137_88214/photo_" + (page + 1) + ".jpg";
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The URI path is the asset path that follows the provider's authority.
            assertEquals("content://com.mivorio.dev604137.app602177.provider.FileAssetProvider/" + asset, stream.toString());
            // The bytes read through the provider must equal the asset read directly.
            assertArrayEquals(Screens.asset(page), read(resolver, stream));
        }
    }

    @Test
    public void aPathWithNoAssetIsNotFound() throws Exception {
        ContentResolver resolver = Screens.start(Screens.launcherIntent()).get().getContentResolver();
        try {
            // The provider turns the missing asset's IOException into a FileNotFoundException,
            // which reaches the caller.
            read(resolver, Uri.parse("content://com.mivorio.dev604137.app602177.provider.FileAssetProvider/Gallery88214/none.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
