/* Stand-in for the PhotoView library (the com.wolfview.PhotoView fork, which no registry serves): an ImageView that reports taps on the photo and zooms. */
package com.wolfview.PhotoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows its picture like an ImageView; taps, double taps, pinches and long presses go to its PhotoViewAttacher. */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }
}
