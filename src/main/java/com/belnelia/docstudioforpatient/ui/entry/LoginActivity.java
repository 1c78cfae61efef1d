/*
 * Signs a patient in and hands off to the main screen. initData restores the saved loginName and
 * password preferences and shows the cached avatar. When the last session is marked logged in and
 * a profile is cached, it skips the form and fetches the profile straight away. Otherwise the
 * login button sends the phone and the MD5-hashed password, then stores the returned token, user
 * id and login name in preferences. It then fetches the profile and caches it with the default
 * address, then logs into the chat service. Only a successful chat login opens MainActivity, sets
 * loginStatus and closes this screen.
 */
package com.belnelia.docstudioforpatient.ui.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.ProfileDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.huanxin.DemoHelper;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.LoginBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.MapResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserInfoResponse;
import com.belnelia.docstudioforpatient.security.MD5Encrypt;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.UrlSettingActivity;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登陆页面
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements TraceFieldInterface {

    private EditText editPhone, editPassword;
    private Button buttonLogin;
    private ImageView imagePatient;
    private TextView tvForgetPass, tvRegister;
    /**
     * Filled on each login tap; the success callback later reads phone, so it is the number that
     * was submitted even if the field has changed since.
     */
    private String phone, password;
    /**
     * Created in initData and stopped by the chat-login callbacks and by the profile-request
     * failure path.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Holds the last fetched UserInfo under the key userInfo, which initData checks to decide
     * whether to auto-login.
     */
    private ACache mCache;
    public NBSTraceUnit _nbs_trace;

    public void _nbs_setTrace(NBSTraceUnit nbsTraceUnit) {
        _nbs_trace = nbsTraceUnit;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);


        editPhone = getViewById(R.id.edit_phone);//用户名
        editPassword = getViewById(R.id.edit_password);//密码
        buttonLogin = getViewById(R.id.button_login);//登录
        // The activity itself listens for clicks on all four views, and onClick dispatches on the
        // view id.
        buttonLogin.setOnClickListener(this);
        imagePatient = getViewById(R.id.image_patient);
        imagePatient.setOnClickListener(this);//头像
        tvForgetPass = getViewById(R.id.text_forget_password);
        tvForgetPass.setOnClickListener(this);//忘记密码
        tvRegister = getViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);//立即注册
        // Both fields share one watcher, so editing either one re-evaluates whether the login
        // button is enabled.
        editPhone.addTextChangedListener(watcher);
        editPassword.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // Restores the last login name and stored password into the form.
        editPhone.setText(PreferenceUtils.getString(this, "loginName", ""));
        editPassword.setText(PreferenceUtils.getString(this, "password", ""));
        mCache = ACache.get(this);
        loadPatient();
        // 上次登录后没有退出：用保存的 Cookie 和缓存的用户信息直接进入主界面，用户信息像登录后一样重新获取
        UserInfo userInfo = (UserInfo) mCache.getAsObject("userInfo");
        // Both conditions are needed: the flag alone is not enough, because the cached profile
        // supplies the login name. getUserInfo then reuses the userId preference saved by the
        // earlier login.
        if (PreferenceUtils.getBoolean(this, "loginStatus", false) && userInfo != null) {
            getUserInfo(userInfo.getLoginName());
        }

        // Html.fromHtml turns the <u> tags into an underline span on the two link-style labels.
        tvForgetPass.setText(Html.fromHtml("<u>忘记密码?</u>"));
        tvRegister.setText(Html.fromHtml("<u>马上注册</u>"));

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.image_patient:
                // hits keeps the uptimes of the last seven avatar taps, oldest first; each tap
                // shifts them left by one slot and appends the new time.
                System.arraycopy(hits, 1, hits, 0, hits.length - 1);//把hits数组内容从1号位拷贝到0号位，以此类推
                hits[hits.length - 1] = SystemClock.uptimeMillis();//把开机到当前的毫秒数放到末尾
                // Comparing against hits[0] asks whether seven taps fit in two seconds. Taps at 0,
                // 300, 600 and so on up to 1800 ms give 1800 - 0 = 1800 ≤ 2000, which opens the
                // URL settings screen. A seventh tap at 2100 ms does not.
                if (SystemClock.uptimeMillis() - hits[0] <= 2000) {//如果两秒内连续点击
                    startActivity(new Intent(LoginActivity.this, UrlSettingActivity.class));
                }
                break;
            case R.id.text_forget_password:
                // The launch is tagged with from=login.
                startActivity(new Intent(LoginActivity.this, UpdatePassWordActivity.class).putExtra("from", "login"));

                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

                break;
            case R.id.button_login:
                loginRequest();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 加载患者头像，当登陆成功后将图片头像存到本地缓存，登陆界面从缓存中取出显示
     */
    private void loadPatient() {
        // Shows the avatar from the userInfo entry cached by an earlier profile fetch; with no
        // cached entry the view keeps its layout default.
        UserInfo userInfo = (UserInfo) aCache.getAsObject("userInfo");
        if (userInfo != null) {
            // The placeholder shows while loading, and the circle transform crops the image round.
            Glide.with(this)
                    .load(userInfo.getIconPath())
                    .placeholder(R.mipmap.image_patient_default)
                    .transform(new GlideCircleTransform(this))
                    .into(imagePatient);
        }
    }


    /**
     * 手机号和密码
     */
    private void loginRequest() {
        phone = editPhone.getText().toString();
        password = editPassword.getText().toString();
        // Either field being empty stops the request with a toast before any network call is made.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.getNormalToast(this, "用户名不能为空");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.getNormalToast(this, "密码不能为空");
            return;
        }
        ProfileDataSource profileDataSource = new ProfileDataSource();
        // Only the MD5 digest of the password is sent, never the typed text.
        profileDataSource.loginAndGetToken(new LoginBody(2, phone, MD5Encrypt.encryptMD5(password))).enqueue(new ResponseCallBack<MapResponse>(this) {
            @Override
            public void onSuccess(Response<MapResponse> response) {
                // userId must be stored before getUserInfo runs, because getUserInfo reads it back
                // from preferences rather than taking it as an argument.
                PreferenceUtils.putString(LoginActivity.this, "tokenId", response.body().Data.get("TokenValue").toString());
                PreferenceUtils.putString(LoginActivity.this, "userId", response.body().Data.get("UserId").toString());
                PreferenceUtils.putString(LoginActivity.this, "loginName", phone);
                // The saved password is overwritten with an empty string, so on a later visit
                // initData restores only the login name.
                PreferenceUtils.putString(LoginActivity.this, "password", "");
                // The login name returned by the server, not the typed phone, becomes the chat
                // account name.
                getUserInfo(response.body().Data.get("LoginName").toString());
            }
        });
    }

    /**
     * 登陆成功后获得该用户信息，之后登录聊天并进入主界面(主界面读取缓存的用户信息)
     */
    private void getUserInfo(final String hName) {
        UserInfoDataSource dataSoure = new UserInfoDataSource();
        // The user id comes from preferences here, saved either just now by loginRequest or, on
        // auto-login, by an earlier session.
        dataSoure.getUserInfo(PreferenceUtils.getString(this, "userId", "")).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Every outcome still ends in loginHuanXin: an empty body, an unsuccessful result
                // or a network failure. So reaching the main screen does not depend on the profile
                // fetch succeeding.
                if (response.body() == null) {
                    loginHuanXin(hName, MD5Encrypt.encryptMD5(hName));
                    return;
                }
                if (response.body().IsSuccess) {
                    if (response.body().Data != null) {

                        // Caching the profile here is what lets loadPatient show the avatar and
                        // lets initData auto-login next time.
                        mCache.put("userInfo", response.body().Data);

                        // address stays empty when there is no default address or a getter throws.
                        // Otherwise it is province, city, area and detail joined with no
                        // separators: parts A, B, C and D give ABCD.
                        String address = "";
                        try {
                            if (response.body().Data.getDefaultReceiptAddress() != null) {

                                address = response.body().Data.getDefaultReceiptAddress().getUserProvinceName()
                                        + response.body().Data.getDefaultReceiptAddress().getUserCityName()
                                        + response.body().Data.getDefaultReceiptAddress().getUserAreaName()
                                        + response.body().Data.getDefaultReceiptAddress().getAddressDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Written whenever the response carries a profile, even as an empty
                        // string, replacing any address saved earlier.
                        PreferenceUtils.putString(LoginActivity.this, "address", address);

                    }
                } else {
                    ToastUtil.getNormalToast(LoginActivity.this, response.body().ErrorMsg);
                }
                // The chat password is the MD5 digest of the login name itself.
                loginHuanXin(hName, MD5Encrypt.encryptMD5(hName));
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                // This failure path stops the progress dialog before the chat login; the other
                // paths leave that to the chat-login callbacks.
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(LoginActivity.this, R.string.request_fail);
                loginHuanXin(hName, MD5Encrypt.encryptMD5(hName));
            }
        });
    }

    private void loginHuanXin(String hName, String hPass) {
        EMClient.getInstance().login(hName, hPass, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loading the local groups and conversations is wrapped, so an exception there
                // still lets the user reach MainActivity.
                try {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    DemoHelper.getInstance().isLoggedIn();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);

                finish();
                // loginStatus is set only here, after the chat login succeeds, so initData
                // auto-logs-in only when the last session reached the main screen.
                PreferenceUtils.putBoolean(LoginActivity.this, "loginStatus", true);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {

                // The dismiss and toast are posted with runOnUiThread so they run on the main
                // thread. The user stays on the login screen and loginStatus is left unchanged.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.stopProgressDialog();
                        Toast.makeText(getApplicationContext(), "聊天登录失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }


    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = editPhone.getText().toString();
            String pass = editPassword.getText().toString();
            // The button is enabled only when both fields are non-empty, and the half_blue
            // background marks the disabled state.
            if (StringUtil.isEmpty(phone) | StringUtil.isEmpty(pass)) {
                buttonLogin.setEnabled(false);
                buttonLogin.setBackgroundResource(R.color.half_blue);

            } else {
                buttonLogin.setEnabled(true);
                buttonLogin.setBackgroundResource(R.drawable.button_common);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The array length sets how many avatar taps within two seconds open the URL settings screen.
     */
    private long[] hits = new long[7];

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts a trace named after this class once the base onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The post-create and post-resume events are reported to the tracing agent before the
        // superclass handles them.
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
        // Start and stop notify the agent's application state monitor by class name before calling
        // super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
