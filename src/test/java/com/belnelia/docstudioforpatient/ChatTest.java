package com.belnelia.docstudioforpatient;

import android.content.Intent;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Chat with a doctor: ChatActivity opened as the doctor screens open it sends what the patient types; opened from
 * the exclusive-service page it sends the text typed there.
 */
public class ChatTest extends ClinicTestBase {

    @Test
    public void typedMessageGoesToTheDoctor() throws Exception {
        // as ExpertDetailActivity.chat opens it
        DoctorConsult consult = new DoctorConsult();
        consult.setDoctorID("D1001");
        consult.setLoginName("doc_zhangwei");
        consult.setDocName("张伟");
        consult.setTWDoctorServiceId("S2001");
        ChatActivity chat = start(ChatActivity.class, new Intent(BaseApplication.getApp(), ChatActivity.class)
                .putExtra("userId", "doc_zhangwei").putExtra("userName", "张伟").putExtra("doctorConsult", consult));
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.button_left)).getText().toString());

        type(chat, R.id.edit_message, "医生您好，我这两天一直头痛");
        click(chat, R.id.button_send);

        waitFor(() -> shown(chat).contains("医生您好，我这两天一直头痛"));
        assertEquals("", ((TextView) chat.findViewById(R.id.edit_message)).getText().toString());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("doc_zhangwei").getAllMessages().size());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("doc_zhangwei").getAllMessages().get(0);
        assertEquals("医生您好，我这两天一直头痛", EaseCommonUtils.getMessageDigest(sent, chat));
    }

    @Test
    public void exclusiveServiceTextIsSentOnOpen() throws Exception {
        // as ExclusiveServiceActivity.intentChat opens it after the patient typed and pressed send
        ChatActivity chat = start(ChatActivity.class, new Intent(BaseApplication.getApp(), ChatActivity.class)
                .putExtra("userId", "st001").putExtra("userName", "平台客服").putExtra("sendTxt", "想预约下周的复诊"));

        waitFor(() -> shown(chat).contains("想预约下周的复诊"));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("st001").getAllMessages();
        assertEquals(1, messages.size());
        assertEquals("想预约下周的复诊", EaseCommonUtils.getMessageDigest(messages.get(0), chat));
    }

    private static List<String> shown(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        StartAppTest.collectTexts(chat.getWindow().getDecorView(), texts);
        return texts;
    }
}
