/*
 * Loads the local image named by EXTRA_PATH into a PhotoView with Glide and finishes the activity
 * when the photo is tapped.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belnelia.docstudioforpatient.R;
import com.bumptech.glide.Glide;
import com.wolfview.PhotoView.PhotoView;
import com.wolfview.PhotoView.PhotoViewAttacher;

import java.io.File;

/**
 * 选图时长按缩略图打开的单张大图预览，可缩放，点一下图片关闭(CloseOnPhotoTap)
 */
public class MultiImageShowActivity extends Activity {

    /** 要预览的图片本地路径 */
    public static final String EXTRA_PATH = "path";

    PhotoView photoView;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_show);
        photoView = (PhotoView) findViewById(R.id.image);
        photoView.setOnPhotoTapListener(new CloseOnPhotoTap(this));
        path = getIntent().getStringExtra(EXTRA_PATH);
        // Glide loads in the background and shows the error image if the file cannot be read or
        // decoded.
        Glide.with(this).load(new File(path)).error(R.mipmap.icon_image_error).into(photoView);
    }

    /**
     * A static nested class that holds the activity explicitly, so the listener keeps no hidden
     * outer reference besides the one it is given.
     */
    static class CloseOnPhotoTap
            implements PhotoViewAttacher.OnPhotoTapListener {
        final MultiImageShowActivity activity;

        CloseOnPhotoTap(MultiImageShowActivity activity) {
            this.activity = activity;
        }

        // Tapping the photo closes the viewer
        @Override
        public void onPhotoTap(View view, float x, float y) {
            this.activity.finish();
        }
    }
}
