/*
 * Screen for re-uploading a case. It loads the case by the "modelId" extra and lists only the
 * files whose check status is 3, each with its remark and image, plus the doctor's suggestion. A
 * grid lets the user pick up to nine images, compressing large ones in the background. The grid
 * and the upload share imagePaths, whose last entry is the placeholder "默认图片" that opens the
 * picker. Commit uploads every real path as multipart; on success, a non-empty "eventId" extra
 * triggers a close-alarm request that broadcasts "CLOSE_TREAMENT".
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.GsonTool;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.UploadCaseBean;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.InspectionImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.ui.widget.MyListView;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Desc：上传模案
 */
@NBSInstrumented
public class UploadCaseActivity extends BaseActivity implements TraceFieldInterface {
    //审核列表
    private MyListView lvUpload;
    //医生建议
    private TextView mTvSuggest;
    /**
     * Shown when the case request starts and dismissed in both callbacks, including the
     * early-return and IOException paths.
     */
    private CustomProgressDialog progressDialog = null;
    private MyGridView gvInspection;
    /**
     * Backs the grid; holds the picked image paths followed by the single "默认图片" placeholder
     * entry, which is both the picker trigger and excluded from upload.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Read from the launching intent; when null or empty, a successful upload skips the
     * close-alarm request.
     */
    private String mEventId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.listview_inspection_head);
        progressDialog = new CustomProgressDialog(this);
        mTvSuggest = (TextView) getViewById(R.id.text_suggest);
        lvUpload = (MyListView) getViewById(R.id.lv_upload);
        // Hides the notice block and shows the container that receives the inflated title bar
        // below.
        getViewById(R.id.ll_notice).setVisibility(View.GONE);
        LinearLayout ll= (LinearLayout) getViewById(R.id.ll_container);
        ll.setVisibility(View.VISIBLE);
        View titleView = View.inflate(this, R.layout.common_titlebar, null);
        TextView textTitle = (TextView) titleView.findViewById(R.id.text_title);
        textTitle.setText(getResources().getString(R.string.upload_case));
        Button righBt = (Button) titleView.findViewById(R.id.button_right);
        righBt.setVisibility(View.VISIBLE);
        righBt.setText(getResources().getString(R.string.commit));
        Button leftBt = (Button) titleView.findViewById(R.id.button_left);
        // Both title buttons route to this activity's onClick, which finishes on the left button
        // and uploads on the right.
        righBt.setOnClickListener(this);
        leftBt.setOnClickListener(this);
        ll.addView(titleView);
        gvInspection = (MyGridView) getViewById(R.id.gv_inspection);
        // Seeds the grid with only the placeholder, so the first cell opens the picker before
        // anything is chosen.
        imagePaths.add("默认图片");
        // The adapter is stored in InspectionActivity's static field, so that activity and this
        // one share whichever adapter was built last.
        InspectionActivity.adapter = new InspectionImageGridAdapter(UploadCaseActivity.this, imagePaths);
        gvInspection.setAdapter(InspectionActivity.adapter);
        gvInspection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                String imgs = imagePaths.get(position);
                // Matches by substring, so any path containing the placeholder text is treated as
                // the add button.
                if (imgs.contains("默认图片")) {
                    Intent intent = new Intent(UploadCaseActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片的按钮
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", 9);
                    // 默认选择
                    intent.putExtra("default_list", imagePaths);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // The current list, placeholder included, goes in as the default selection;
                    // onActivityResult handles request code 1001.
                    startActivityForResult(intent, 1001);
                } else {
                    // Real images open in a viewer with the "attach" url flag and the tapped path.
                    startActivity(new Intent(UploadCaseActivity.this, ShowImageActivity.class).putExtra("url", "attach").putExtra("path", imgs));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        String modelId = getIntent().getStringExtra("modelId");
        mEventId = getIntent().getStringExtra("eventId");
        // Both extras may be null; modelId is passed to the request unchecked.
        getUploadCaseData(modelId);
    }


    //获取模案数据
    private void getUploadCaseData(String modelId) {
        progressDialog.createDialog(this);
        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        appointmentDataSource.getUploadCase(modelId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Returning inside try still runs finally, so the dialog closes even for an
                    // empty body.
                    if (response.body() == null) {
                        return;
                    }
                    String result = response.body().string();
                    Gson gson = GsonTool.getGson();
                    UploadCaseBean uploadCaseBean = NBSGsonInstrumentation.fromJson(gson, result, UploadCaseBean.class);
                    // The detail view is only filled on a parsed, successful response; otherwise
                    // the screen stays empty with no message.
                    if (uploadCaseBean != null && uploadCaseBean.isIsSuccess()) {
                        initDetailData(uploadCaseBean.getData());
                    }
                } catch (IOException e) {
                    return;
                } finally {
                    progressDialog.stopProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures show a toast; the other failure paths in onResponse are silent.
                ToastUtil.getToast(UploadCaseActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    //初始化数据
    private void initDetailData(final UploadCaseBean.DataBean data) {
        mTvSuggest.setText("医生建议: " + data.getDocRemark());
        List<UploadCaseBean.DataBean.FileListBean> fileListBeen = new ArrayList<>();
        final List<String> photoPaths = new ArrayList<>();
        // Filters to check status 3 in one loop so fileListBeen and photoPaths stay index-aligned;
        // e.g. statuses [1,3,3] give two rows whose positions 0 and 1 map to the second and third
        // paths.
        for (int i = 0; i < data.getFileList().size(); i++) {
            if (data.getFileList().get(i).getCheckStatus() == 3) {
                fileListBeen.add(data.getFileList().get(i));
                photoPaths.add(data.getFileList().get(i).getFilePath());
            }
        }
        lvUpload.setAdapter(new UploadListAdapter(this, fileListBeen));
        lvUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(UploadCaseActivity.this, GridViewImagePagerActivity.class);
                // The list position is reused as the pager start index, which is valid because of
                // the alignment built above.
                intent.putExtra("IMAGELIST", (Serializable) photoPaths);
                intent.putExtra("POSITION", position);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Binds each filtered file to one row: remark with a fixed prefix, file name, and an image
     * loaded by path.
     */
    class UploadListAdapter extends CommonAdapter<UploadCaseBean.DataBean.FileListBean> {
        private Context context;

        public UploadListAdapter(Context context, List<UploadCaseBean.DataBean.FileListBean> datas) {
            super(context, datas, R.layout.listview_inspection_upload);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, int position, UploadCaseBean.DataBean.FileListBean uploade) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_src);
            // Remark and name go through StringUtil.ChangeText before display.
            holder.setText(R.id.text_content, "审核失败: " + StringUtil.ChangeText(uploade.getCheckRemark()));
            holder.setText(R.id.text_name, StringUtil.ChangeText(uploade.getFileName()));
            // Shows the default attachment image until the remote image is loaded.
            Glide.with(context).load(uploade.getFilePath())
                    .placeholder(R.mipmap.image_attach_default)
                    .into(imageView);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave imagePaths untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 获取返回的图片列表
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < list.size(); i++) {
                        File file = new File(list.get(i));
                        // A size value of at least 4 for unit type 3 sends the file to
                        // compression; smaller files are added directly.
                        if (FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 3) >= 4) {
                            // Compression runs on the io scheduler; its result later takes the
                            // original's place in the list that loadAdpater below rebuilds.
                            compressWithRx(file);
                        } else {
                            String filePath = file.getAbsolutePath();
                            imagePaths.add(filePath);
                        }
                    }
                    // Rebuilds imagePaths from the returned list, so the grid shows exactly the
                    // picker's selection with the placeholder re-appended.
                    loadAdpater(list);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片压缩
     */
    private void compressWithRx(final File original) {
        // Each call runs independently; several large files produce concurrent compressions, each
        // replacing its own original's entry.
        Luban.get(this)
                .load(original)
                .putGear(3)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        // On error the stream completes empty, so the subscriber is never called
                        // and the uncompressed path stays in the list.
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        String filePath = file.getAbsolutePath();
                        // Looks the original up by absolute path at completion time; if the list
                        // no longer contains it, the result is dropped.
                        int index = imagePaths.indexOf(original.getAbsolutePath());
                        if (index >= 0) {
                            imagePaths.set(index, filePath);
                        }
                    }
                });
    }

    /**
     * Replaces the grid contents with the given paths. The passed list is itself modified:
     * placeholder entries are removed and one is appended at the end.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // Removing by index inside an ascending loop shifts later items left by one.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }
        // Keeping the placeholder last makes it the final grid cell, e.g. two picks give [a, b,
        // "默认图片"].
        paths.add("默认图片");
        imagePaths.addAll(paths);
        // A new adapter is built on every call rather than notifying the old one, and again
        // replaces the shared static reference.
        InspectionActivity.adapter = new InspectionImageGridAdapter(UploadCaseActivity.this, imagePaths);
        gvInspection.setAdapter(InspectionActivity.adapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // Uploads the current imagePaths, so compressions that have not finished yet are
                // sent as their originals.
                loadImage(imagePaths);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //上传模案
    private void loadImage(ArrayList<String> paths) {
        // Part names carry the filename inside the key: the embedded quotes close the name field
        // and add a filename so each part is sent as a file.
        Map<String, RequestBody> photos = new HashMap<>();
        RequestBody requestBody;
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                // Skips the placeholder; if nothing else is present, the map stays empty and the
                // request is still sent.
                if (!paths.get(i).contains("默认图片")) {
                    // The index i keeps keys distinct even when the time text repeats; a repeated
                    // key would overwrite the earlier photo in the HashMap.
                    photos.put("photos\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i))));
                }
            }
        }
        // The non-file part of the request is an empty plain-text body.
        requestBody = RequestBody.create(MediaType.parse("text/plain"), "");
        UploadDataSource uploadDataSource = new UploadDataSource();
        // Only success is handled here; failure handling is left to ResponseCallBack.
        uploadDataSource.upload(requestBody, photos).enqueue(new ResponseCallBack<UploadResponse>(this) {
            @Override
            public void onSuccess(Response<UploadResponse> response) {
                ToastUtil.getNormalToast(UploadCaseActivity.this, "上传病历成功");
                // The close-alarm request is started but not awaited; the activity finishes right
                // after.
                if (!TextUtils.isEmpty(mEventId)) {
                    closeCommission(mEventId);
                }
                finish();
            }
        });
    }

    /**
     * Closes the alarm for the given event and, on success, broadcasts "CLOSE_TREAMENT" to
     * whatever receivers are registered.
     */
    private void closeCommission(String eventId){
        new AppointmentDataSource().closeAlarm(eventId).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                Intent intent=new Intent();
                intent.setAction("CLOSE_TREAMENT");
                sendBroadcast(intent);
            }
        });
    }

    /**
     * This hook and the remaining lifecycle overrides report each stage to the tracing agent keyed
     * by the class name, then defer to the superclass.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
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
}
