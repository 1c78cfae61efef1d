/*
 * Checks that ChatActivity sends messages into the Hyphenate conversation named by its userId
 * extra, when started with the extras each of three callers gives it. After each action the test
 * waits until the text appears among the texts in the window's view tree, then reads that
 * conversation from EMClient's chat manager to check how many messages it holds and what they say.
 * The video test goes through ImageGridActivity first and hands its result back to the chat
 * itself, since Robolectric does not pass activity results between screens on its own.
 */
package com.belnelia.docstudioforpatient;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.huanxin.ui.ImageGridActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with a doctor: ChatActivity opened as the doctor screens open it sends what the patient types; opened from
 * the exclusive-service page it sends the text typed there; a video picked from the device's grid is sent as a video.
 */
public class ChatTest extends ClinicTestBase {

    @Test
    public void typedMessageGoesToTheDoctor() throws Exception {
        // as ExpertDetailActivity.chat opens it
        DoctorConsult consult = new DoctorConsult();
        // The consult carries the doctor's ids and names; the conversation is looked up by the
        // userId extra, which here equals the login name.
        consult.setDoctorID("D1001");
        consult.setLoginName("doc_zhangwei");
        consult.setDocName("张伟");
        consult.setTWDoctorServiceId("S2001");
        ChatActivity chat = start(ChatActivity.class, new Intent(BaseApplication.getApp(), ChatActivity.class)
                .putExtra("userId", "doc_zhangwei").putExtra("userName", "张伟").putExtra("doctorConsult", consult));
        // The left title button shows the doctor's name.
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.button_left)).getText().toString());

        type(chat, R.id.edit_message, "医生您好，我这两天一直头痛");
        click(chat, R.id.button_send);

        waitFor(() -> shown(chat).contains("医生您好，我这两天一直头痛"));
        // Sending empties the input box.
        assertEquals("", ((TextView) chat.findViewById(R.id.edit_message)).getText().toString());
        // Exactly one message is stored for the doctor; getMessageDigest turns a text message back
        // into its text.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("doc_zhangwei").getAllMessages().size());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("doc_zhangwei").getAllMessages().get(0);
        assertEquals("医生您好，我这两天一直头痛", EaseCommonUtils.getMessageDigest(sent, chat));
    }

    @Test
    public void exclusiveServiceTextIsSentOnOpen() throws Exception {
        // as ExclusiveServiceActivity.intentChat opens it after the patient typed and pressed send
        ChatActivity chat = start(ChatActivity.class, new Intent(BaseApplication.getApp(), ChatActivity.class)
                .putExtra("userId", "st001").putExtra("userName", "平台客服").putExtra("sendTxt", "想预约下周的复诊"));

        // There is no typing and no click: the sendTxt extra on its own is sent when the screen
        // opens, as a single message.
        waitFor(() -> shown(chat).contains("想预约下周的复诊"));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("st001").getAllMessages();
        assertEquals(1, messages.size());
        assertEquals("想预约下周的复诊", EaseCommonUtils.getMessageDigest(messages.get(0), chat));
    }

    @Test
    public void pickedVideoGoesToTheDoctor() throws Exception {
        // a video on the device (Robolectric's own fake MediaProvider)
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "VID_0001.mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
        // MediaStore gives DURATION in milliseconds, so 12000 is 12 seconds; the message must
        // carry it unchanged.
        values.put(MediaStore.Video.Media.DURATION, 12000);
        String path;
        // insert returns the new row's URI, and querying it for DATA gives the file path the
        // provider assigned, which the message must point to.
        try (Cursor row = BaseApplication.getApp().getContentResolver().query(BaseApplication.getApp().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values), new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        ChatActivity chat = start(ChatActivity.class, new Intent(BaseApplication.getApp(), ChatActivity.class)
                .putExtra("userId", "doc_wangfang").putExtra("userName", "王芳"));

        click(chat, R.id.button_video);
        // The video button starts the picker for a result; its intent is taken from the shadow and
        // used to start ImageGridActivity directly.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = start(ImageGridActivity.class, asked);
        GridView grid = picker.findViewById(R.id.gridView);
        // The grid lists the videos on the device, and one item means it found the one inserted
        // above.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Picking a video finishes the picker; its result code and intent are then delivered to
        // the chat by hand.
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // A video message appears in the chat as [视频].
        waitFor(() -> shown(chat).contains("[视频]"));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("doc_wangfang").getAllMessages();
        assertEquals(1, messages.size());
        EMVideoMessageBody video = (EMVideoMessageBody) messages.get(0).getBody();
        assertEquals(path, video.getLocalUrl());
        assertEquals(12000, video.getDuration());
    }

    /**
     * Gathers every text the chat window shows, walking from the decor view with
     * StartAppTest.collectTexts.
     */
    private static List<String> shown(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        StartAppTest.collectTexts(chat.getWindow().getDecorView(), texts);
        return texts;
    }
}
