/*
 * Resets a password in two round trips. The code button checks the phone number and opens a dialog
 * that shows an image code from the server in a WebView. Submitting that code asks
 * UserDataSource.getPassCode for an SMS code and locks the button for a 60-second countdown. The
 * commit button checks phone, SMS code, password length and matching, then calls updatePassWord,
 * and on success closes the screen.
 */
package com.belnelia.docstudioforpatient.ui.entry;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import retrofit2.Response;

/**
 * 找回密码(from=login)和修改密码(from=setting)：手机号 → 图片验证码 → 短信验证码 → 新密码两次
 */
public class UpdatePassWordActivity extends BaseActivity {

    private EditText editPhone, editCode, editPassword, editPassword2;
    private Button buttonCode;
    /**
     * The current image-code dialog, kept so the SMS success callback can dismiss it. Each
     * popWindow call replaces it.
     */
    private Dialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_password);
        buttonLeft = getViewById(R.id.button_left);
        // A "from" extra of "setting" titles the screen 修改密码; any other value, or no extra at all,
        // gives 忘记密码.
        buttonLeft.setText("setting".equals(getIntent().getStringExtra("from")) ? "修改密码" : "忘记密码");
        editPhone = getViewById(R.id.edit_phone);
        editCode = getViewById(R.id.edit_code);
        editPassword = getViewById(R.id.edit_password);
        editPassword2 = getViewById(R.id.edit_password2);
        buttonCode = getViewById(R.id.button_code);
        // The left button's listener comes from BaseActivity.setContentView; these two are set
        // here.
        buttonCode.setOnClickListener(this);
        getViewById(R.id.button_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Calls super first, so the left button still closes the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_code:
                // The phone number is checked before the dialog opens, so an image code is never
                // requested for an invalid number.
                if (!StringUtil.isPhone(editPhone.getText().toString())) {
                    ToastUtil.getNormalToast(this, "请输入正确的手机号码");
                } else {
                    popWindow();
                }
                break;
            case R.id.button_commit:
                updatePassWord();
                break;
        }
    }

    /**
     * 图片验证码框，输入后发送短信验证码
     */
    private void popWindow() {
        dialog = new Dialog(this, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.popopwindow_code);
        final WebView webView = dialog.findViewById(R.id.web_view);
        final EditText etCode = dialog.findViewById(R.id.et_code);
        // The address is the stored "baseUrl" preference plus the code path; an empty preference
        // leaves only the path.
        final String authCodeUrl = PreferenceUtils.getString(this, "baseUrl", "") + "/Common/GetAuthCode";
        dialog.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading the same address fetches a fresh image code.
                webView.loadUrl(authCodeUrl);
            }
        });
        dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored with no message.
                if (!StringUtil.isEmpty(etCode.getText().toString())) {
                    // The phone number is read again at tap time, so an edit made after the dialog
                    // opened is the one used.
                    sendCode(editPhone.getText().toString(), etCode.getText().toString());
                }
            }
        });
        webView.loadUrl(authCodeUrl);
        dialog.show();
    }

    private void sendCode(String phone, String vercode) {
        new UserDataSource().getPassCode(phone, vercode).enqueue(new ResponseCallBack<IntResponde>(this) {
            @Override
            public void onSuccess(Response<IntResponde> response) {
                // The message from the response body is shown as it is.
                ToastUtil.getNormalToast(UpdatePassWordActivity.this, response.body().ErrorMsg);
                dialog.dismiss();
                // Not clickable during the countdown, so no second SMS can be requested.
                buttonCode.setClickable(false);
                // Runs 60000 ms in total and ticks every 1000 ms. Integer division gives whole
                // seconds, so 59999 ms shows 59秒后再次发送.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        buttonCode.setText(millisUntilFinished / 1000 + "秒后再次发送");
                    }

                    @Override
                    public void onFinish() {
                        buttonCode.setText("获取验证码");
                        buttonCode.setClickable(true);
                    }
                }.start();
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops the submission.
     */
    private void updatePassWord() {
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        String password = editPassword.getText().toString();
        String password2 = editPassword2.getText().toString();
        if (!StringUtil.isPhone(phone)) {
            ToastUtil.getNormalToast(this, "手机号码不正确");
        } else if (StringUtil.isEmpty(code)) {
            ToastUtil.getNormalToast(this, "验证码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.getNormalToast(this, "密码长度为6-16位");
        } else if (!password.equals(password2)) {
            ToastUtil.getNormalToast(this, "输入密码不一致");
        } else {
            // Both password entries are sent, even though they are already known to match.
            new UserDataSource().updatePassWord(phone, code, password, password2).enqueue(new ResponseCallBack<StringResponse>(this) {
                @Override
                public void onSuccess(Response<StringResponse> response) {
                    ToastUtil.getNormalToast(UpdatePassWordActivity.this, "密码修改成功");
                    finish();
                }
            });
        }
    }
}
