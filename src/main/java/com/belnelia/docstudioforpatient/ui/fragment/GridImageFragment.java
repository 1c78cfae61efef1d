/*
 * Shows one image of a gallery in a zoomable PhotoView, with a "position/size" label. newInstance
 * packs the URL, the zero-based position and the total count into the arguments. initView finds
 * the views, and initData reads the arguments back, starts the Glide load and sets the label. The
 * progress bar is hidden when a load attempt succeeds or fails.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.wolfview.PhotoView.PhotoView;

public class GridImageFragment extends BaseFragment {
    private static final String IMAGE_URL = "image";
    private static final String POSITION = "position";
    private static final String SIZE = "size";

    PhotoView image;
    private String imageUrl;
    private int size = 0, position = 0;
    private TextView tvPosition;
    private ProgressBar progressBar;
    /**
     * Set on the first load failure and never reset, so each fragment instance retries at most
     * once.
     */
    private boolean retried;

    /**
     * Callers build the fragment through this method, so the three values live in the arguments
     * Bundle and survive fragment recreation.
     */
    public static GridImageFragment newInstance(String param1, int position, int size) {
        GridImageFragment fragment = new GridImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, param1);
        args.putInt(POSITION, position);
        args.putInt(SIZE, size);
        fragment.setArguments(args);
        return fragment;
    }

    public GridImageFragment() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_grid_image);

        tvPosition = getViewById(R.id.tv_position);
        image = getViewById(R.id.image);
        progressBar = getViewById(R.id.progress_bar);
        initData();
    }


    private void initData() {
        // Without arguments, the fields keep their defaults: a null URL and the label 1/0.
        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMAGE_URL);
            position = getArguments().getInt(POSITION, 0);
            size = getArguments().getInt(SIZE, 0);
        }
        displayImage(imageUrl, image);
        // position is zero-based, so position 0 of size 4 reads 1/4.
        tvPosition.setText(position + 1 + "/" + size);
    }

    void displayImage(final String imageUrl, final ImageView imageView) {
        // The fragment ties the load to this fragment's lifecycle.
        Glide.with(this).load(imageUrl).placeholder(R.color.white).
                error(R.mipmap.icon_image_error).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                progressBar.setVisibility(View.GONE);
                // On failure the same URL is requested again from inside the listener, once.
                if (!retried) {
                    retried = true;
                    displayImage(imageUrl, imageView);
                }
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into the view itself.
                return false;
            }
        }).into(imageView);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
