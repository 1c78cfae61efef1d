/*
 * Registers a patient account in two stages: getting an SMS code, then submitting the form.
 * Tapping the code button checks the phone number locally, asks the server whether it can be used,
 * and then opens a dialog. The dialog shows an image code in a WebView, and committing that code
 * requests the SMS code. On success a Timer thread counts down 60 seconds and sends each value
 * through the handler, which updates the code button on the UI thread. The register button runs
 * resgisterEvent, which validates every field, posts a RegisterBody and moves on to LoginActivity.
 * The agree checkbox switches the register button between enabled and greyed out.
 */
package com.belnelia.docstudioforpatient.ui.entry;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.request.RegisterBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.IsExistsPhoneResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.TermActivity;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;

/**
 * Passed as the click listener for the back button, name field, birthday label, terms link and
 * register button, so all their clicks arrive at onClick. It is also the sex radio group's
 * listener.
 */
@NBSInstrumented
public class RegisterActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, TraceFieldInterface {
    private EditText editPhone, editCode, editPassword, editPassword2, editUserName, editEmail, editRecommendCode;
    private Button buttonCode, buttonRegister;
    private RadioGroup radioGroup;
    private TextView textBirthday;
    private WebView webView;
    /**
     * Seconds left before the SMS code may be requested again. setTimer resets it to 60, and the
     * Timer thread then decrements it.
     */
    private int leftTime = 60;
    TimePickerView pvTime;

