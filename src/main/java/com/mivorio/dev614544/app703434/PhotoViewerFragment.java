/*
 * Builds one page of the photo viewer from its arguments. newInstance puts the asset path, title,
 * caption and caption visibility in a Bundle, and onCreateView reads them back to show the photo
 * through ImageLoader, fill the caption panel and start a Glide request that turns the same asset
 * into a Palette. Glide hands the palette to a PaletteTarget, which reaches onPaletteGenerated to
 * colour the title. showCaptions writes the visibility back into the Bundle, so it holds even for
 * a page whose view is not built yet or is built again.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

/**
 * One page of the viewer: the photo, with its title and caption on a sliding panel. The title
 * takes a colour from the photo's palette, which Glide computes and caches.
 */
public class PhotoViewerFragment extends Fragment implements PaletteCallback {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private SlidingPanel panel;
    private TextView titleView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is not in the Bundle, so a page the system re-creates starts with it null.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);
        View view = inflater.inflate(R.layout.photo_page, container, false);

        // A page the system restores after recreation gets the shared loader here.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        PhotoView photoView = view.findViewById(R.id.photo);
        // The path tag marks the view as still waiting for this photo; a cache hit below clears it
        // at once.
        photoView.setTag(path);
        BitmapDrawable drawable = imageLoader.loadDrawable(path, new PhotoViewTagCallback(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        // The photo is registered with the activity, so a long press opens the activity's context
        // menu.
        getActivity().registerForContextMenu(photoView);

        panel = view.findViewById(R.id.caption_panel);
        panel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        titleView = view.findViewById(R.id.title);
        titleView.setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        panel.setExpanded(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        // One decoder serves both the asset stream and, through FileToStreamDecoder, Glide's
        // cached file, while the encoder writes the palette into that cache, so a later load reads
        // the stored palette instead of decoding the photo again.
        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(getActivity()));
        // Tied to this fragment, so the request follows the page's lifecycle.
        Glide.with(this)
                .using(new StreamUriLoader(getActivity()), InputStream.class)
                .load(Uri.parse("file:///android_asset/" + path))
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteStreamEncoder(new SerializedPaletteEncoder()))
                .into(new PaletteTarget(this));
        return view;
    }

    /**
     * Keeps the state in the arguments, so a page whose view is not made yet starts with it.
     */
    void showCaptions(boolean show, boolean updateMenu) {
        // The Bundle is updated first, so the state holds even when the view does not exist.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, show);
        // The panel is null until onCreateView has run.
        if (panel != null) {
            panel.setExpanded(show, true);
        }
        // A detached page has no activity to ask for a menu refresh.
        if (updateMenu && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    // The title takes the swatch of the first palette target that the photo matches.
    @Override
    public void onPaletteGenerated(Palette palette) {
        // Targets are tried in the palette's order and one without a swatch is skipped; if none
        // matches, the title keeps its colour.
        for (Target target : palette.getTargets()) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target);
            if (swatch != null && titleView != null) {
                titleView.setTextColor(swatch.getRgb());
                return;
            }
        }
    }
}
