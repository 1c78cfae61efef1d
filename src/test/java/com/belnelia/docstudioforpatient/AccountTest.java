/*
 * Robolectric tests that drive the sign-in, registration, password-reset and server-switch screens
 * against ClinicServer, which records each request and holds user records. They check what the
 * user sees, such as toasts, views and started screens, as well as the requests and stored records
 * on the server side. Helpers such as start, type, click and the waitFor family move the UI and
 * block until the expected effect appears. signIn is the shared path for tests that need a
 * session: it fills in the phone and password, taps login and waits for MainActivity.
 */
package com.belnelia.docstudioforpatient;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;

import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.security.MD5Encrypt;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.TermActivity;
import com.belnelia.docstudioforpatient.ui.UrlSettingActivity;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.ui.entry.RegisterActivity;
import com.belnelia.docstudioforpatient.ui.entry.UpdatePassWordActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

import standin.server.ClinicServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: sign in, register, reset a password, switch the server.
 */
public class AccountTest extends ClinicTestBase {

    /**
     * Phone of an account the server already knows: signIn succeeds with password 123456, and
     * registering this phone is refused.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void signInKeepsTokenCachesUserAndOpensMain() throws Exception {
        LoginActivity login = signIn();
        ClinicServer.Recorded request = waitForRequest("POST", "/User/UserLogin");
        // The login body carries the MD5 hash of the password.
        assertTrue(request.body.contains(MD5Encrypt.encryptMD5("123456")));
        // The session is kept as a Cookie preference whose value starts with Token=.
        assertTrue(PreferenceUtils.getString(login, "Cookie", "").startsWith("Token="));
        // the password itself is not kept on the device
        assertEquals("", PreferenceUtils.getString(login, "password", ""));
        // Signing in also logs the chat client in.
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        // The profile is cached under userInfo after a separate request, so the test waits for it
        // before reading the name.
        waitFor(() -> ACache.get(login).getAsObject("userInfo") != null);
        assertEquals("王小明", ((UserInfo) ACache.get(login).getAsObject("userInfo")).getUserName());
        // the kept token goes with the next request
        assertTrue(waitForRequest("GET", "/API/UserInfo/GetUserInfo").cookie.startsWith("Token="));
    }

    @Test
    public void signedInBeforeStartsOnTheMainScreenWithTheProfileFetchedAgain() throws Exception {
        LoginActivity login = signIn();
        String cookie = PreferenceUtils.getString(login, "Cookie", "");
        // Renames the user on the server, so the profile from the second start can be told apart
        // from the first.
        server.user(PHONE).addProperty("UserName", "王晓明");

        // the app started again, without logging out: the sign-in screen goes on at once with the kept session
        LoginActivity again = start(LoginActivity.class);
        waitForStarted(again, MainActivity.class);
        // The sign-in screen closes itself after opening MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(cookie, waitForRequest("GET", "/API/UserInfo/GetUserInfo").cookie);
        // Two profile fetches, one for each start, but only one login request: the second start
        // reused the kept cookie instead of signing in again.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/API/UserInfo/GetUserInfo")).count());
        assertEquals("王晓明", ((UserInfo) ACache.get(again).getAsObject("userInfo")).getUserName());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/User/UserLogin")).count());
    }

    /** Signs in on the sign-in screen, which then opens the main screen. */
    private static LoginActivity signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "123456");
        click(login, R.id.button_login);
        // Returns once MainActivity has been started, so callers can inspect the stored session
        // right away.
        waitForStarted(login, MainActivity.class);
        return login;
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: empty phone first, then empty password, and only then does the
        // server reject a wrong password.
        click(login, R.id.button_login);
        waitForToast("用户名不能为空");
        type(login, R.id.edit_phone, PHONE);
        click(login, R.id.button_login);
        waitForToast("密码不能为空");

        type(login, R.id.edit_password, "654321");
        click(login, R.id.button_login);
        waitForToast("用户名或密码错误");
        // No activity is started, so a failed sign-in stays on this screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithCaptchaSmsCodeAndBirthday() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.text_term);
        waitForStarted(register, TermActivity.class);

        String phone = "13900139000";
        type(register, R.id.edit_phone, phone);
        // Asking for an SMS code first shows a captcha dialog; the text it displays is typed back
        // in before the code is sent.
        click(register, R.id.button_code);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog captcha = latestDialog();
        ((android.widget.EditText) captcha.findViewById(R.id.et_code)).setText(captchaShownIn(captcha));
        click(captcha, R.id.btn_commit);
        waitForToast("验证码已发送");
        // After sending, the code button counts down, and its label ends with the
        // resend-after-seconds text.
        waitFor(() -> ((android.widget.Button) register.findViewById(R.id.button_code)).getText().toString().endsWith("秒后再次发送"));

        // The SMS code is read back from the server's record for this phone.
        type(register, R.id.edit_code, server.smsCode(phone));
        type(register, R.id.edit_password, "abc12345");
        type(register, R.id.edit_password2, "abc12345");
        type(register, R.id.edit_user_name, "李四");
        click(register, R.id.rb_girl);
        click(register, R.id.text_birthday);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months start at zero, so month 4 shows as 05 in the birthday text.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1990-05-20".equals(((android.widget.TextView) register.findViewById(R.id.text_birthday)).getText().toString()));
        click(register, R.id.button_register);

        waitForStarted(register, LoginActivity.class);
        waitForToast("注册成功");
        assertEquals("1990-05-20", server.user(phone).get("BirthDay").getAsString());
        // Picking the girl option stores Sex as 0 on the server.
        assertEquals(0, server.user(phone).get("Sex").getAsInt());
        // The stored password equals the MD5 hash of the one typed.
        assertEquals(MD5Encrypt.encryptMD5("abc12345"), server.user(phone).get("Password").getAsString());
    }

    @Test
    public void registerRefusesBadPhoneAndMismatchedPasswords() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.edit_phone, "12345");
        click(register, R.id.button_code);
        waitForToast("请输入正确的手机号码");

        Thread.sleep(600); // the code button takes one tap per 500 ms
        type(register, R.id.edit_phone, PHONE);
        click(register, R.id.button_code);
        // A well-formed phone that is already registered is refused when a code is requested.
        waitForToast("该手机号已注册");

        type(register, R.id.edit_code, "123456");
        type(register, R.id.edit_password, "abc12345");
        type(register, R.id.edit_password2, "abc12346");
        click(register, R.id.button_register);
        waitForToast("输入密码不一致");
        // Mismatched passwords are caught in the app: no register request reaches the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/User/UserRegister")));
    }

    @Test
    public void resetPasswordFromForgotLink() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.text_forget_password);
        Intent forgot = waitForStarted(login, UpdatePassWordActivity.class);
        // The forgot link marks where it came from with from=login in the intent.
        assertEquals("login", forgot.getStringExtra("from"));

        // waitForStarted gives back only the intent, so the test starts the reset screen itself
        // with that intent.
        UpdatePassWordActivity reset = start(UpdatePassWordActivity.class, forgot);
        type(reset, R.id.edit_phone, PHONE);
        click(reset, R.id.button_code);
        Dialog captcha = latestDialog();
        ((android.widget.EditText) captcha.findViewById(R.id.et_code)).setText(captchaShownIn(captcha));
        click(captcha, R.id.btn_commit);
        waitForToast("验证码已发送");
        // The reset flow has its own code endpoint and sends the phone in the query string.
        assertTrue(waitForRequest("GET", "/HPN/sendForgetVerCode").query.contains("phone=" + PHONE));

        type(reset, R.id.edit_code, server.smsCode(PHONE));
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_password2, "newpass2");
        click(reset, R.id.button_commit);
        // The mismatch is refused first; fixing the second field lets the same tap go through.
        waitForToast("输入密码不一致");
        type(reset, R.id.edit_password2, "newpass1");
        click(reset, R.id.button_commit);
        waitForToast("密码修改成功");
        // A successful reset closes the screen, and the server now holds the hash of the new
        // password.
        assertTrue(reset.isFinishing());
        assertEquals(MD5Encrypt.encryptMD5("newpass1"), server.user(PHONE).get("Password").getAsString());
    }

    @Test
    public void sevenQuickTapsOpenServerSwitchWhichTheNextRequestUses() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Seven taps on the patient image, 100 ms apart, open the server settings.
        for (int i = 0; i < 7; i++) {
            click(login, R.id.image_patient);
            SystemClock.sleep(100);
        }
        waitForStarted(login, UrlSettingActivity.class);

        UrlSettingActivity urls = start(UrlSettingActivity.class);
        ((Spinner) urls.findViewById(R.id.spinner)).setSelection(3);
        waitFor(() -> "https://preview.example".equals(PreferenceUtils.getString(urls, "baseUrl", "")));
        // A bare IP without a scheme is refused with a toast.
        type(urls, R.id.et_url, "127.0.0.1");
        click(urls, R.id.btn_sure);
        waitForToast("地址输入不正确");
        // The server's own URL passes and becomes baseUrl.
        type(urls, R.id.et_url, server.url());
        click(urls, R.id.btn_sure);
        assertEquals(server.url(), PreferenceUtils.getString(urls, "baseUrl", ""));
        // opened again, the screen keeps the typed address, which none of its entries is
        start(UrlSettingActivity.class);
        // Runs pending main-thread work, so any change the screen makes on opening has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url(), PreferenceUtils.getString(urls, "baseUrl", ""));

        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "123456");
        click(login, R.id.button_login);
        // The login request reaches the test server, which shows that the app now uses the new
        // address.
        waitForRequest("POST", "/User/UserLogin");
    }
}
