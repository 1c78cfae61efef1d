package me.nereo.multi_image_selector;

import android.view.View;

import com.wolfview.PhotoView.PhotoViewAttacher;

/**
 * Tap listener for the full-screen photo viewer; holds the activity so it can close it.
 */
class MultiImageShowActivity$1
        implements PhotoViewAttacher.OnPhotoTapListener {
    final MultiImageShowActivity activity;

    MultiImageShowActivity$1(MultiImageShowActivity activity) {
        this.activity = activity;
    }

    // Tapping the photo closes the viewer
    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on the photo ends the viewer, whatever the tap coordinates.
        this.activity.finish();
    }
}
