/*
 * Shows one photo as a pager page without a layout. newInstance stores the path in the arguments,
 * and onCreateView builds a zoomable PhotoView that Glide loads the file into.
 */
package com.galbevel.wenwen.module.storage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

/**
 * One pager page: shows the photo stored at the given file path.
 */
public class ImageViewerFragment extends Fragment {

    private static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";

    /**
     * Keeping the path in the arguments lets it survive when the system recreates the fragment.
     * The fragment must be made here, because onCreateView reads these arguments.
     */
    public static ImageViewerFragment newInstance(String imagePath) {
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_PATH, imagePath);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getContext());
        Glide.with(this).load(getArguments().getString(KEY_IMAGE_PATH)).into(photoView);
        return photoView;
    }
}
