/*
 * Lets a patient view a follow-up check fetched from the server, pick up to nine images and upload
 * them against the visit's eventId. initData reads the intent extras, seeds imagePaths with the
 * placeholder entry and requests the check data, which handerData renders into the header. It
 * relies on lvInspection, which initView sets. imagePaths is the shared state: grid clicks, picker
 * results, asynchronous compression and the submit button all read or rewrite it, with the
 * placeholder kept last as the tile that opens the picker. Submitting turns every non-placeholder
 * path into a multipart part and closes the screen on a successful response.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.Insepection;
import com.belnelia.docstudioforpatient.model.wrapper.response.InspectionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.InspectionImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.InspectionListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.ui.widget.MyListView;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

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
 * 复查复验
 *
 */
@NBSInstrumented
public class InspectionActivity extends BaseActivity implements TraceFieldInterface {

    private ListView lvInspection;// listview
    /**
     * Static, so it holds whichever grid adapter was built last; initData and loadAdpater replace
     * it each time the grid is rebuilt.
     */
    public static InspectionImageGridAdapter adapter;//图片适配器
    private InspectionListAdapter iAdapter;// 回诊检查数据适配器
    private String actionInfo;//医生建议
    private String eventId;//就诊事件 id
    private String modelId;//复查复验事件Id(理疗，敷贴，输液)
    //头部文件控件
    private TextView textName;//检查名称
    private TextView textTime;//添加时间
    private TextView textSuggest;//医生建议
    private MyGridView gvInspection;//上传的图片
    /**
     * Picked image paths in grid order plus the placeholder entry 默认图片, which opens the picker
     * when clicked and is skipped by the upload and by the empty-list check.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//添加图片路径
    private TextView textYiShangChuan;//已上传Tv
    private MyListView lvUpload;//已上传的图片数据 -- 审核错误
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("检查检验");
        buttonRight = (Button) getViewById(R.id.button_right);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("提交");
        lvInspection = (ListView) getViewById(R.id.lv_inspection);
    }

    /**
     * Inflates the list header and caches its views in fields. lvInspection must already be set by
     * initView, and the header must be added before the grid setup or handerData touch these
     * fields.
     */
    void addHeadView() {
        View view = View.inflate(this, R.layout.listview_inspection_head, null);
        textName = (TextView) view.findViewById(R.id.text_name);
        textTime = (TextView) view.findViewById(R.id.text_time);
        textSuggest = (TextView) view.findViewById(R.id.text_suggest);
        gvInspection = (MyGridView) view.findViewById(R.id.gv_inspection);
        textYiShangChuan = (TextView) view.findViewById(R.id.tv_yishangchuan);
        lvUpload = (MyListView) view.findViewById(R.id.lv_upload);

        lvInspection.addHeaderView(view);
    }

