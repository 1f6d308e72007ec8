/*
 * A gallery page fragment built through newInstance(), which packs the asset path, title, caption
 * and caption flag into its arguments. onCreateView() reads them to load the photo with Glide and
 * fill in the texts. setCaptionVisible() writes the flag back into the arguments before it touches
 * the view, so a re-created page shows the last choice.
 */
package com.mivorio.dev604137.app602177;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the gallery: a photo from the assets with its title and caption. Its state lives in
 * the arguments, so it survives re-creation.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";
    private static final long FADE_MILLIS = 250;

    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, SettingsHelper settingsHelper) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        // Glide loads the asset asynchronously, so the image may appear only after this method
        // returns.
        Glide.with(this).load("file:///android_asset/" + args.getString(ARG_ASSET_PATH)).into(photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No fade on the first layout; the stored flag is applied directly.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view dropped, setCaptionVisible() only updates the arguments, and the next
        // onCreateView() applies them.
        captionView = null;
    }

    /**
     * Shows or hides the caption, with a short fade when animate is set.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written first so the choice is kept even when there is no view.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionView == null)
            return;
        if (animate) {
            // Fading in runs alpha from 0 to 1 and fading out from 1 to 0, each over FADE_MILLIS,
            // which is 250 ms.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_MILLIS);
            captionView.startAnimation(fade);
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
