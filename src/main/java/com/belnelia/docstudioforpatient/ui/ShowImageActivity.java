/*
 * Shows one image full screen with pinch zoom, taken from the "url" intent extra or, when that
 * extra is the literal "attach", from the "path" extra. initView has to run before initData,
 * because displayImage loads into the PhotoView and hides the progress bar that initView looks up.
 * A tap on the photo closes the screen. A long press builds a bottom menu whose save entry reloads
 * the same source as a bitmap and writes it to savePath. onDestroy clears any Glide request tied
 * to the root view.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wolfview.PhotoView.PhotoView;
import com.wolfview.PhotoView.PhotoViewAttacher;

import java.util.List;

/**
 * 页面名：查看大图页面
 * 功能描述：查看附件大图页面
 */
@NBSInstrumented
public class ShowImageActivity extends BaseActivity {
    private PhotoView imageView;
    /**
     * Keeps the last bitmap handed to the save target.
     */
    private Bitmap bitmap = null;
    private List<Attachment> attachmentList;
    /**
     * Raw "url" extra; the value "attach" is a marker meaning the image is a local file whose path
     * is held in savePath.
     */
    private String url;
    /**
     * Set only in the "attach" case; the save action writes the downloaded bitmap to this path.
     */
    private String savePath;
    private int position;
    private ProgressBar progressBar;
    /**
     * Rebuilt on every long press; the touch and click handlers dismiss whichever window this
     * field holds at that moment.
     */
    private PopupWindow popWindow;

    @Override
    protected void initView(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.activity_show_image, null);
        setContentView(view);
        progressBar = getViewById(R.id.progress_bar);
        imageView = getViewById(R.id.image);
        // A single tap on the photo closes the viewer.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popWindow();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The "url" extra has to be present, since equals is called on it. Example: url "attach"
        // with path "/x/a.jpg" loads that file path; any other url is loaded directly.
        if (url.equals("attach")) {
            savePath = intent.getStringExtra("path");
            displayImage(savePath, imageView);
        } else {
            displayImage(url, imageView);
        }
    }


    /**
     * Loads the source asynchronously, with a white placeholder while loading and a default
     * attachment image on error. Both listener callbacks hide the progress bar and return false,
     * so Glide still sets the loaded drawable or the error image into the view.
     */
    void displayImage(String imageUrl, final ImageView imageView) {
        Glide.with(this).load(imageUrl)
                .placeholder(R.color.white)
                .error(R.mipmap.image_attach_default)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * Builds the save/cancel menu and shows it at the bottom of the screen, anchored to the window
     * that holds R.id.linear. Each call creates a new PopupWindow and inflates a new layout.
     */
    private void popWindow() {
        /**
         * 显示PopupWindow
         */
        popWindow = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.popupwindow_show_image, null);
        //获取控件
        TextView textSave = (TextView) mView.findViewById(R.id.text_save);
        TextView textCancel = (TextView) mView.findViewById(R.id.text_cancel);
        //设置PopupWindow
        popWindow.setContentView(mView);

        //设置弹出窗口尺寸为全屏和包裹内容
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置触屏
        popWindow.setFocusable(true);
        //透明
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(cd);
        // 背景透明处理
        popWindow.getBackground().setAlpha(0);
        //设置弹出窗口的显示位置（底部并水平居中）
        popWindow.showAtLocation((View) findViewById(R.id.linear),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //更新窗口状态
        popWindow.update();
        // Handles touches on the menu's content view: only a finger lifted above the top edge of
        // pop_layout dismisses it. Example: with pop_layout's top at 300 px, a release at y 120
        // closes the menu and a release at y 400 does not. Returning true consumes every touch.
        mView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popWindow.dismiss();
                    }
                }
                return true;
            }
        });

        textSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the displayed image, fit-centred into 250x250, to savePath. The
                // load runs asynchronously, so the menu closes before the file is written and the
                // toast appears later.
                Glide.with(ShowImageActivity.this).
                        load(url.equals("attach") ? savePath : url)
                        .asBitmap().fitCenter()
                        .into(new SimpleTarget<Bitmap>(250, 250) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                // Keeps the bitmap in the field and writes it to savePath before
                                // showing the success toast.
                                bitmap = resource;
                                ImageUtil.saveBitmapToFile(bitmap, savePath);
                                ToastUtil.getNormalToast(ShowImageActivity.this, "保存成功");
                            }

                        });
                popWindow.dismiss();

            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears any Glide request attached to the root view before the activity is torn down.
        Glide.clear(view);
        super.onDestroy();
    }

    /**
     * Root view inflated in initView; onDestroy passes it to Glide.clear.
     */
    View view = null;


}
