/*
 * Shows one photo page. newInstance packs the asset path, the texts and the initial caption state
 * into the fragment's arguments. onCreateView inflates the page, loads the full image with the
 * cached thumbnail as placeholder, and applies the caption state. setCaptionVisible may be called
 * at any time: it records the wanted state and changes the view only while one exists, so a page
 * whose view is created later still shows the latest choice.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded full size by Glide over its cached thumbnail, and a
 * caption area with its title and caption under it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private BitmapCache bitmapCache;
    private boolean captionVisible;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsShown, BitmapCache cache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is set on this instance rather than in the arguments, so a fragment that the
        // system re-creates from its arguments starts with it null.
        fragment.bitmapCache = cache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read on every creation, so a re-created page starts again from the argument
        // value, not from earlier setCaptionVisible calls.
        captionVisible = getArguments().getBoolean(ARG_CAPTIONS_SHOWN);
        // Falls back to the process-wide cache so that onCreateView always has a cache to read
        // from.
        if (bitmapCache == null) {
            bitmapCache = BitmapCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        String assetPath = getArguments().getString(ARG_ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the viewer's context menu.
        registerForContextMenu(photo);
        // When no thumbnail is cached yet, the one-argument getThumbnail returns null and starts
        // no load.
        Glide.with(this).load("file:///android_asset/" + assetPath)
                .placeholder(bitmapCache.getThumbnail(assetPath)).into(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(getArguments().getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        // Applied without animation, so a fresh page does not fade its caption in.
        setCaptionVisible(captionVisible, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference dropped, a later setCaptionVisible only stores the flag and does not
        // animate a view that has left the screen.
        captionArea = null;
    }

    /**
     * Shows or hides the caption area, with a short fade when animate; kept for the view to come
     * when there is none yet.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        if (captionArea == null) {
            return;
        }
        float alpha = visible ? 1f : 0f;
        if (animate) {
            // ViewPropertyAnimator starts on its own at the next frame, with no start() call
            // needed.
            captionArea.animate().alpha(alpha).setDuration(200);
        } else {
            captionArea.setAlpha(alpha);
        }
    }
}
