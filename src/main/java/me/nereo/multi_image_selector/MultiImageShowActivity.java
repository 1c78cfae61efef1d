package me.nereo.multi_image_selector;

import android.app.Activity;
import android.os.Bundle;

import com.belnelia.docstudioforpatient.R;
import com.bumptech.glide.Glide;
import com.wolfview.PhotoView.PhotoView;

import java.io.File;

/**
 * 选图时长按缩略图打开的单张大图预览，可缩放，点一下图片关闭(MultiImageShowActivity$1)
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
        photoView.setOnPhotoTapListener(new MultiImageShowActivity$1(this));
        path = getIntent().getStringExtra(EXTRA_PATH);
        Glide.with(this).load(new File(path)).error(R.mipmap.icon_image_error).into(photoView);
    }
}
