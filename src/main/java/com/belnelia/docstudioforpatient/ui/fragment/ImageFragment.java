/*
 * Displays one image from a record's image series in a PhotoView, with an "n/size" counter, and
 * fetches the remarks attached to that record. newInstance packs the URL, zero-based position,
 * total size, record id and user info into the arguments. initView binds the views, and initData
 * unpacks those arguments, starts the Glide load and sends the remark request. When the request
 * succeeds, the remark count appears beside the record icon. Tapping the icon opens a bottom popup
 * listing the remarks, or shows a toast while the list is still empty.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Context;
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
import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.RecordRemark;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.RecordRemarkListResponse;
import com.belnelia.docstudioforpatient.ui.adapter.RecordRemarkListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wolfview.PhotoView.PhotoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class ImageFragment extends BaseFragment {
    /**
     * Argument keys, shared by newInstance, which writes them, and initData, which reads them
     * back.
     */
    private static final String IMAGE_URL = "image";
    private static final String POSITION = "position";
    private static final String SIZE = "size";
    private static final String RECORDID = "recordId";
    private static final String USERINFO = "userInfo";
    private ProgressBar progressBar;
    private TextView tvPosition, tvNumber;
    private String imageUrl;
    private ImageView ivRecord;
    private PopupWindow popWindow;
    private ListView lvRecord;
    /**
     * Remains 0 if no arguments were set.
     */
    private int size = 0;
    private int position = 0;
    private UserInfo mUserInfo;
    /**
     * Starts empty, so a tap that comes before the response arrives shows the toast. On success
     * the whole list reference is replaced.
     */
    private List<RecordRemark> recordRemarks = new ArrayList<>();
    String mRecordId;

    PhotoView image;

    /**
     * position is zero-based: position 2 with size 5 displays "3/5".
     */
    public static ImageFragment newInstance(String imageUrl, int position, int size, String recordId, UserInfo userInfo) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageUrl);
        bundle.putInt(POSITION, position);
        bundle.putInt(SIZE, size);
        bundle.putString(RECORDID, recordId);
        // Stored as Serializable and cast back to UserInfo in initData.
        bundle.putSerializable(USERINFO, userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_image);
        tvPosition = (TextView) getViewById(R.id.tv_position);
        image = (PhotoView) getViewById(R.id.image);
        progressBar = (ProgressBar) getViewById(R.id.progress_bar);
        ivRecord = (ImageView) getViewById(R.id.iv_record);
        ivRecord.setOnClickListener(this);
        tvNumber = (TextView) getViewById(R.id.tv_number);
        initData();
    }

    private void initData() {
        // Without arguments, imageUrl, mRecordId and mUserInfo stay null and the counter reads
        // "1/0".
        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMAGE_URL);
            position = getArguments().getInt(POSITION, 0);
            size = getArguments().getInt(SIZE, 0);
            mRecordId = getArguments().getString(RECORDID);
            mUserInfo = (UserInfo) getArguments().getSerializable(USERINFO);
        }

        displayImage(imageUrl, image);

        // The leading "" makes the whole expression string concatenation, so '/' is appended as a
        // character. Without it, (position + 1) + '/' would be integer addition.
        tvPosition.setText("" + (position + 1) + '/' + size);
        getRecordRemark(mRecordId);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_record:
                // The check uses whatever list the last successful request stored.
                if (recordRemarks.size() > 0) {
                    popWindow();
                } else {
                    ToastUtil.getNormalToast(getActivity(), "该图片没有医生添加备注");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void displayImage(String imageUrl, final ImageView imageView) {
        // Using the application context ties this load to the app's lifecycle, not this
        // fragment's. It is therefore not paused or cleared with the fragment.
        Glide.with(BaseApplication.getApp())
                .load(imageUrl)
                .placeholder(R.color.white)
                .error(R.mipmap.icon_image_error)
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

    private void popWindow() {
        // A new popup is built on each tap, and the field then refers to the latest one.
        popWindow = new PopupWindow(getActivity());
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.popwindow_edit_record, null);
        lvRecord = (ListView) mView.findViewById(R.id.lv_record);
        // The adapter receives the current recordRemarks reference, filled by getRecordRemark.
        lvRecord.setAdapter(new RecordRemarkListAdapter(getActivity(), recordRemarks));
        //设置弹出窗体的View
        popWindow.setContentView(mView);
        //设置弹出窗体的宽
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        popWindow.setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        // Alpha 0 makes the semi-transparent background fully invisible while keeping a non-null
        // background. On older platform versions, a popup without a background does not close on
        // an outside touch or the back key.
        popWindow.getBackground().setAlpha(0);
        // Shown bottom-centred in the window of the R.id.linear view, with its bottom edge raised
        // 70 pixels.
        popWindow.showAtLocation((View) getViewById(R.id.linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 70);
        popWindow.update();
    }

    void getRecordRemark(String mRecordId) {
        // The request runs asynchronously. Until it succeeds, recordRemarks stays empty and the
        // count stays hidden.
        PersonalDataSource.getInstance().getRecordRemarkList(mRecordId, mUserInfo.getUserId()).enqueue(new ResponseCallBack<RecordRemarkListResponse>(getActivity()) {
            @Override
            public void onSuccess(Response<RecordRemarkListResponse> response) {
                recordRemarks = response.body().Data;
                // For example, three remarks show "(3)". With zero remarks, tvNumber keeps
                // whatever visibility the layout gives it.
                if (recordRemarks.size() > 0) {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText("(" + recordRemarks.size() + ")");
                }
            }
        });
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
