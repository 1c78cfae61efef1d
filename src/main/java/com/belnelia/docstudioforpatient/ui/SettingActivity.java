/*
 * Provides a settings screen with a version check, a user-manual link and logout. The version
 * check asks UserDataSource for the latest release and compares it with the installed version
 * name. It then shows either an update dialog that opens the download link or an up-to-date toast.
 * Logout asks for confirmation, signs out of EMClient, clears the stored cookie and login flag,
 * pops the activity stack and opens LoginActivity. A failed sign-out is tried once more with the
 * other flag value, and a second failure is reported through the handler as a toast.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.VersoinResponse;
import com.belnelia.docstudioforpatient.ui.base.ActivityManagement;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.SystemUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

@NBSInstrumented
public class SettingActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * The application instance is captured in initView. The logout callbacks write the loginStatus
     * flag through it, while the cookie is written through the activity.
     */
    protected BaseApplication mApp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        mApp = BaseApplication.getApp();
        getViewById(R.id.rl_update).setOnClickListener(this);
        getViewById(R.id.rl_manual).setOnClickListener(this);
        getViewById(R.id.tv_loginout).setOnClickListener(this);
        getViewById(R.id.button_left).setOnClickListener(this);
        // The same back button is fetched again so it can be stored in buttonLeft, a field this
        // class does not declare, and given the screen title as its text.
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("系统设置");
        TextView descTv = (TextView) getViewById(R.id.text_desc);
        // Shows the installed version name with a V prefix; for example, a version name of 1.2.3
        // is displayed as V1.2.3.
        descTv.setText("V" + SystemUtils.getAppVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        // Every case ends in a break, so the exit trace call after the switch runs for every
        // click, including unknown ids.
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.rl_update:
                getVersion();
                break;
            case R.id.rl_manual:
                startActivity(new Intent(this, UserManualActivity.class));
                break;
            case R.id.tv_loginout:
                loginOut();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void getVersion() {
        // The request is asynchronous, and all comparison and dialog logic runs only in onSuccess.
        new UserDataSource().getVersionInfo(3).enqueue(new ResponseCallBack<VersoinResponse>(this) {
            @Override
            public void onSuccess(Response<VersoinResponse> response) {
                String cuVersionName = SystemUtils.getAppVersionName(SettingActivity.this);
                String versionName = response.body().Data.getVersionNumber();
                // Versions are compared by removing the dots and reading the remaining digits as a
                // single integer. For example, installed 1.2.3 becomes 123 and server 1.3.0
                // becomes 130. Since 123 < 130, an update dialog is shown; an equal or larger
                // installed number shows the up-to-date toast.
                int cuVersion = Integer.valueOf(cuVersionName.replace(".", ""));
                int version = Integer.valueOf(versionName.replace(".", ""));
                if (cuVersion < version) {
                    // A NeedUpdate value of 1 picks the dialog with only an update button. Any
                    // other value uses the overload that also passes a cancel label.
                    if (response.body().Data.getNeedUpdate() == 1) { //强制更新
                        new DialogUtils(SettingActivity.this, "更新内容", response.body().Data.getVersionDesc(), "更新", false, new DialogUtils.DialogClick() {
                            @Override
                            public void click() {
                                // The download URL is handed to an ACTION_VIEW intent, which
                                // leaves the download to whichever app handles that URI.
                                Uri uri = Uri.parse(response.body().Data.getDownloadUrl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        });
                    } else {  //非强制更新
                        new DialogUtils(SettingActivity.this, "更新内容", response.body().Data.getVersionDesc(), "更新", "取消", false, new DialogUtils.DialogClick() {
                            @Override
                            public void click() {
                                Uri uri = Uri.parse(response.body().Data.getDownloadUrl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        });
                    }
                } else {
                    ToastUtil.getNormalToast(SettingActivity.this, "当前已是最新版本");
                }

            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Nothing is signed out until the user confirms in this dialog.
        new DialogUtils(SettingActivity.this, "提示", "是否退出登录?", "确定", "取消", new DialogUtils.DialogClick() {
            // The first sign-out attempt passes true. On error, LoginOutAgain repeats the attempt
            // with false, and only a failure there reaches the user as a toast.
            @Override
            public void click() {
                //退出环信登录
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Local session state is cleared only after EMClient reports success. The
                        // Cookie preference is set to an empty string and loginStatus to false,
                        // then the stack is popped and LoginActivity is started.
                        PreferenceUtils.putString(SettingActivity.this, "Cookie", "");
                        PreferenceUtils.putBoolean(mApp, "loginStatus", false);
                        ActivityManagement.getScreenManager().popAllActivityExceptOne(getClass());
                        Intent intentLogin = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intentLogin);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        // A failed first attempt is not shown to the user; it goes straight to the
                        // single retry.
                        LoginOutAgain(); //再次执行
                    }
                });
            }
        });
    }

    /**
     * This is the second and last sign-out attempt. Its success path repeats the cleanup in
     * loginOut, so any change to that cleanup must be made in both places.
     */
    private void LoginOutAgain() {
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                PreferenceUtils.putString(SettingActivity.this, "Cookie", "");
                PreferenceUtils.putBoolean(mApp, "loginStatus", false);
                ActivityManagement.getScreenManager().popAllActivityExceptOne(getClass());
                Intent intentLogin = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intentLogin);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {  //失败
                // The failure toast is sent through the handler, so it runs on the thread that
                // created the handler instead of the thread running this callback.
                handler.sendEmptyMessage(0);  //给出提示
            }
        });
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the activity. Only messages with what equal to 0 are
     * acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtil.getNormalToast(SettingActivity.this, "退出失败");
            }
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        // Reports the screen as started to the tracing monitor before the base class runs; onStop
        // reports it as stopped in the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
