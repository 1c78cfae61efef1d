/*
 * Shows the signed-in user's profile from a cached UserInfo, lets the user change the avatar,
 * marital status and allergy history, and sends the edited profile to the server. initView binds
 * the widgets and initData fills them from the cache, so initData needs the views bound first. Row
 * taps open picker or editor screens whose results come back through onActivityResult. A picked
 * image is cropped, compressed in compressWithRx and posted by uploadImage, while the save button
 * builds an UpdateUserInfoBody for updateUserInfo. Both network callbacks write the cache,
 * broadcast UPDATE_USERINFO and close the shared progress dialog.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.UpdateUserInfoBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.CircleImageView;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
 * 个人信息
 */
@NBSInstrumented
public class UserInfoActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Shared by the compress, upload and update steps; it is created before each request and
     * stopped in every callback branch, including a null response body.
     */
    private CustomProgressDialog progressDialog = null;

    /**
     * Request code for the image selector, which can also take a camera shot because show_camera
     * is set; it is matched in onActivityResult.
     */
    public static final int TAKE_PHOTO_USING_CAMERA = 1000;

    //////////////控件///////////////////////
    private CircleImageView imageHead;//头像
    /**
     * Name, phone and ID number are disabled in initView, so the user sees them but cannot edit
     * them here.
     */
    private EditText editName;//姓名
    private TextView tvAccount;//账号
    private TextView textSex;//性别
    private TextView textBirthday;//生日
    private EditText editPhone;//联系电话
    private EditText editCard;//身份证号
    private TextView textMarriage;//婚否
    private TextView tvEmail;//邮箱地址
    private TextView tvAllergic;//过敏史

    //////////////业务////////////////////////
    private UserInfo userInfo;
    /**
     * Per-context cache holding the UserInfo under the key userInfo; read in initData and
     * rewritten after a successful upload or update.
     */
    private ACache aCache;
    /**
     * Last allergy text returned by the edit screen; the save path reads the label, not this
     * field.
     */
    private String allergic;
    /**
     * First holds the selected image path, then the cropped head.png path; the upload success
     * handler decodes it to refresh the avatar.
     */
    private String path;
    /**
     * 0 means unmarried, 1 married, matching the values written into the cache; it is passed to
     * the chooser as the current choice.
     */
    private int marriageId = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        buttonLeft = (Button)getViewById(R.id.button_left);
        buttonLeft.setText("个人资料");
        imageHead = (CircleImageView)getViewById(R.id.image_head);
        editName = (EditText)getViewById(R.id.edit_name);
        // The name, phone and ID fields are only displayed; the save path reads phone and ID from
        // the cached profile instead.
        editName.setEnabled(false);
        tvAccount = (TextView)getViewById(R.id.tv_account);
        textSex = (TextView)getViewById(R.id.text_sex);
        textBirthday = (TextView)getViewById(R.id.text_birthday);
        editPhone = (EditText)getViewById(R.id.edit_phone);
        editPhone.setEnabled(false);
        editCard = (EditText)getViewById(R.id.edit_card);
        editCard.setEnabled(false);
        textMarriage = (TextView)getViewById(R.id.text_marriage);
        tvEmail = (TextView)getViewById(R.id.tv_email);
        tvAllergic = (TextView)getViewById(R.id.tv_allergic);
        // Each tappable row routes to onClick, which switches on the view id.
        getViewById(R.id.relative_head).setOnClickListener(this);
        getViewById(R.id.relative_sex).setOnClickListener(this);
        getViewById(R.id.relative_birthday).setOnClickListener(this);
        getViewById(R.id.relative_marriage).setOnClickListener(this);
        getViewById(R.id.relative_allergic).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        aCache = ACache.get(this);
        // When nothing is cached the screen stays empty and every label keeps its layout default.
        userInfo = (UserInfo)aCache.getAsObject("userInfo");
        if(userInfo!=null){
            Glide.with(this).load(userInfo.getIconPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.image_head_normal)
                    .transform(new GlideCircleTransform(this))
                    .into(imageHead);
            // The phone is masked by keeping three leading characters and everything from index 7
            // on, so 12345678901 shows as 123****8901.
            String phone = StringUtil.ChangeText(userInfo.getMobilePhone());
            if(phone.length()>0){
                editPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
            }
            editName.setText(StringUtil.ChangeText(userInfo.getUserName()));
            textSex.setText(userInfo.getSexName());
            // Any value other than 0 or 1 is shown as 未知, and the save path then leaves the
            // marital field unset in the request.
            if(userInfo.getIsMarryed()==0){
                textMarriage.setText("未婚");
            }else if(userInfo.getIsMarryed()==1){
                textMarriage.setText("已婚");
            }else{
                textMarriage.setText("未知");
            }
            marriageId = userInfo.getIsMarryed();
            // Only the first ten characters are shown, so a value carrying text after its date
            // part is cut down to its leading ten.
            if(!TextUtils.isEmpty(userInfo.getBirthDay()))
            textBirthday.setText(userInfo.getBirthDay().substring(0,10));

            // The ID is masked by keeping six leading characters and everything from index 14 on,
            // so 123456789012345678 shows as 123456********5678.
            String card = StringUtil.ChangeText(userInfo.getIdNumber());
            if(card.length()>0){
                editCard.setText(card.substring(0,6)+"********"+card.substring(14,card.length()));
            }

            tvEmail.setText(StringUtil.ChangeText(userInfo.getEmail()));

            tvAllergic.setText(StringUtil.ChangeText(userInfo.getAllergyHis()));
        }
    }

    @Override
    public void onClick(View v) {
        // Every return in this method is preceded by onClickEventExit, so each traced enter is
        // paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                this.finish();
                break;
            case R.id.relative_head:
                // Opens the image selector in single-select mode; the chosen path comes back under
                // request code TAKE_PHOTO_USING_CAMERA.
                Intent intentPic = new Intent(this, MultiImageSelectorActivity.class);
                intentPic.putExtra("show_camera",true);
                // 0: single selection mode
                intentPic.putExtra("select_count_mode",0);
                startActivityForResult(intentPic, TAKE_PHOTO_USING_CAMERA);
                break;
            case R.id.relative_marriage://婚否
                // Request code 100 returns an int under data, handled in onActivityResult.
                startActivityForResult(new Intent(this, UserInfoChooseActivity.class).putExtra("data",marriageId),100);
                break;
            case R.id.relative_allergic://过敏史
                // The current allergy text is handed over so the editor starts from it; request
                // code 101 brings back the new text.
                startActivityForResult(new Intent(this, UserInfoEditActivity.class).putExtra("data",tvAllergic.getText().toString()),101);

                break;
            case R.id.button_right:
                UpdateUserInfoBody.UserInfoForView userInfoForView = new UpdateUserInfoBody.UserInfoForView();
                userInfoForView.setVerCode("ctms1234");
                // This local shadows the field of the same name, so the cached profile is reached
                // through UserInfoActivity.this.userInfo below.
                UpdateUserInfoBody.UserInfoForView.UserInfo userInfo = new UpdateUserInfoBody.UserInfoForView.UserInfo();
                // The phone and ID number fields show masked text, so the real values are read
                // from the cached profile.
                String phone = StringUtil.ChangeText(UserInfoActivity.this.userInfo.getMobilePhone());
                String card = StringUtil.ChangeText(UserInfoActivity.this.userInfo.getIdNumber());
                // Validation stops at the first failure: phone format, then a birthday later than
                // today, then the ID check when an ID is present.
                if(!StringUtil.isPhone(phone)){
                    ToastUtil.getNormalToast(this,"电话号码输入有误");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(!StringUtil.isEmpty(textBirthday.getText().toString())){
                    // Birthday and today are compared as long values from TimeUtil, so a date
                    // after today is rejected before any request.
                    if(TimeUtil.getLongTime(textBirthday.getText().toString())>TimeUtil.getLongTime(TimeUtil.getToday())){
                        ToastUtil.getNormalToast(this,"生日不能大于当前时间");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                if(!StringUtil.isEmpty(card)){
                    // On a failed ID check the method returns without a toast of its own here.
                    if(!StringUtil.checkIdCard(card,this)){
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }

                userInfo.setMobilePhone(phone);
                UpdateUserInfoBody.UserInfoForView.CnrUser cnrUser = new UpdateUserInfoBody.UserInfoForView.CnrUser();
                cnrUser.setNAME(editName.getText().toString());
                // Sex is mapped from the displayed label: 男 gives 1, 女 gives 0 and any other label
                // gives -1.
                if(textSex.getText().toString().equals("男")){
                    cnrUser.setSEX("1");
                }else if(textSex.getText().toString().equals("女")){
                    cnrUser.setSEX("0");
                }else{
                    cnrUser.setSEX("-1");
                }
                cnrUser.setBIRTHDATE(textBirthday.getText().toString());
                // Marital status is set only for 未婚 or 已婚; a label of 未知 leaves the field unset on
                // CnrUser.
                if(textMarriage.getText().toString().equals("未婚")){
                    cnrUser.setISMARRYED("0");
                }else if(textMarriage.getText().toString().equals("已婚")){
                    cnrUser.setISMARRYED("1");
                }
                cnrUser.setIDCARD(card);
                cnrUser.setAllergy(tvAllergic.getText().toString());
                userInfoForView.setCnrUser(cnrUser);
                userInfoForView.setUserInfo(userInfo);
                updateUserInfo(userInfoForView);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void uploadImage(String userId,MultipartBody.Part file){
        UploadDataSource uploadDataSource = new UploadDataSource();
        // The user id is posted as a plain-text part next to the image part.
        Call<UploadResponse> objectCall = uploadDataSource.saveUserImage("111",RequestBody.create(MediaType.parse("text/plain"), userId),file);
        objectCall.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                LogUtils.i("success");
                // A null body skips both toasts but still closes the dialog below.
                if(response.body()!=null){
                    if(response.body().IsSuccess){
                        // The server's first Data entry supplies the new icon path, which is
                        // cached so other screens receiving UPDATE_USERINFO can reload it.
                        userInfo.setIconPath(response.body().Data.get(0).getFilePath());
                        aCache.put("userInfo",userInfo);
                        ToastUtil.getNormalToast(UserInfoActivity.this,"上传头像成功");
                        // The avatar is redrawn from the local file at path rather than downloaded
                        // from the returned location.
                        imageHead.setImageBitmap(ImageUtil.getBitmap(path));
                        Intent intent = new Intent();
                        intent.setAction("UPDATE_USERINFO");
                        sendBroadcast(intent);
                    }else{
                        ToastUtil.getNormalToast(UserInfoActivity.this,"上传头像失败");
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(UserInfoActivity.this,R.string.request_fail);
            }
        });
    }

    private void updateUserInfo(UpdateUserInfoBody.UserInfoForView userInfo){
        // The dialog opened here is closed in every branch of both callbacks.
        progressDialog.createDialog(this);
        UserInfoDataSource userInfoDataSource = new UserInfoDataSource();
        Call<StringResponse> objectCall = userInfoDataSource.updateUserInfo(new UpdateUserInfoBody(userInfo));
        objectCall.enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if(response.body()!=null){
                    if(response.body().IsSuccess){
                        // Only the displayed labels are written back into the cached UserInfo, so
                        // the cache matches the screen. A sex or marriage shown as 未知 keeps its
                        // cached value, which is what showed it as unknown.
                        if(textSex.getText().toString().equals("男")){
                            UserInfoActivity.this.userInfo.setSex(1);
                        }else if(textSex.getText().toString().equals("女")){
                            UserInfoActivity.this.userInfo.setSex(0);
                        }
                        if(textMarriage.getText().toString().equals("未婚")){
                            UserInfoActivity.this.userInfo.setIsMarryed(0);
                        }else if(textMarriage.getText().toString().equals("已婚")){
                            UserInfoActivity.this.userInfo.setIsMarryed(1);
                        }
                        // Keeps marriageId in step with the cache so a later chooser launch opens
                        // on the saved value.
                        marriageId = UserInfoActivity.this.userInfo.getIsMarryed();
                        UserInfoActivity.this.userInfo.setUserName(editName.getText().toString());
                        UserInfoActivity.this.userInfo.setAllergyHis(tvAllergic.getText().toString());
                        UserInfoActivity.this.userInfo.setBirthDay(textBirthday.getText().toString());
                        // The cache is written before the broadcast, so receivers that read
                        // userInfo see the new values.
                        aCache.put("userInfo",UserInfoActivity.this.userInfo);
                        Intent intent = new Intent();
                        intent.setAction("UPDATE_USERINFO");
                        sendBroadcast(intent);
                        ToastUtil.getNormalToast(UserInfoActivity.this,"修改成功");
                        // The screen closes only after a successful update; on failure it stays
                        // open with the user's edits.
                        finish();
                    }else{
                        ToastUtil.getNormalToast(UserInfoActivity.this,"修改失败");
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(UserInfoActivity.this,R.string.request_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving labels and fields unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case TAKE_PHOTO_USING_CAMERA:
                    // Single-select mode makes the first entry the only chosen image; it is passed
                    // to ImageUtil.cropImage as a file URI.
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    path = mSelectPath.get(0);
                    ImageUtil.cropImage(UserInfoActivity.this,Uri.parse("file://" + path));
                    break;
                case 1003://裁剪结果
                    try {
                        // The cropped bitmap arrives in the data extra; saveBitmap stores it, and
                        // head.png in the cache directory is then compressed and uploaded.
                        Bitmap bitmap = data.getExtras().getParcelable("data");
                        Drawable drawable = new BitmapDrawable(null, bitmap);
                        ImageUtil.saveBitmap(UserInfoActivity.this,bitmap);
                        imageHead.setImageDrawable(drawable);
                        File file = new File(getCacheDir()+"/head.png");
                        path = file.getPath();
                        //上传到服务器
                        compressWithRx(file);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 100://婚否
                    // A missing extra defaults to 0; the label shows 未婚 only for 0 and 已婚 for any
                    // other value.
                    marriageId = data.getIntExtra("data",0);
                    if(marriageId==0) {
                        textMarriage.setText("未婚");
                    }else{
                        textMarriage.setText("已婚");
                    }
                    break;
                case 101://过敏
                    // The text is shown at once but reaches the server only when the user saves.
                    allergic = data.getStringExtra("data");
                    tvAllergic.setText(allergic);
                    break;
            }
        }
    }

    private void compressWithRx(File picFile) {
        progressDialog.createDialog(this);
        // Luban compresses on an IO thread and delivers the file on the main thread, where the
        // upload is started.
        Luban.get(this)
                .load(picFile)
                .putGear(3)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    // After an error the dialog is closed and an empty Observable ends the stream,
                    // so the upload step never runs.
                    @Override public Observable<? extends File> call(Throwable throwable) {
                        progressDialog.stopProgressDialog();
                        ToastUtil.getNormalToast(UserInfoActivity.this,"上传失败");
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override public void call(File file) {
                        // Sent under form field image with file name head.png; the dialog opened
                        // above is closed by uploadImage's callbacks.
                        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        final MultipartBody.Part photo = MultipartBody.Part.createFormData("image", "head.png", photoRequestBody);
                        // The user id comes from preferences and defaults to an empty string when
                        // none is stored.
                        uploadImage(PreferenceUtils.getString(UserInfoActivity.this,"userId",""),photo);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing begins after super.onCreate, which through BaseActivity is expected to call
        // initView and initData.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This lifecycle event and those below are reported to the tracing agent before calling
        // super.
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
