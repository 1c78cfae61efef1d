/*
 * Shows a four-question form about a patient's condition, with one image grid for condition photos
 * and one for medication photos, and either submits a new record or shows an existing one
 * read-only. The "sickInfoId" intent extra picks the mode: when it is empty a submit button
 * appears, and otherwise the record and its two image lists are fetched and shown with editing
 * turned off. Submitting posts the text first and keeps the returned id. Each non-empty image list
 * is then compressed and uploaded under that id with a "-1" or "-2" suffix, while mPendingUploads
 * counts the uploads still open. When that count reaches zero, or when there were no images, the
 * page closes the event named by "eventId" and finishes once the server confirms.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.GsonTool;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.DiseaseInfo;
import com.belnelia.docstudioforpatient.model.entities.SickInfo;
import com.belnelia.docstudioforpatient.model.entities.Upload;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddDiseaseInfoBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.DiseaseInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ConditionImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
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
import rx.functions.Action1;
import rx.functions.Func1;

import top.zibin.luban.Luban;

/**
 * Desc:点击补充病情，有病情图和用药图，都可以对GridView进行操作
 * 若点击查看详情，没有图片就不显示
 */

@NBSInstrumented
public class CompleteSickInfoActivity extends BaseActivity implements TraceFieldInterface {


    private MyGridView mGridView;
    private EditText mQuestion1Et;
    private EditText mQuestion2Et;
    private EditText mQuestion3Et;
    private EditText mQuestion4Et;



    /**
     * Condition image paths, handed to gridAdapter in initData and then edited in place with
     * clear/addAll before each notifyDataSetChanged. In edit mode the list ends with the "默认图片"
     * placeholder entry, which works as the add-image cell.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Medication image paths, held the same way as imagePaths but shown by medicineAdapter.
     */
    public ArrayList<String> medicineImagePaths = new ArrayList<>();
    private MyGridView mMedicineGw;

    public ConditionImageGridAdapter gridAdapter;
    public ConditionImageGridAdapter medicineAdapter;

