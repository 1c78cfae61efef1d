/*
 * Shows one image full screen with zoom, together with the doctor remarks attached to it. initData
 * reads the cached userInfo and the url and recordId extras, loads the image with Glide and
 * requests the remark list from PersonalDataSource. A non-empty result reveals a count badge.
 * Tapping the photo closes the screen. Tapping the record icon opens a bottom popup listing the
 * remarks, or shows a toast when there are none. recordRemarks is shared between the network
 * callback, the click handler and the popup adapter.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.RecordRemark;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.RecordRemarkListResponse;
import com.belnelia.docstudioforpatient.ui.adapter.RecordRemarkListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wolfview.PhotoView.PhotoView;
import com.wolfview.PhotoView.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class ShowBigImageActivity extends BaseActivity implements TraceFieldInterface {
    private PhotoView imageView;
    /**
     * The cache is opened in initData and used once to read the object stored under the key
     * "userInfo".
     */
    private ACache aCache;
    /**
     * Cast from the cached object and read by getRecordRemark for the user id, so it must be
     * loaded before that request is made.
     */
    private UserInfo userInfo;
    private ProgressBar progressBar;
    private String url;
    private ImageView ivRecord,ivNumber;
    private TextView tvNumber;
    private PopupWindow popWindow;
    private ListView lvRecord;
    /**
     * Starts empty, so a tap on the record icon before the remark request completes shows the
     * no-remarks toast. onSuccess replaces this list object instead of filling it.
     */
    private List<RecordRemark> recordRemarks = new ArrayList<>();
    /**
     * Taken from the starting intent's "recordId" extra and sent with the remark request.
     */
    String recordId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root layout is inflated here and kept in the field view so that onDestroy can pass
        // it to Glide.clear.
        view = getLayoutInflater().inflate(R.layout.activity_show_big_image, null);
        setContentView(view);
        progressBar = (ProgressBar) getViewById(R.id.progress_bar);
        imageView = (PhotoView) getViewById(R.id.image);
        ivRecord = (ImageView) getViewById(R.id.iv_record);
        ivRecord.setOnClickListener(this);
        ivNumber = (ImageView) getViewById(R.id.iv_number);
        tvNumber = (TextView) getViewById(R.id.tv_number);
        // A tap on the photo finishes the activity instead of zooming.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        userInfo = (UserInfo) aCache.getAsObject("userInfo");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        recordId = intent.getStringExtra("recordId");
        // Both calls rely on values read just above: the image needs url, and the remark request
        // needs recordId and userInfo. This order must therefore be kept.
        displayImage(url, imageView);
        getRecordRemark();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_record:
                // The popup opens only when at least one remark has arrived; an empty list shows a
                // toast instead.
                if(recordRemarks.size()>0)
                popWindow();
                else
                ToastUtil.getNormalToast(ShowBigImageActivity.this,"该图片没有医生添加备注");
                break;
            default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 异步加载图片，加载失败时重新加载
     *
     * @param imageUrl
     * @param imageView
     */
    void displayImage(final String imageUrl, final ImageView imageView) {
        // While loading, the view shows white, and on error it shows the default attachment image.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.color.white)
                .error(R.mipmap.image_attach_default)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On failure the progress bar is hidden and the same load is started again
                        // for the same view. Returning false lets Glide apply its error drawable.
                        progressBar.setVisibility(View.GONE);
                        displayImage(imageUrl, imageView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves it to Glide to set the loaded drawable on the
                        // view.
                        return false;
                    }
                })
                .into(imageView);
    }

    private void popWindow() {
        // A new popup and a new adapter are built on every call, so each opening shows the list as
        // it is at that moment.
        popWindow = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.popwindow_edit_record, null);
        lvRecord = (ListView) mView.findViewById(R.id.lv_record);
        lvRecord.setAdapter(new RecordRemarkListAdapter(this,recordRemarks));
        popWindow.setContentView(mView);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key and touch input away from the activity while it
        // is shown.
        popWindow.setFocusable(true);
        //设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        // A background drawable is set but its alpha is reduced to 0, so nothing shows behind the
        // list. Having a background is what lets a focusable PopupWindow be dismissed by an
        // outside touch. The popup is then anchored at the bottom centre of the R.id.linear view.
        popWindow.getBackground().setAlpha(0);
        // 设置弹出的位置
        popWindow.showAtLocation((View) getViewById(R.id.linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWindow.update();
    }

    void getRecordRemark(){
        // Uses recordId from the intent and the user id of the cached userInfo, both of which are
        // set in initData before this call.
        PersonalDataSource.getInstance().getRecordRemarkList(recordId,userInfo.getUserId()).enqueue(new ResponseCallBack<RecordRemarkListResponse>(this) {
            @Override
            public void onSuccess(Response<RecordRemarkListResponse> response) {
                // The reply list replaces the field, so later clicks and popups use it. When the
                // list is empty, the badge stays hidden.
                recordRemarks = response.body().Data;
                if(recordRemarks.size()>0){
                    ivNumber.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    // The count is concatenated into a String so the text overload of setText is
                    // used. An int passed alone would be read as a string resource id; for
                    // example, three remarks display as "3".
                    tvNumber.setText(""+recordRemarks.size());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Glide.clear receives the root view that was stored in initView, and this happens before
        // the base class tears the activity down.
        Glide.clear(view);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing for this screen starts after super.onCreate returns, and the later lifecycle
        // overrides report to the same engine.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    /**
     * Holds the inflated root layout; it is assigned in initView and read in onDestroy.
     */
    View view=null;
}
