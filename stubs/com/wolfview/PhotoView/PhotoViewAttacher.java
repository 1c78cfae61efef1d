/* Stand-in for the PhotoView library (the com.wolfview.PhotoView fork, which no registry serves): the touch handling of a zoomable ImageView. */
package com.wolfview.PhotoView;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Takes an ImageView's touches: a single tap on the picture goes to the OnPhotoTapListener with the tap's place as
 * fractions (0..1) of the picture; a double tap zooms to 2x at the tap or back; a pinch zooms between 1x and 3x; a
 * drag moves a zoomed picture (the parent, e.g. a pager, may not take those touches); a long press is the view's
 * long click.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private float mLastRawX, mLastRawY;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(mImageView.getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mImageView.performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = mImageView.getScaleX() * detector.getScaleFactor();
                        zoomTo(Math.max(1f, Math.min(scale, MAX_SCALE)), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        boolean zoomed = mImageView.getScaleX() > 1f;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed && !mScaleDetector.isInProgress()) {
            pan(ev.getRawX() - mLastRawX, ev.getRawY() - mLastRawY);
        }
        mLastRawX = ev.getRawX();
        mLastRawY = ev.getRawY();
        if (v.getParent() != null && (zoomed || ev.getPointerCount() > 1)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Where the picture is drawn inside the view, or null when there is none. */
    private RectF displayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
                : new RectF(0, 0, mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight(),
                mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom());
        mImageView.getImageMatrix().mapRect(rect);
        rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        return rect;
    }

    /** Scales the view about (px, py) when it starts from 1x, else about the point it already zooms on. */
    private void zoomTo(float scale, float px, float py) {
        if (mImageView.getScaleX() <= 1f) {
            mImageView.setPivotX(px);
            mImageView.setPivotY(py);
        }
        // Zooms by scaling and moving the whole view, where PhotoView draws the picture through
        // the image matrix.
        mImageView.setScaleX(scale);
        mImageView.setScaleY(scale);
        pan(0, 0);
    }

    /** Moves a zoomed picture, keeping the view's box covered. */
    private void pan(float dx, float dy) {
        float s = mImageView.getScaleX() - 1f;
        float maxX = mImageView.getPivotX() * s;
        float minX = -(mImageView.getWidth() - mImageView.getPivotX()) * s;
        float maxY = mImageView.getPivotY() * s;
        float minY = -(mImageView.getHeight() - mImageView.getPivotY()) * s;
        mImageView.setTranslationX(Math.max(minX, Math.min(mImageView.getTranslationX() + dx, maxX)));
        mImageView.setTranslationY(Math.max(minY, Math.min(mImageView.getTranslationY() + dy, maxY)));
    }
}