    /**
     * Request code for the medication image picker; the condition picker uses the literal 1001,
     * and onActivityResult tells the two apart by these codes.
     */
    private static final int MEDICINE_CODE = 0x0F9;
    /**
     * Passed to ConditionImageGridAdapter.setType so each adapter knows which grid it serves.
     */
    public static final int SICK_TYPE = 0;
    public static final int MEDICINE_TYPE = 1;
    private CustomProgressDialog progressDialog = null;
    private String mEventId;
    /**
     * Number of image uploads still outstanding after a successful submit. It is set to 1 or 2 in
     * addAiseaseInfo's callback and lowered by each successful upload, and the page closes only
     * when it reaches 0.
     */
    private int mPendingUploads;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complete_sick_info);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText(getResources().getString(R.string.complete_sick_info));
        buttonRight = (Button) getViewById(R.id.button_right);

        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" the same, so either value means a new record.
        sickInfoId = getIntent().getStringExtra("sickInfoId");

        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);

        TextView textQustion1 = (TextView) getViewById(R.id.text_question1);
        textQustion1.setText(Html.fromHtml("<font color='#4C4C4C'>1、当前所处疗程阶段？ </font>" + "<font color='#FF0000'>(必填项)</font>"));

        TextView textQuestion2 = (TextView) getViewById(R.id.text_question2);
        textQuestion2.setText(Html.fromHtml("<font color='#4C4C4C'>2、希望康爱365平台为您提供怎样的帮助？ </font>" + "<font color='#FF0000'>(必填项)</font>"));

        TextView textQuestion3 = (TextView) getViewById(R.id.text_question3);
        textQuestion3.setText(Html.fromHtml("<font color='#4C4C4C'>3、病情和检查情况描述？ </font>" + "<font color='#FF0000'>(必填项)"));

        TextView textQuestion4 = (TextView) getViewById(R.id.text_question4);
        textQuestion4.setText(Html.fromHtml("<font color='#4C4C4C'>4、使用过药物吗？如有请填写 </font>" + "<font color='#FF0000'>(必填项)</font>"));

        mGridView = (MyGridView) getViewById(R.id.gridview);
        mMedicineGw = (MyGridView) getViewById(R.id.gw_medicine);

        mQuestion1Et = (EditText) getViewById(R.id.et_question1);
        mQuestion2Et = (EditText) getViewById(R.id.et_question2);
        mQuestion3Et = (EditText) getViewById(R.id.et_question3);
        mQuestion4Et = (EditText) getViewById(R.id.et_question4);
        // New-record mode: show the submit button and an example hint for question 3. In view mode
        // the right button's visibility is left as the layout sets it.
        if (TextUtils.isEmpty(sickInfoId)) {
            buttonRight.setVisibility(View.VISIBLE);
            buttonRight.setText("提交");
            mQuestion3Et.setHint(getResources().getString(R.string.question3_example));
        }
        // Event id that closeAlarm sends after a successful submit.
        mEventId = getIntent().getStringExtra("eventId");
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);

        // Each grid starts with just the placeholder entry, so it shows one add-image cell.
        imagePaths.add("默认图片");
        gridAdapter = new ConditionImageGridAdapter(this, imagePaths);
        gridAdapter.setType(SICK_TYPE);
        mGridView.setAdapter(gridAdapter);


        medicineImagePaths.add("默认图片");
        medicineAdapter = new ConditionImageGridAdapter(this, medicineImagePaths);
        medicineAdapter.setType(MEDICINE_TYPE);
        mMedicineGw.setAdapter(medicineAdapter);

        /**
         * 病情图片点击事件
         */
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Condition grid taps use request code 1001, which onActivityResult routes to
                // loadAdpater.
                onClickImage(position, imagePaths, 1001);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        /**
         * 用药图片点击事件
         */
        mMedicineGw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Medication grid taps use MEDICINE_CODE, which onActivityResult routes to
                // loadMedicineAdpater.
                onClickImage(position, medicineImagePaths, MEDICINE_CODE);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // View mode: load the stored record instead of waiting for input.
        if (!TextUtils.isEmpty(sickInfoId)) {
            getSickInfo(sickInfoId);
        }
    }

    /**
     * 通过病情ID，获取病情信息
     *
     * @param sickInfoId
     */
    private void getSickInfo(String sickInfoId) {
        AppointmentDataSource dataSrouce = new AppointmentDataSource();
        // The raw body is parsed by hand with the shared Gson into SickInfo. Only after the text
        // fields are filled are the two image lists requested, using the id with "-1" for
        // condition images and "-2" for medication images.
        dataSrouce.getDiseaseInfo(sickInfoId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        try {
                            String json = response.body().string();
                            Gson gson = GsonTool.getGson();
                            SickInfo sickInfo = NBSGsonInstrumentation.fromJson(gson, json, SickInfo.class);
                            initQuestionData(sickInfo.getDiseaseInfo());
                            getImageData(sickInfoId + "-1", null);
                            getImageData(sickInfoId + "-2", null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.getNormalToast(CompleteSickInfoActivity.this, response.message());
                        progressDialog.stopProgressDialog();
                    }
                } else {
                    ToastUtil.getNormalToast(CompleteSickInfoActivity.this, "未获取到数据");
                    progressDialog.stopProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                ToastUtil.getToast(CompleteSickInfoActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Holds the record id. In view mode it comes from the intent; after a successful submit it is
     * replaced by the id the server returns, and lubanImage uses it to build upload form ids.
     */
    String sickInfoId = "";

    /**
     * 通过BusinessID获取图片列表
     *
     * @param sickInfoId 病情ID加后缀，"-1"病情图，"-2"用药图
     */
    private void getImageData(String sickInfoId, Integer type) {
        AppointmentDataSource dataSrouce = new AppointmentDataSource();
        // The type argument is passed through as null by every caller here. The result is routed
        // by the id suffix, so "-1" fills the condition grid and "-2" fills the medication grid.
        dataSrouce.getDiseaseInfoFile(sickInfoId, type).enqueue(new ResponseCallBack<DiseaseInfoResponse>(this) {
            @Override
            public void onSuccess(Response<DiseaseInfoResponse> response) {
                List<Upload> uploadList = response.body().Data;
                ArrayList<String> imagePathList = new ArrayList<String>();
                for (Upload upload : uploadList) {
                    imagePathList.add(upload.getFilePath());
                }
                if (sickInfoId.endsWith("-1")) {
                    initSickImageGridView(imagePathList);
                } else if (sickInfoId.endsWith("-2")) {
                    initMedicineImageGridView(imagePathList);
                }
            }
        });
    }

    /**
     * 初始化用药图片展示
     */
    private void initMedicineImageGridView(ArrayList<String> imagePaths) {
        // Hides the medication notice text in view mode whether or not images exist.
        getViewById(R.id.tv_question4_notice).setVisibility(View.GONE);
        // With no stored images the whole medication image row is hidden, as the class comment
        // describes for the details view.
        if (imagePaths.size() == 0) {
            getViewById(R.id.line_question4).setVisibility(View.GONE);
            mMedicineGw.setVisibility(View.GONE);
        } else {
            // Replaces the list contents, which drops the placeholder, and turns off deletion in
            // the adapter because the record is read-only.
            medicineImagePaths.clear();
            medicineImagePaths.addAll(imagePaths);
            medicineAdapter.setIsDelete(false);
            medicineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化病情图片展示
     */
    private void initSickImageGridView(ArrayList<String> imagePaths) {
        // Same as the medication version but for the condition grid and its notice and divider
        // views.
        getViewById(R.id.tv_question3_notice).setVisibility(View.GONE);
        if (imagePaths.size() == 0) {
            getViewById(R.id.line_question3).setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
        } else {
            // this.imagePaths is the field; the parameter of the same name is the server list
            // being copied into it.
            this.imagePaths.clear();
            this.imagePaths.addAll(imagePaths);
            gridAdapter.setIsDelete(false);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化问题信息
     *
     * @param diseaseInfo
     */
    private void initQuestionData(DiseaseInfo diseaseInfo) {
        // Fills the four answers from the stored record, then disables and unfocuses every field
        // so view mode cannot be edited.
        mQuestion1Et.setText(diseaseInfo.getCurrentState());
        mQuestion2Et.setText(diseaseInfo.getNeedHelp());
        mQuestion3Et.setText(diseaseInfo.getDescription());
        mQuestion4Et.setText(diseaseInfo.getDrugUsage());
        mQuestion1Et.setEnabled(false);
        mQuestion1Et.setFocusable(false);
        mQuestion2Et.setEnabled(false);
        mQuestion2Et.setFocusable(false);
        mQuestion3Et.setEnabled(false);
        mQuestion3Et.setFocusable(false);
        mQuestion4Et.setEnabled(false);
        mQuestion4Et.setFocusable(false);
    }

    private void onClickImage(int position, ArrayList<String> imageList, int code) {
        // A placeholder entry opens the picker with the grid's current list preselected. Any other
        // entry is a real path and opens the full-screen viewer.
        String imgs = imageList.get(position);
        if (imgs.contains("默认图片")) {
            intentChooseImage(code, imageList);
        } else {
            startActivity(new Intent(CompleteSickInfoActivity.this, ShowImageActivity.class).putExtra("url", "attach").putExtra("path", imgs));
        }
    }

    /**
     * 跳转选择图片
     *
     * @param code
     */
    private void intentChooseImage(int code, ArrayList<String> imagePaths2) {
        // Picker options: camera allowed, at most 9 images, and the current paths (placeholder
        // included) passed as the default selection. The picker returns the full new selection,
        // not just the additions.
        Intent intent = new Intent(CompleteSickInfoActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        //最大可选数
        intent.putExtra("max_select_count", 9);
        intent.putExtra("default_list", imagePaths2);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, code);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a result other than RESULT_OK and leave the grids unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    //返回图片
                    ArrayList<String> photoImages = data.getStringArrayListExtra("select_result");
                    loadAdpater(photoImages);

                    break;
                case MEDICINE_CODE:

                    ArrayList<String> medicineImages = data.getStringArrayListExtra("select_result");
                    loadMedicineAdpater(medicineImages);
                    break;
            }
        }
    }

    /**
     * 加载选中的病情图片
     */
    private void loadAdpater(ArrayList<String> paths) {
        // The picker's result is the whole selection, so the old list is cleared rather than
        // appended to.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }

        // Drops the placeholder entry the picker echoed back from default_list, so it is not
        // counted as a photo.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }

        // Re-adds the add cell only below the 9-image limit; for example, 3 picks give 4 cells,
        // and 9 picks give 9 cells with no add cell.
        if (paths.size() < 9) {
            paths.add("默认图片");
        }
        imagePaths.addAll(paths);

        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 加载选中的用药图片
     */
    private void loadMedicineAdpater(ArrayList<String> paths) {
        // Mirrors loadAdpater for the medication list and adapter.
        if (medicineImagePaths != null && medicineImagePaths.size() > 0) {
            medicineImagePaths.clear();
        }
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }


        if (paths.size() < 9) {
            paths.add("默认图片");
        }
        medicineImagePaths.addAll(paths);

        medicineAdapter.notifyDataSetChanged();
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
                // All four answers must be non-empty; otherwise a toast is shown and the tracing
                // exit call is made before the early return, matching the one at the end of the
                // method.
                if (TextUtils.isEmpty(mQuestion1Et.getText().toString()) ||
                        TextUtils.isEmpty(mQuestion2Et.getText().toString()) ||
                        TextUtils.isEmpty(mQuestion3Et.getText().toString()) ||
                        TextUtils.isEmpty(mQuestion4Et.getText().toString())) {
                    ToastUtil.getNormalToast(this, "必填项不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                commitData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 提交数据
     */
    private void commitData() {
        ACache.get(this);
        // Needs a UserInfo cached under "userInfo" to supply the user id.
        UserInfo userInfo = (UserInfo) ACache.get(this).getAsObject("userInfo");
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        // An empty ID marks the record as new; the server assigns the real id and returns it in
        // the add response.
        diseaseInfo.setID("");
        diseaseInfo.setUserID(userInfo.getUserId());
        diseaseInfo.setCurrentState(mQuestion1Et.getText().toString());
        diseaseInfo.setNeedHelp(mQuestion2Et.getText().toString());
        diseaseInfo.setDescription(mQuestion3Et.getText().toString());
        diseaseInfo.setDrugUsage(mQuestion4Et.getText().toString());

        addDiseaseInfo(diseaseInfo);
    }

    /**
     * 异步请求，添加病情信息
     *
     * @param diseaseInfo
     */
    private void addDiseaseInfo(DiseaseInfo diseaseInfo) {
        // The progress dialog opens here and stays open through the image uploads; the upload and
        // closeAlarm callbacks stop it.
        progressDialog.createDialog(this);
        AppointmentDataSource dataSrouce = new AppointmentDataSource();
        dataSrouce.addDiseaseInfo(new AddDiseaseInfoBody(diseaseInfo)).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StringResponse> call, Response<StringResponse> response) {

                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // The returned id becomes the upload form id prefix. mPendingUploads
                        // starts at 1 for the single-list cases below.
                        sickInfoId = response.body().Data;
                        mPendingUploads = 1;
                        // A list holding only the placeholder means no photos; for example,
                        // ["默认图片"] counts as empty, while ["/a.jpg","默认图片"] does not.
                        boolean noSickImage = imagePaths.size() == 1 && imagePaths.get(0).contains("默认图片");
                        boolean noMedicineImage = medicineImagePaths.size() == 1 && medicineImagePaths.get(0).contains("默认图片");
                        // With no images there is nothing to upload, so the page closes right
                        // away.
                        if (noSickImage && noMedicineImage) {
                            ToastUtil.getNormalToast(CompleteSickInfoActivity.this, "成功提交病情信息");
                            closePage();
                        } else if (noSickImage) {
                            lubanImage(medicineImagePaths, "-2");
                        } else if (noMedicineImage) {
                            lubanImage(imagePaths, "-1");
                        } else {
                            // Both lists have photos, so two uploads must succeed before closePage
                            // runs.
                            mPendingUploads = 2;
                            lubanImage(imagePaths, "-1");
                            lubanImage(medicineImagePaths, "-2");
                        }

                    } else {
                        ToastUtil.getNormalToast(CompleteSickInfoActivity.this, response.body().ErrorMsg);
                        progressDialog.stopProgressDialog();
                    }
                } else {
                    ToastUtil.getNormalToast(CompleteSickInfoActivity.this, "未获取到数据");
                    progressDialog.stopProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(CompleteSickInfoActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });

    }

    /**
     * 关闭页面
     */
    private void closePage() {
        setResult(RESULT_OK);
        closeAlarm(mEventId);
    }

    /**
     * 压缩
     *
     * @param photoImages
     * @param type        "-1"病情图片 ，"-2"用药图片
     */
    private void lubanImage(ArrayList<String> photoImages, final String type) {
        // Collects the paths to upload: compressed copies for large files and original paths for
        // small ones.
        final ArrayList<String> uploadImagePahts = new ArrayList<>();
        for (int i = 0; i < photoImages.size(); i++) {
            File file = new File(photoImages.get(i));
            // Files measuring at least 0.5 in FileSizeUtil's unit 3 are compressed by Luban at
            // gear 3; smaller files are uploaded as they are. The placeholder entry becomes a File
            // of that name and is filtered out later in loadImage.
            if (FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 3) >= 0.5) {
                Luban.get(this)
                        .load(file)                     //传人要压缩的图片
                        .putGear(3)                     //设定压缩档次
                        .asObservable()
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
                                uploadImagePahts.add(filePath);
                            }
                        });
            } else {
                String filePath = file.getAbsolutePath();
                uploadImagePahts.add(filePath);
            }
        }
        // The form id is the record id plus the type suffix, for example "abc" with "-1" gives
        // "abc-1", the same form that getImageData later queries.
        loadImage(uploadImagePahts, sickInfoId + type);

    }

    /**
     * @param paths
     * @param formId 病情ID加图片类型后缀
     */
    private void loadImage(ArrayList<String> paths, String formId) {
        // One multipart part per real image path; placeholder entries are skipped here.
        Map<String, RequestBody> photos = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            if (!paths.get(i).contains("默认图片")) {
                // The map key ends the part name and adds a filename clause of the form
                // case<time>_<i>.png, so each part carries its own file name; the index i keeps
                // keys unique within one batch.
                photos.put("photos\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i))));
            }
        }
        UploadDataSource dataSrouce = new UploadDataSource();
        // The form id is sent as a plain-text part next to the image parts.
        dataSrouce.upload(RequestBody.create(MediaType.parse("text/plain"), formId), photos).enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UploadResponse> call, Response<UploadResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // Only a successful upload lowers the counter. A failed one leaves it
                        // above zero, so the page stays open and shows a toast.
                        if (--mPendingUploads == 0) {
                            closePage();
                        }
                    } else {
                        ToastUtil.getNormalToast(CompleteSickInfoActivity.this, "图片提交失败");
                    }

                } else {
                    ToastUtil.getNormalToast(CompleteSickInfoActivity.this, "图片提交失败");
                }
                // The dialog is stopped after every upload response, success or not.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(CompleteSickInfoActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * 取消闹钟数据请求
     */
    private void closeAlarm(String eventId) {
        AppointmentDataSource dataSrouce = new AppointmentDataSource();
        // Marks the event closed on the server. On success it broadcasts "CLOSE_TREAMENT" and
        // finishes, so the result set in closePage is delivered; on failure the page stays open
        // with the error shown.
        dataSrouce.closeAlarm(eventId).enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(retrofit2.Call<BooleanResponde> call, Response<BooleanResponde> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        Intent intent = new Intent();
                        intent.setAction("CLOSE_TREAMENT");
                        //发送广播
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.getNormalToast(CompleteSickInfoActivity.this, response.body().ErrorMsg);
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                ToastUtil.getToast(CompleteSickInfoActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle)
    {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop report app foreground state to the tracing monitor before the superclass
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
