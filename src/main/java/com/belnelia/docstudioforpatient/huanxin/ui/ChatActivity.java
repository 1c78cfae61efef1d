/*
 * One-to-one chat screen. The peer's id and name arrive as intent extras. Every send, whether text
 * or video, goes through the SDK chat manager and is followed by refreshMessages, which reloads
 * the local conversation into MessageAdapter and scrolls to its end. Videos are picked in
 * ImageGridActivity and come back through onActivityResult.
 */
package com.belnelia.docstudioforpatient.huanxin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 与医生(或平台客服)单聊：标题为对方名字，列出与 userId 的会话消息，输入文字发送，或从本机视频中选一个发送
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored by
     * this screen.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 1;

    /**
     * Peer id taken from the "userId" extra; it is used both to address sent messages and to look
     * up the conversation.
     */
    private String toChatUsername;
    private ListView listMessage;
    private EditText editMessage;
    private MessageAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        buttonLeft = getViewById(R.id.button_left);
        listMessage = getViewById(R.id.list_message);
        editMessage = getViewById(R.id.edit_message);
        getViewById(R.id.button_send).setOnClickListener(this);
        getViewById(R.id.button_video).setOnClickListener(this);
        adapter = new MessageAdapter();
        listMessage.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra("userId");
        // buttonLeft is declared in BaseActivity; here its text is set to the peer's name.
        buttonLeft.setText(intent.getStringExtra("userName"));
        // 咨询页查不到有效的图文咨询服务时传 isChat=false：只能看消息，不能发
        if (!intent.getBooleanExtra("isChat", true)) {
            getViewById(R.id.layout_input).setVisibility(View.GONE);
            getViewById(R.id.text_cannot_chat).setVisibility(View.VISIBLE);
        }
        // Loads whatever the SDK already holds, so past messages show even when sending is
        // disabled.
        refreshMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 专属服务页点“发送”带来的文字，打开时发出；界面重建时不再重发
        String sendTxt = getIntent().getStringExtra("sendTxt");
        if (savedInstanceState == null && sendTxt != null) {
            sendText(sendTxt);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button_send) {
            sendText(editMessage.getText().toString());
            // The box is cleared even when sendText dropped the input as blank.
            editMessage.setText("");
        } else if (v.getId() == R.id.button_video) {
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 视频表格点中的视频：路径和时长
        if (requestCode == REQUEST_CODE_SELECT_VIDEO && resultCode == RESULT_OK) {
            // The picked file is sent from its local path with the duration the grid read from the
            // media store, and the list is reloaded straight afterwards.
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createVideoSendMessage(
                    data.getStringExtra("path"), data.getIntExtra("dur", 0), toChatUsername));
            refreshMessages();
        }
    }

    private void sendText(String text) {
        // Blank or whitespace-only text is dropped; when text is sent, it is the untrimmed string,
        // so leading and trailing spaces are kept.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // A peer with no local conversation yet yields null here, which is shown as an empty list.
        adapter.messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // Moves the list to its last item, the final message in the conversation list.
        listMessage.setSelection(adapter.getCount() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * refreshMessages replaces this reference rather than editing it; it starts empty so that
         * getCount works before the first refresh.
         */
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(ChatActivity.this, convertView, parent, R.layout.item_chat_message, position);
            EMMessage message = getItem(position);
            holder.setText(R.id.text_time, TimeUtil.formatTime(TimeUtil.getTime(message.getMsgTime())));
            // Shows the SDK's text digest of the message with smiley codes turned into image
            // spans, so a non-text message such as a video appears as a one-line summary.
            holder.<TextView>getView(R.id.text_content).setText(EaseSmileUtils.getSmiledText(ChatActivity.this,
                    EaseCommonUtils.getMessageDigest(message, ChatActivity.this)), TextView.BufferType.SPANNABLE);
            return holder.getConvertView();
        }
    }
}