    /**
     * Sent as the patient's sex: "1" for rb_boy and "0" for rb_girl. It stays "1" if the radio
     * group is never changed.
     */
    private String sex = "1";
    private CheckBox check;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("注册");
        editPhone = (EditText) getViewById(R.id.edit_phone);
        editCode = (EditText) getViewById(R.id.edit_code);
        editPassword = (EditText) getViewById(R.id.edit_password);
        editPassword2 = (EditText) getViewById(R.id.edit_password2);
        editUserName = (EditText) getViewById(R.id.edit_user_name);
        // Clicking the name field runs the password-match check in onClick, and the watcher limits
        // the length of the name.
        editUserName.setOnClickListener(this);
        editUserName.addTextChangedListener(textWatcher);
        editRecommendCode = (EditText) getViewById(R.id.edit_recommend_code);
        editEmail = (EditText) getViewById(R.id.edit_email);
        check = (CheckBox) getViewById(R.id.check_default);
        radioGroup = (RadioGroup) getViewById(R.id.rg_sex);
        radioGroup.setOnCheckedChangeListener(this);
        getViewById(R.id.text_term).setOnClickListener(this);
        textBirthday = (TextView) getViewById(R.id.text_birthday);
        textBirthday.setOnClickListener(this);
        buttonCode = (Button) getViewById(R.id.button_code);
        buttonRegister = (Button) getViewById(R.id.button_register);
        buttonRegister.setOnClickListener(this);
        // This listener reacts only to changes in the check state, so the register button's look
        // before the first toggle comes from the layout.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    buttonRegister.setBackgroundColor(Color.parseColor("#999999"));
                    buttonRegister.setClickable(false);
                } else {
                    buttonRegister.setBackgroundResource(R.drawable.button_common_round);
                    buttonRegister.setClickable(true);
                }
            }
        });
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // makes a single getCode call.
        RxView.clicks(buttonCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                getCode();
            }
        });
    }

    @Override
    protected void initData() {
        // The birthday picker offers years 1900 through the current year, opens on today and does
        // not wrap around from the last day back to the first.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        pvTime.setRange(1900, year);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // This label text is later read back and sent as the birth date. If no date is
                // ever picked, whatever text the label holds is sent instead.
                textBirthday.setText(TimeUtil.getTime(date));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each exit from onClick, including the early return on mismatched passwords, calls
        // onClickEventExit to pair with this enter call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.edit_user_name:
                // Clicking the name field only warns when the two passwords differ. It does not
                // clear them or block input.
                String password = editPassword.getText().toString();
                String password2 = editPassword2.getText().toString();
                if (!password.equals(password2)) {
                    ToastUtil.getNormalToast(this, "输入密码不一致");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.text_birthday:
                // pvTime is created in initData, so this click relies on initData having run.
                pvTime.show();
                break;
            case R.id.text_term:
                startActivity(new Intent(this, TermActivity.class));
                break;
            case R.id.button_register:
                resgisterEvent();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * IDs other than the two radio buttons leave sex unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_boy:
                sex = "1";
                break;
            case R.id.rb_girl:
                sex = "0";
                break;
        }
    }

    /**
     * The server is asked about the number only when StringUtil.isPhone accepts it. Otherwise only
     * a toast is shown.
     */
    private void getCode() {
        String phone = editPhone.getText().toString();
        if (!StringUtil.isPhone(phone)) {
            ToastUtil.getNormalToast(this, "请输入正确的手机号码");
        } else {
            isExitsPhone(phone);
        }
    }

    /**
     * A network failure reaches the empty onFailure. No message appears, and the user can tap the
     * code button again.
     */
    private void isExitsPhone(String phone) {
        new UserDataSource().getIsExists(phone).enqueue(new Callback<IsExistsPhoneResponse>() {
            @Override
            public void onResponse(Call<IsExistsPhoneResponse> call, Response<IsExistsPhoneResponse> response) {
                // Status -1 means the server rejected the number, and its message is shown. Any
                // other status opens the image-code dialog. A response without a body is ignored.
                if (response.body() == null) {
                    return;
                }
                if (response.body().Status == -1) {
                    ToastUtil.getNormalToast(RegisterActivity.this, response.body().Msg);
                } else {
                    popWindow();
                }
            }

            @Override
            public void onFailure(Call<IsExistsPhoneResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The image-code dialog that is open now. popWindow replaces it on each call, and sendCode
     * dismisses whichever dialog this field holds when the request succeeds.
     */
    Dialog dialog;
    private void popWindow() {
        // Each call builds a new dialog and points the webView field at that dialog's WebView,
        // which setWebView then loads.
        dialog =new Dialog(this,R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.popopwindow_code);
        webView = (WebView) dialog.findViewById(R.id.web_view);
        final EditText etCode = (EditText) dialog.findViewById(R.id.et_code);
        Button btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
        TextView tvRefresh = (TextView) dialog.findViewById(R.id.tv_refresh);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Window win = dialog.getWindow();
        // The window attributes are set after show(). The decor padding makes the dialog span the
        // full width less 40 pixels on each side.
        win.getDecorView().setPadding( 40, 0, 40, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                final String phone = editPhone.getText().toString();
                // An empty image code sends nothing, and the dialog stays open.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                } else {
                    // The phone number is read again from the main field on commit, so any change
                    // made after the dialog opened is what gets sent.
                    sendCode(phone,etCode.getText().toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                setWebView();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Every touch reloads the image code. Returning false lets the WebView still handle the
        // touch itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setWebView();
                return false;
            }
        });
        // First load of the image code when the dialog opens.
        setWebView();
    }

    private void sendCode(String phone, String vercode) {
        // Only onSuccess is overridden, so any other outcome is left to ResponseCallBack. The
        // dialog then stays open for another attempt.
        new UserDataSource().getCode(phone,vercode).enqueue(new ResponseCallBack<IntResponde>(this) {
            @Override
            public void onSuccess(Response<IntResponde> response) {
                ToastUtil.getNormalToast(RegisterActivity.this, response.body().ErrorMsg);
                // The button is locked and labelled for 60 seconds at once. About 10 ms later the
                // first timer tick changes the label to 59.
                buttonCode.setClickable(false);
                buttonCode.setText("60秒后再次发送");
                buttonCode.setBackgroundColor(Color.parseColor("#999999"));
                setTimer();
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies the settings, loads the stored baseUrl followed by the auth-code path, and installs
     * a new client. Refresh, touches and popWindow all repeat these steps, so each call fetches a
     * fresh image.
     */
    private void setWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(PreferenceUtils.getString(this, "baseUrl", "") +"/Common/GetAuthCode");
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded inside this WebView, so navigation stays in the dialog.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling leaves the image unloaded on any certificate error. Refresh or a
                // touch starts a new attempt.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * The Timer runs on its own thread, so button changes go through the handler. Example: the
     * first run, 10 ms after start, turns 60 into 59 and sends 59. Later runs follow every 1000
     * ms. The 60th run reaches 0, cancels the task and sends 0, about 59 seconds after start.
     */
    private void setTimer() {
        leftTime = 60;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                leftTime--;
                Message message = new Message();
                Bundle bundle = new Bundle();
                if (leftTime <= 0) {
                    // Cancelling the task stops further runs, so no message after the 0 is sent.
                    this.cancel();
                    bundle.putInt("time", 0);
                } else {
                    bundle.putInt("time", leftTime);
                }
                message.setData(bundle);
                message.what = 0;
                handler.sendMessage(message);
            }
        }, 10L, 1000L);
    }

    /**
     * Built as a field of the activity, so handleMessage runs on the thread that created the
     * activity. Only messages with what == 0 are handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int nowTime = msg.getData().getInt("time", 0);
                // A time of 0 restores the original label, round background and clickability. Any
                // other value shows the remaining seconds and keeps the button locked.
                if (nowTime == 0) {
                    buttonCode.setText("获取验证码");
                    buttonCode.setClickable(true);
                    buttonCode.setBackgroundResource(R.drawable.button_common_round);
                } else {
                    buttonCode.setText(nowTime + "秒后再次发送");
                    buttonCode.setBackgroundColor(Color.parseColor("#999999"));
                    buttonCode.setClickable(false);
                }
            }
        }
    };


    /**
     * The checks run in order, and the first failure shows a toast and stops: phone, code, empty
     * password, length, match, name, then email. The length rule accepts 6 to 16 characters, so 5
     * is rejected and 16 passes. An empty email is allowed, and a non-empty one must pass isEmail.
     * Birthday and recommend code are sent without checks.
     */
    private void resgisterEvent() {
        String phone = editPhone.getText().toString();
        String password = editPassword.getText().toString();
        String password2 = editPassword2.getText().toString();
        String code = editCode.getText().toString();
        String userName = editUserName.getText().toString();
        String birthday = textBirthday.getText().toString();
        String email = editEmail.getText().toString();
        String RecommendCode = editRecommendCode.getText().toString();
        if (!StringUtil.isPhone(phone)) {
            ToastUtil.getNormalToast(this, "手机号码不正确");
            return;
        } else if (StringUtil.isEmpty(code)) {
            ToastUtil.getNormalToast(this, "验证码不能为空");
            return;
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.getNormalToast(this, "密码不能为空");
            return;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.getNormalToast(this, "密码长度为6-16位");
            return;
        } else if (!password.equals(password2)) {
            ToastUtil.getNormalToast(this, "输入密码不一致");
            return;
        } else if (StringUtil.isEmpty(userName)) {
            ToastUtil.getNormalToast(this, "姓名不能为空");
            return;
        } else if (!StringUtil.isEmpty(email) && !StringUtil.isEmail(email)) {
            ToastUtil.getNormalToast(this, "邮箱输入不正确");
        } else {
            // Sex and birthday travel inside the nested patient info. The three fixed identifier
            // strings are passed to RegisterBody as they are.
            RegisterBody.PatientInfoEntity patientInfo = new RegisterBody.PatientInfoEntity();
            patientInfo.setSEX(sex);
            patientInfo.setBIRTHDATE(birthday);
            new UserDataSource().userRegister(new RegisterBody(password, password2, code, phone, userName, email, "26c93b22-0630-4239-8cdb-39894ad2b8f0",
                    "85b0e8ee-dab1-4916-a0ae-4c06e8457e1a", "6a0e5dac-f63c-461c-a7de-27f06fcb68fd",RecommendCode, patientInfo)).enqueue(new ResponseCallBack<StringResponse>(this) {
                @Override
                public void onSuccess(Response<StringResponse> response) {
                    // On success LoginActivity opens and this activity finishes. The toast still
                    // uses this activity as its context.
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    ToastUtil.getNormalToast(RegisterActivity.this, "注册成功");
                }
            });
        }
    }

    /**
     * Limits the user name to maxLen weighted units, counted by calculateLength.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private int maxLen = 20;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The selection is captured before any trimming, so deleting can start from the
            // cursor.
            editStart = editUserName.getSelectionStart();
            editEnd = editUserName.getSelectionEnd();
            // The watcher removes itself so that the setText below does not call afterTextChanged
            // again. It is added back at the end.
            editUserName.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(editUserName.getText())) {
                // Each pass deletes the character just before the cursor until the weighted length
                // fits. Example: 19 ASCII characters weigh 19. Typing a Chinese character at the
                // end makes 23, which is over 20, so that character is removed and the length
                // drops back to 19.
                while (calculateLength(editable.toString()) > maxLen && (calculateLength(editable.toString()) > maxLen)) {
                    editable.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // The trimmed text is written back, and the cursor is placed where the deletions left
            // it.
            editUserName.setText(editable);
            editUserName.setSelection(editStart);
            editUserName.addTextChangedListener(textWatcher);
        }

        // Wide and non-ASCII characters count as four toward the length limit
        private int calculateLength(String text) {
            // Example: "ab" followed by one Chinese character weighs 1 + 1 + 4 = 6.
            char[] ch = text.toCharArray();
            int length = 0;
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] >= 0x2E80 && ch[i] <= 0xFE4F || ch[i] >= 0xA13F && ch[i] <= 0xAA40 || ch[i] >= 0x80) {
                    length += 4;
                } else {
                    length++;
                }
            }
            return length;
        }
    };

    /**
     * Tracing starts once the base onCreate has run. The lifecycle hooks below each report this
     * class name to the monitoring agent before calling super.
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

    /**
     * Start and stop events tell the agent's application state monitor when this screen becomes
     * visible or hidden.
     */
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
