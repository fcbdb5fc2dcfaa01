/*
 * Builds one gallery page in code. newInstance stores the URL in the fragment's arguments, and
 * onCreateView reads it back to load the picture into a cropped ImageView through the
 * application's image loader.
 */
package biz.talriro.ischiautilissima.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.activities.BaseActivity;

/**
 * One page of a detail screen's gallery: the image at the given URL.
 */
public class ImageFragment extends Fragment {
    static final String ARG_URL = "url";

    /**
     * Arguments are restored by the system when the fragment is recreated, so the URL survives,
     * which a constructor field would not.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // image404 is set first so the page shows a picture before displayImage supplies one.
        image.setImageResource(R.drawable.image404);
        ((BaseActivity) getActivity()).app.imageLoader.displayImage(getArguments().getString(ARG_URL), image);
        return image;
    }
}
