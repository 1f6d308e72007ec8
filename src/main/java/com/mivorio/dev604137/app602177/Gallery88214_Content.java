/*
 * Shows a swipeable pager of photos bundled as assets, with each page built from three parallel
 * string arrays: file names, titles and captions. The user can toggle captions across all live
 * pages, share the current photo through a content-provider URI, or set it as wallpaper.
 * PhotoPagerAdapter creates one PhotoViewerFragment per position and keeps weak references to
 * them, so the caption toggle can reach pages that already exist, while the page-change callbacks
 * reapply the caption state as pages scroll into view. Setting a wallpaper first passes a
 * storage-permission check, then either streams the asset into WallpaperManager or copies it into
 * the public Pictures folder and offers a MediaStore URI through an ACTION_ATTACH_DATA chooser. A
 * receiver registered in onCreate and unregistered in onDestroy toasts success when a direct set
 * is pending and the system reports a wallpaper change.
 */
package com.mivorio.dev604137.app602177;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev604137.app602177.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery88214_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance; only isParentReachable uses it, to test the current theme.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();
    PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
    int currentPage = -1;
    /**
     * While true, onCreate jumps the pager to the position in the launching intent's
     * index_position extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Read once when the activity is constructed; it gates the context-menu item, the options-menu
     * item and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !LinkUtils.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Caption state for a fresh launch; while false, onCreateOptionsMenu also removes the captions
     * toggle item.
     */
    private boolean captionsDefault = false;
    private static final int PERMISSION_REQUEST_CODE_WALLPAPER = 2;
    /**
     * Set by setWallpaperWithPermission and used as the request code when the rationale dialog's
     * OK button asks for the permission, so the result reaches the wallpaper case of
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or by the
     * receiver, so the success toast follows only wallpapers this activity set directly.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption state: it is applied to pages as they scroll in and to new pages in getItem,
     * and saved under CaptionState across recreation.
     */
    private boolean captionsVisible = captionsDefault;
    private SettingsHelper settingsHelper = null;

    /**
     * Handles ACTION_WALLPAPER_CHANGED; clearing the flag after the toast means later changes made
     * elsewhere show nothing.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery88214_activity_title);
        // A saved bundle without the key restores captions as visible (true), whereas a fresh
        // launch uses captionsDefault.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsDefault;
        settingsHelper = SettingsHelper.getInstance(this);
        // Registered here and unregistered in onDestroy, so it covers the whole life of the
        // activity in which a wallpaper can be set.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the screen density; for example, density 2.0 gives a 32 px
        // gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        // The activity itself listens, so scrolling and selection reapply the caption state.
        pager.setOnPageChangeListener(this);
        if (useIntentIndex)
        {
            Bundle extras = getIntent().getExtras();
            // -1 stands for a missing extra, so the pager stays on its first page; otherwise it
            // jumps there without animation.
            int index = -1;
            if (extras != null)
        	    index = extras.getInt("index_position", -1);
            if (index != -1)
	            pager.setCurrentItem(index, false);
        }
    	// The same banner load repeats in onDelayedAdLoad.
    	AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    	AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery88214_activity_title);
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Mirrors the restore in onCreate, and it sets the flag before calling super.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putBoolean("CaptionState", captionsVisible);
    }

    /**
     * Positions outside 0..count-1 are ignored, so onPageScrolled can pass position + 1 on the
     * last page. The fragment comes from the adapter's instantiateItem, which also refreshes that
     * position's weak-reference cache entry.
     */
    private void updateFragment(int pos, boolean showCaption, boolean animate) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
            if (f != null)
				f.setCaptionVisible(showCaption, animate);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, the current page and the one coming in from the right are both visible,
        // so both get the caption state without animation.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pendingPage = null;
        // Applies the caption state, without animation, to the page that has just become current.
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo-files array and tracks the live ones
     * by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a position to its fragment. The references are weak, so this map does not keep
         * fragments alive after the state adapter destroys them; the captions toggle in
         * onOptionsItemSelected walks it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index) {
            // Builds the page from the same index in all three arrays; for example, index 2 uses
            // the asset folder path plus photo_files[2], with photo_titles[2] and
            // photo_captions[2]. The current captionsVisible is passed in, so new pages start in
            // the right state.
            Resources resources = getResources();
            if (resources != null) {
                String[] photo_files = resources.getStringArray(R.array.Gallery88214_photo_files);
                String[] photo_titles = resources.getStringArray(R.array.Gallery88214_photo_titles);
                String[] photo_captions = resources.getStringArray(R.array.Gallery88214_photo_captions);
                if (photo_files != null && photo_titles != null && photo_captions != null) {
                    return PhotoViewerFragment.newInstance("Gallery88214/gallery_602177_604137_88214/" + photo_files[index], photo_titles[index], photo_captions[index], captionsVisible, settingsHelper);
                }
            }
            // Reached only when the resources or one of the arrays is unavailable.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held for this position or creates one
            // through getItem.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fref = fragmentCache.get(position);
                // Any older reference for this position is cleared before the new one replaces it.
                if (fref != null)
                    fref.clear();
                fragmentCache.put(position, new WeakReference<Fragment>(f));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only the reference is cleared and the key stays, so the caption loop later gets null
            // from get() and skips this position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fref = fragmentCache.get(position);
            if (fref != null)
                fref.clear();
        }

        @Override
        public final int getCount() {
            // The count comes from photo_files alone, so the titles and captions arrays must have
            // at least as many entries for getItem to index them.
            return getResources().getStringArray(R.array.Gallery88214_photo_files).length;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the wallpaper request is handled here. An empty result (a cancelled request) or a
        // denial does nothing, and a grant uses the page that is current when the result arrives.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_WALLPAPER: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Takes one of three paths: with the permission already granted, it sets the wallpaper at
     * once; when the system advises a rationale, it shows an OK/Cancel dialog whose OK requests
     * the permission; otherwise it requests the permission directly. The outcome of a request
     * arrives in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = PERMISSION_REQUEST_CODE_WALLPAPER;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Cancel and neutral just let the dialog close without requesting
                        // anything.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                            case DialogInterface.BUTTON_NEUTRAL:
                                break;

                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery88214_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };
                String alertText = getString(R.string.file_save_permission_request);
                new AlertDialog.Builder(this)
                        .setMessage(alertText)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_WALLPAPER);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private Uri copyImageToPictures(int itemPosition, boolean isWallpaper) {
        AssetFileDescriptor from;
        String assetPath = getPhotoPath(itemPosition);
        Uri imageUri = null;
        File recordedFile = null;
        if (assetPath != "") {
            Uri originalUri = Uri.parse(assetPath);

            if (originalUri != null) {
                String fileName = originalUri.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                String fileRoot = fileName;
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileRoot = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileRoot = "wallpaper";
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileRoot = "image";
                        fileExt = ".jpg";
                    }
                }
                File dir;
                // FROYO and later use the public Pictures directory, while older builds assemble
                // the same path under external storage; both end in the Imagenes Tristes
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator
                            + "Imagenes Tristes");
                else
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Imagenes Tristes");
                if (!dir.exists()) {
                    // If the folder still cannot be made, opening the output in copyStream fails,
                    // and the method returns null.
                    dir.mkdirs();
                }
                String recordedImage = dir.getAbsolutePath();

                if (recordedImage != null)
                    recordedImage = buildUniqueFileUrl(recordedImage, fileRoot, fileExt);

                if (recordedImage != null) {
                    imageUri = Uri.parse(recordedImage);
                    if (imageUri != null)
                        recordedFile = new File(imageUri.getPath());
                }


                if (recordedFile != null) {
                    try {
                        // AssetManager.openFd needs the asset stored uncompressed in the APK;
                        // otherwise it throws an IOException, which is caught below.
                        from = getResources().getAssets().openFd(assetPath);
                        copyStream(from, recordedFile);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        // Asks the media scanner to index the new file so it can appear in
                        // MediaStore.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result makes setAsWallpaper show its failure toast.
                        imageUri = null;
                    }
                }


            }
        }
        return imageUri;
    }

    private static String buildUniqueFileUrl(String path, String fileRoot, String fileExt) {
        String result;
        String fileName = fileRoot + fileExt;
        int counter = 0;
        File file = new File(path, fileName);

        while (file.exists()) {
            ++counter;
            fileName = fileRoot + counter + fileExt;
            file = new File(path, fileName);
        }

        result = "file://" + path + File.separator + fileName;

        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Every item has id 0, so onContextItemSelected tells them apart by group: 1 is wallpaper
        // and 3 is share.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pagerPosition = pager.getCurrentItem();
        if (pagerPosition != -1) {
            // Group 2 is consumed with no action; unknown groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled)
                        setWallpaperWithPermission();
                    break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(pagerPosition);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND of image/jpeg whose stream URI is the
     * FileAssetProvider authority followed by the asset path. It returns null when sharing is off
     * or the position has no photo path (out of range or a blank entry).
     */
    private Intent createShareIntent(int pagerPosition) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String assetPath = getPhotoPath(pagerPosition);
            if (assetPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev604137.app602177.provider.FileAssetProvider/" + assetPath));
            } else {
                intent = null;
            }
            if (intent != null)
                intent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After inflation, the captions item is removed while captionsDefault is false and the
        // wallpaper item while wallpapers are disabled; the share item is added in code and always
        // shown as an action with an icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsDefault)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing while wallpapers are disabled. Before GINGERBREAD, and without attach-data
     * support, it streams the asset straight into WallpaperManager; otherwise it copies the photo
     * out, resolves a MediaStore content URI and lets the user pick an app through
     * ACTION_ATTACH_DATA.
     */
    private void setAsWallpaper(int pagerPosition) {
        if (!wallpaperEnabled)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.supportsAttachData()) {
            String assetPath = getPhotoPath(pagerPosition);
            if (assetPath != "") {
                try {
                    // Set before the stream so the receiver's success toast can fire, and reset in
                    // the catch if the set fails.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (wallpaperEnabled) {
                String assetPath = getPhotoPath(pagerPosition);
                if (assetPath != "") {
                    // The copy gives the photo a real file that MediaStore can index; a null
                    // result means the copy failed, and the toast reports it.
                    Uri imageUri = copyImageToPictures(pagerPosition, wallpaperEnabled);
                    if (imageUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File recordedFile = new File(imageUri.getPath());
                    String recordedImage = recordedFile.getAbsolutePath();

                    // Looks up a MediaStore row whose _data equals the copy's path. A found row
                    // gives a content URI ending in its id; a file not yet indexed gets a newly
                    // inserted row; with no file, imageUri is null and nothing is launched.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                            "_id"
                    }, "_data=? ",
                            new String[]{
                                    recordedImage
                            }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (recordedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", recordedImage);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        imageUri = null;
                    }
                    // The cursor is closed whichever branch produced the URI.
                    if (cursor != null)
                        cursor.close();

                    if (imageUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the chosen app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start as its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // With no app to take the chooser, it uses the WallpaperUtils fallback
                            // if there is one; otherwise it streams the asset into
                            // WallpaperManager, as on old devices.
                            if (WallpaperUtils.hasFallback()) {
                                WallpaperUtils.openFallback(this);
                                return;
                            }
                            try {
                                // No activity handles the chooser: set the wallpaper directly from the asset
                                try {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the asset path for a page, or an empty string when the position is out of range or
     * its entry is blank; callers compare against the empty string to skip the action. For
     * example, position 0 gives the gallery asset folder plus photo_files[0].
     */
    private String getPhotoPath(int pagerPosition) {
        String result = "";
        String[] photo_files = getResources().getStringArray(R.array.Gallery88214_photo_files);
        if (pagerPosition >= 0 && pagerPosition < photo_files.length) {
            if (photo_files[pagerPosition] != "")
                result = "Gallery88214/gallery_602177_604137_88214/" + photo_files[pagerPosition];
        }
        return result;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Errors are printed and rethrown to the caller,
     * and the finally block closes the input and then the output, rethrowing any close failure.
     */
    private static void copyStream(AssetFileDescriptor from, File to) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buff = new byte[8192];
            int buffBytes;
            is = new BufferedInputStream(from.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(to));
            while ((buffBytes = is.read(buff)) != -1) {
                os.write(buff, 0, buffBytes);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // Shares the page that is current when the item is tapped.
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
            case R.id.captions:
                // Flips the state and animates only the visible page. It then applies the state
                // without animation to every other page still reachable through the weak cache;
                // pages created later pick it up in getItem.
                captionsVisible = !captionsVisible;
                int activePage = pager.getCurrentItem();
                updateFragment(activePage, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fref = pagerAdapter.fragmentCache.get(i);
                    if (fref != null)
                        fragment = fref.get();
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (i == activePage || f == null) {
                        continue;
                    }
                    f.setCaptionVisible(captionsVisible, false);
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only under the material theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps each unpinned detail style to its pinned counterpart, so the viewer always uses a
        // pinned variant; other styles pass through unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (resId == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;
        return resId;
    }
}
