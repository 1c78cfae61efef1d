/*
 * Shows a list of Treatment records as message rows, each with a title, a formatted time, a type
 * icon and unread markers. The type string passed to the constructor selects the mode: "0" is a
 * preview that shows at most three rows and hides the divider on the last of them, and any other
 * value shows every row. getView reuses rows through a ViewHolder kept in the row tag and rebinds
 * every field on each call. The unread marker is first set from the record's read flag, then
 * overridden by the chat conversation's unread count when the record has sender info.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Treatment;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

public class TreamentListAdapter extends BaseAdapter {

    private List<Treatment> treatmentList;
    private Context context;

    /**
     * Must be non-null because getCount and getView call equals on it.
     */
    private String type;


    public TreamentListAdapter(Context context, List<Treatment> treatmentList, String type) {
        this.context = context;
        this.treatmentList = treatmentList;
        this.type = type;
    }

    @Override
    public int getCount() {
        int count;
        if (type.equals("0")) {
            // Example: in mode "0", five records give a count of 3 and two records give 2.
            if (treatmentList.size() <= 3) {
                count = treatmentList.size();
            } else {
                count = 3;
            }
        } else {
            count = treatmentList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the Treatment; callers that need the record must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the view lookups only run
        // when a row is first inflated.
        if (convertView != null)
            viewHolder = (ViewHolder) convertView.getTag();
        else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_treament, null);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textContent = (TextView) convertView.findViewById(R.id.text_content);
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.imageMessageSrc = (ImageView) convertView.findViewById(R.id.image_head);
            viewHolder.imageDriver1 = (ImageView) convertView.findViewById(R.id.image_driver1);
            viewHolder.imageDriver2 = (ImageView) convertView.findViewById(R.id.image_driver2);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.ivUnRead = (ImageView) convertView.findViewById(R.id.iv_unread);
            convertView.setTag(viewHolder);
        }

        // Hidden on every bind, so a reused row never shows content.
        viewHolder.textContent.setVisibility(View.GONE);

        viewHolder.textName.setText(treatmentList.get(position).getActionInfo());

        // A time that cannot be parsed or formatted is only logged, so one bad record does not
        // break the list; the time text is then left as it was.
        try {
            viewHolder.textTime.setText(TimeUtil.formatTime(TimeUtil.replaceTime(treatmentList.get(position).getCreateTime())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first match wins, and getLinkUrl is called with equals, so the link URL must be
        // non-null for every record. The "ReUpload" model type is only checked when the link URL
        // matched none of the values before it; for example a "ServiceIntroduce" record with model
        // type "ReUpload" gets the upload icon.
        if (treatmentList.get(position).getLinkUrl().equals("FollowUpProduct")) {
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_check);
        } else if (treatmentList.get(position).getLinkUrl().equals("UserQA")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_follow);
        } else if (treatmentList.get(position).getLinkUrl().equals("CTMS_SUP_RECIPEFILES")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_pre);
        } else if (treatmentList.get(position).getLinkUrl().equals("CTMS_SUP_DOCTORSERVICE")){
            // Within this link type, keywords in the action info choose the text, speech or video
            // icon; anything else gets the appointment icon.
            if(treatmentList.get(position).getActionInfo().contains("图文")){
                viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_text);
            } else if(treatmentList.get(position).getActionInfo().contains("语音")) {
                viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_speech);
            } else if(treatmentList.get(position).getActionInfo().contains("视频")) {
                viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_video);
            }else {
                viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_appointment);
            }
        } else if (treatmentList.get(position).getLinkUrl().equals("InfoServiceView")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_advice);
        } else if (treatmentList.get(position).getLinkUrl().equals("CTMS_SUP_OPDREGISTERS")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_appointment);
        } else if (treatmentList.get(position).getLinkUrl().equals("DoTreatmentView")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_advice);
        }else if (treatmentList.get(position).getLinkUrl().equals("ChatRoom")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_huanxin);
        }else if (treatmentList.get(position).getLinkUrl().equals("OrderEvalutation")) {
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.evaluated);
        }else if ("ReUpload".equals(treatmentList.get(position).getModelType())) {
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.icon_upload_sick);
        } else if (treatmentList.get(position).getLinkUrl().equals("ServiceIntroduce")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_huanxin);
        }else if (treatmentList.get(position).getLinkUrl().equals("TestPaperAlarmView")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_archiver_alarm2);
        }else if (treatmentList.get(position).getLinkUrl().equals("ExamAlarmView")){
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_archiver_alarm2);
        } else {
            viewHolder.imageMessageSrc.setBackgroundResource(R.mipmap.image_message_type_text);
        }

        //有未读消息则显示未读标志
        if (treatmentList.get(position).getIsRead() == 1) {
            // Only a flag of exactly 1 counts as read; any other value shows the marker.
            viewHolder.ivUnRead.setVisibility(View.GONE);
        } else {
            viewHolder.ivUnRead.setVisibility(View.VISIBLE);
        }

        //根据聊天未读消息数显示或隐藏未读标志
        if (treatmentList.get(position).getSenderUserInfo() != null) {
            int count = 0;
            // The conversation is looked up by the sender's login name; when there is none, the
            // count stays 0 and the marker is hidden.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(treatmentList.get(position).getSenderUserInfo().getLoginName());
            if (conversation != null)
                count = conversation.getUnreadMsgCount();
            if (count == 0) {
                viewHolder.tvCount.setVisibility(View.GONE);
                viewHolder.ivUnRead.setVisibility(View.GONE);
            } else
                viewHolder.ivUnRead.setVisibility(View.VISIBLE);
        }

        // In preview mode position 2 is always the last visible row. A one-record list hides the
        // divider on its only row. With two records, position 1 still shows the divider because
        // the size check needs fewer than two.
        if (type.equals("0")) {
            if (position == 2) {
                viewHolder.imageDriver1.setVisibility(View.GONE);
            } else if (treatmentList.size() < 2 && position == (treatmentList.size() - 1)) {
                viewHolder.imageDriver1.setVisibility(View.GONE);
            } else {
                viewHolder.imageDriver1.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.imageDriver1.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Caches the child views of one inflated row; an instance is stored as the row's tag and is
     * read back when the row is reused.
     */
    public class ViewHolder {
        TextView textName;
        TextView textContent;
        TextView textTime;
        ImageView imageMessageSrc;
        ImageView imageDriver1;
        ImageView imageDriver2;
        // 聊天未读消息数
        TextView tvCount;
        //是否有未读消息
        ImageView ivUnRead;
    }
}
