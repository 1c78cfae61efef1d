/*
 * Exercises the settings, QR code, feedback and profile screens. The session is seeded through
 * PreferenceUtils, the userInfo entry in ACache and the chat client, and each test then checks the
 * app's effect on those stores, on the test server's requests and data, and on the intents it
 * starts. Screens opened for a result are started by hand from their recorded intent, and their
 * result code and intent are passed back to the parent with receiveResult. The QR test decodes the
 * shown bitmap with ZXing to compare its text.
 */
package com.belnelia.docstudioforpatient.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.FeedBackActivity;
import com.belnelia.docstudioforpatient.ui.MyQRCodeActivity;
import com.belnelia.docstudioforpatient.ui.SettingActivity;
import com.belnelia.docstudioforpatient.ui.UserInfoActivity;
import com.belnelia.docstudioforpatient.ui.UserInfoChooseActivity;
import com.belnelia.docstudioforpatient.ui.UserInfoEditActivity;
import com.belnelia.docstudioforpatient.ui.UserManualActivity;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System settings (logout, version check, manual), my QR code, feedback, the profile.
 */
public class SettingsTest extends SettingsTestBase {

    @Test
    public void logoutSignsOutOfChatClearsTheSessionAndOpensLogin() throws Exception {
        signedIn();
        // A cookie and a logged-in flag are seeded so logout has both to clear.
        PreferenceUtils.putString(BaseApplication.getApp(), "Cookie", "Token=3f9a1c");
        PreferenceUtils.putBoolean(BaseApplication.getApp(), "loginStatus", true);
        // The chat client is logged in with a callback that does nothing; the test only checks
        // afterwards that logout leaves it logged out.
        EMClient.getInstance().login(PHONE, "123456", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("V1.0", text(settings, R.id.text_desc));

        click(settings, R.id.tv_loginout);
        assertEquals("是否退出登录?", alertMessage());
        // Logout goes through a confirmation dialog; the positive button carries it out.
        answerAlert(AlertDialog.BUTTON_POSITIVE);

        waitForStarted(settings, LoginActivity.class);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals("", PreferenceUtils.getString(settings, "Cookie", ""));
        // loginStatus is read with the default true, so this passes only when false is stored, not
        // when the key is merely removed.
        assertFalse(PreferenceUtils.getBoolean(settings, "loginStatus", true));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndManualOpens() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.rl_update);
        // The update check names the app with sysCode=3 in its query.
        assertTrue(waitForRequest("GET", "/Common/CheckUpdate").query.contains("sysCode=3"));
        waitFor(() -> alertMessage().startsWith("1. 新增会员服务申请表"));
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        // Accepting the update hands the download link to an ACTION_VIEW intent rather than
        // downloading inside the app.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example.com/patient/patient-1.2.0.apk", download.getDataString());

        click(settings, R.id.rl_manual);
        // The started intent is replayed to open the manual, whose web view loads patient.html
        // from the server's base address.
        UserManualActivity manual = start(UserManualActivity.class, waitForStarted(settings, UserManualActivity.class));
        assertEquals(server.url() + "/patient.html",
                shadowOf((WebView) manual.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void qrCodeCarriesTheUserIdUnderTheName() throws Exception {
        signedIn();
        MyQRCodeActivity qr = start(MyQRCodeActivity.class);
        assertEquals("王小明", text(qr, R.id.text_name));

        // The code is read back from the bitmap the ImageView shows.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // pixels[i] >>> 24 is the alpha byte; a fully transparent pixel becomes opaque white,
            // since the luminance source reads only RGB and would take 0x00000000 as black.
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i]; // transparent shows the white page
        }
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The code holds the user id after a fixed prefix, not the name shown above it.
        assertEquals("belnelia://userId=" + USER_ID, content);
    }

    @Test
    public void feedbackNeedsFourCharactersThenIsSent() throws Exception {
        FeedBackActivity feedback = start(FeedBackActivity.class);
        type(feedback, R.id.et_feedback, "太慢");
        // Two characters are under the four-character minimum, so the text is refused with a toast
        // and the screen stays open.
        click(feedback, R.id.button_right);
        waitForToast("输入字数不少于4个");

        type(feedback, R.id.et_feedback, "希望能在线查看检查报告");
        click(feedback, R.id.button_right);
        waitForToast("提交用户反馈成功");
        // A long enough text is sent, the screen finishes, and the server holds it as its first
        // feedback.
        assertTrue(feedback.isFinishing());
        assertEquals("希望能在线查看检查报告", server.feedbacks().get(0));
    }

    @Test
    public void profileSavesMaritalStatusAndAllergiesWithTheRealPhoneAndId() throws Exception {
        signedIn();
        UserInfoActivity profile = start(UserInfoActivity.class);
        // The phone is shown masked, three digits, four stars and four digits; the saved profile
        // must still carry the full number.
        assertEquals("138****8000", text(profile, R.id.edit_phone));

        // A head picture picked and cropped is kept by the server, which the profile then shows.
        click(profile, R.id.relative_head);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker answers with file paths under select_result, here one picture, and the
        // profile then asks for a crop.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("head", 60)))));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop answers with a 60x60 bitmap in the data extra, which starts the upload.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        waitForToast("上传头像成功");
        String head = ((UserInfo) ACache.get(profile).getAsObject("userInfo")).getIconPath();
        // The head path cached in userInfo must equal the one the server stored.
        assertEquals(head, server.user(PHONE).get("IconPath").getAsString());
        assertEquals("110108********0039", text(profile, R.id.edit_card));
        assertEquals("已婚", text(profile, R.id.text_marriage));

        click(profile, R.id.relative_marriage);
        Intent ask = waitForStarted(profile, UserInfoChooseActivity.class);
        UserInfoChooseActivity choose = start(UserInfoChooseActivity.class, ask);
        click(choose, R.id.radio_unmarried);
        // The choose screen's result is routed back to the profile, whose marriage text updates at
        // once.
        shadowOf(profile).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("未婚", text(profile, R.id.text_marriage));

        click(profile, R.id.relative_allergic);
        ask = waitForStarted(profile, UserInfoEditActivity.class);
        UserInfoEditActivity edit = start(UserInfoEditActivity.class, ask);
        // The edit screen opens filled with the current allergy text.
        assertEquals("青霉素过敏", text(edit, R.id.edit_content));
        type(edit, R.id.edit_content, "青霉素、磺胺类药物过敏");
        click(edit, R.id.button_right);
        shadowOf(profile).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        click(profile, R.id.button_right);
        waitForToast("修改成功");
        // Unmarried is stored as 0.
        assertEquals(0, server.user(PHONE).get("IsMarryed").getAsInt());
        assertEquals("青霉素、磺胺类药物过敏", server.user(PHONE).get("AllergyHis").getAsString());
        // The server gets the full ID number, not the masked text shown on screen.
        assertEquals("110108198103120039", server.user(PHONE).get("IdNumber").getAsString());
        UserInfo cached = (UserInfo) ACache.get(profile).getAsObject("userInfo");
        assertEquals(PHONE, cached.getMobilePhone());
        assertEquals("青霉素、磺胺类药物过敏", cached.getAllergyHis());
        // A UPDATE_USERINFO broadcast tells other screens the profile changed.
        assertTrue(shadowOf(BaseApplication.getApp()).getBroadcastIntents().stream()
                .anyMatch(sent -> "UPDATE_USERINFO".equals(sent.getAction())));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileSavedWithSexAndMarriageUnknownKeepsThemUnknown() throws Exception {
        UserInfo info = signedIn();
        info.setSex(-1);
        info.setIsMarryed(-1);
        // The changed user is written back to ACache before the screen opens, so the screen starts
        // from -1 for both.
        ACache.get(BaseApplication.getApp()).put("userInfo", info);
        UserInfoActivity profile = start(UserInfoActivity.class);
        assertEquals("未知", text(profile, R.id.text_sex));
        assertEquals("未知", text(profile, R.id.text_marriage));
        click(profile, R.id.button_right);
        waitForToast("修改成功");
        UserInfo cached = (UserInfo) ACache.get(profile).getAsObject("userInfo");
        // Saving without touching them keeps -1 rather than turning it into a known value.
        assertEquals(-1, cached.getSex());
        assertEquals(-1, cached.getIsMarryed());
    }

    @Test
    public void profileWithABadIdNumberIsNotSent() throws Exception {
        UserInfo info = signedIn();
        // Only the last digit changes, from the valid 9 to 8, which breaks the ID's check digit.
        info.setIdNumber("110108198103120038");
        ACache.get(BaseApplication.getApp()).put("userInfo", info);
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile, R.id.button_right);
        waitForToast("身份证号码校验位不正确");
        // The check stops the save before any profile request is sent.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/API/UserInfo")));
    }
}