    @Override
    protected void initData() {
        addHeadView();
        progressDialog = new CustomProgressDialog(this);
        Intent it = getIntent();
        actionInfo = it.getStringExtra("actionInfo");
        eventId = it.getStringExtra("eventId");
        modelId = it.getStringExtra("modelId");
        // Starts the list with only the placeholder, so the grid shows a single tile that opens
        // the picker.
        imagePaths.add("默认图片");
        adapter = new InspectionImageGridAdapter(this, imagePaths);
        gvInspection.setAdapter(adapter);
        gvInspection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                String imgs = imagePaths.get(position);
                // A path containing the placeholder text opens the picker with up to 9 selections
                // and the current list passed as preselected. Any other entry opens
                // ShowImageActivity to preview that path.
                if (imgs.contains("默认图片")) {
                    /** 打开选择,本次允许选择的数量 */
                    Intent intent = new Intent(InspectionActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示相机
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 9);
                    // 当前已选中的图片
                    intent.putExtra("default_list", imagePaths);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 打开选择界面
                    startActivityForResult(intent, 1001);
                } else {
                    startActivity(new Intent(InspectionActivity.this, ShowImageActivity.class).putExtra("url", "attach").putExtra("path", imgs));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The request is asynchronous, so the header texts stay empty until the response reaches
        // handerData.
        getDoctorSuggest(eventId, modelId);
        iAdapter = new InspectionListAdapter(this);
        lvInspection.setAdapter(iAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right://上传
                // Only the placeholder left means nothing to send. For [默认图片] this shows a toast
                // and leaves the switch, while [/a.jpg, 默认图片] goes on to upload. The break still
                // reaches the trace exit call below.
                if (imagePaths.contains("默认图片") && imagePaths.size() <=1) {
                    ToastUtil.getNormalToast(this, "请添加图片后上传");
                    break;
                }
                loadImage(imagePaths);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 获取医生的建议
     */
    private void getDoctorSuggest( String eventId, String modelId) {
        // The dialog opened here is closed in both callbacks. A null body or IsSuccess false just
        // closes it without a message.
        progressDialog.createDialog(this);
        new AppointmentDataSource().getFollowUpProduct( eventId, modelId).enqueue(new Callback<InspectionResponse>() {
            @Override
            public void onResponse(Call<InspectionResponse> call, Response<InspectionResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        handerData(response.body().Data);//处理检查数据
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<InspectionResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(InspectionActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * Chooses the header content by whether any images were already uploaded. With uploads, the
     * name shows 暂无, the suggestion comes from the intent's actionInfo, the time is hidden, and
     * only entries with CheckStatus 3 are listed, each labelled as failing review. Without
     * uploads, the name, creation time and suggestion come from the server data and the uploaded
     * label is blanked.
     */
    void handerData(Insepection datas) {
        if (datas.getUploadedImageList().size() > 0) {
            textName.setText("暂无");
            textSuggest.setText("医生建议: " + StringUtil.ChangeText(actionInfo));
            textTime.setVisibility(View.GONE);
            List<Insepection.UploadeImageListEntity> UploadedImageList = new ArrayList<>();
            for (int i = 0; i < datas.getUploadedImageList().size(); i++) {
                if (datas.getUploadedImageList().get(i).CheckStatus == 3) {
                    UploadedImageList.add(datas.getUploadedImageList().get(i));
                }
            }
            lvUpload.setAdapter(new UploadListAdapter(this, UploadedImageList));
        } else {
            textName.setText(datas.getFollowUpTestName());
            textTime.setText(TimeUtil.replaceTime(datas.getEventCreateDateTime()));
            textSuggest.setText("医生建议: " + datas.getDoctorSuggest());
            textYiShangChuan.setText("");
        }

    }

    /**
     * 上传图片
     */
    private void loadImage(ArrayList<String> path) {
        Map<String, RequestBody> map = new HashMap<>();
        if (path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                if (!path.get(i).contains("默认图片")) {
                    // Each key carries the field name photos followed by a filename clause, giving
                    // parts named case<time>_<i>.png; the index i keeps keys distinct when several
                    // parts share one time value. For [/a.png, /b.png, 默认图片] only i = 0 and i = 1
                    // become parts.
                    map.put("photos\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(path.get(i))));
                }
            }
        }
        progressDialog.createDialog(this);
        // eventId is sent as a plain-text part beside the photo map. On success the toast shows
        // and finish() runs before the dialog is stopped. A failed or empty response keeps the
        // screen open with the picked images.
        new UploadDataSource().upload(RequestBody.create(MediaType.parse("text/plain"), eventId), map).enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        ToastUtil.getNormalToast(InspectionActivity.this, "上传病历成功");
                        finish();
                    } else {
                        ToastUtil.getNormalToast(InspectionActivity.this, "上传图片失败");
                    }
                } else {
                    ToastUtil.getNormalToast(InspectionActivity.this, "上传图片失败");
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(InspectionActivity.this, R.string.request_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early, so data is only read on RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1001:
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    File f = new File(path.get(i));
                    // 文件大小，单位类型 3
                    double size = FileSizeUtil.getFileOrFilesSize(f.getAbsolutePath(), 3);
                    // Size is measured in the unit selected by 3. A file at 4 or more in that unit
                    // goes to compression; smaller files are used as picked.
                    if (size >= 4) {
                        // Compression is asynchronous; when it ends, the compressed file takes the
                        // original's place in the imagePaths that loadAdpater below rebuilds.
                        compressWithRx(f);
                    } else {
                        String filePath = f.getAbsolutePath();
                        imagePaths.add(filePath);
                    }
                    LogUtils.d("size", size + "");
                }

                // imagePaths is rebuilt here from the picker's own result list, so the grid order
                // follows the selection order and still holds the original paths that compression
                // swaps out later.
                loadAdpater(path);
                break;
        }
    }

    /**
     * Clears imagePaths, drops placeholder entries from paths, appends a single placeholder and
     * installs a new grid adapter. For a pick of [/a, /b] the list becomes [/a, /b, 默认图片]. paths
     * is changed in place, so the caller's list gains the placeholder too.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }
        paths.add("默认图片");
        imagePaths.addAll(paths);
        adapter = new InspectionImageGridAdapter(InspectionActivity.this, imagePaths);
        gvInspection.setAdapter(adapter);
        // Logs the resulting list as JSON. A conversion failure is only printed and does not undo
        // the grid update.
        try {
            JSONArray obj = new JSONArray(imagePaths);
            Log.e("--", NBSJSONArrayInstrumentation.toString(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the uploaded images that handerData hands over, showing each one's thumbnail, file
     * name and review remark.
     */
    class UploadListAdapter extends CommonAdapter<Insepection.UploadeImageListEntity> {

        private Context context;

        public UploadListAdapter(Context context, List<Insepection.UploadeImageListEntity> datas) {
            super(context, datas, R.layout.listview_inspection_upload);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, int position, Insepection.UploadeImageListEntity uploade) {
            ImageView imageView = holder.getView(R.id.iv_src);
            holder.setText(R.id.text_content, "审核失败: " + StringUtil.ChangeText(uploade.CheckRemark));
            holder.setText(R.id.text_name, StringUtil.ChangeText(uploade.FileName));
            // Glide loads FilePath into the row image and shows the default attachment image until
            // it arrives.
            Glide.with(context).load(uploade.FilePath).placeholder(R.mipmap.image_attach_default).into(imageView);
        }
    }

    /**
     * Compresses one file with Luban at gear 3 on an IO thread and delivers the result on the main
     * thread, so imagePaths is only changed on the UI thread. Errors are printed and turned into
     * an empty stream, which leaves the original path in place.
     */
    private void compressWithRx(final File f) {
        Luban.get(InspectionActivity.this)
                .load(f)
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
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        String filePath = file.getAbsolutePath();
                        // Swaps the first entry equal to the original path. If the list no longer
                        // holds that path, index is -1 and the compressed file is ignored.
                        int index = imagePaths.indexOf(f.getAbsolutePath());
                        if (index >= 0) {
                            imagePaths.set(index, filePath);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts the NBS trace for this activity, keyed by class name, after the base setup.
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
        // The NBS monitor is told of start and stop before the base class handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
