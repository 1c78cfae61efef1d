/*
 * Shows chat conversations as rows with the contact's name, a digest of the last message with
 * emoji, its time, a round avatar and an unread badge. When type is "0" the list shows at most two
 * rows; other types show every entry. The unread count is read live from the Hyphenate chat client
 * for each row, using the entry's login name. The text fields are filled inside a try block, so an
 * exception while reading the message is printed and the row still gets its avatar, badge and
 * divider.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Treatment;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

public class HuanXinMessageListAdapter extends BaseAdapter {
    private Context context;
    private List<Treatment> messageList;
    /**
     * Compared with "0" in getCount, so a null type throws there.
     */
    private String type;

    public HuanXinMessageListAdapter(Context context, List<Treatment> messageList,String type) {
        this.context = context;
        this.messageList = messageList;
        this.type = type;
    }

    @Override
    public int getCount() {

        int count;

        // With type "0", 5 entries give 2 rows and 1 entry gives 1 row; with any other type, 5
        // entries give 5 rows.
        if (type.equals("0")) {
            if (messageList.size()<=2) {
                count = messageList.size();
            }else {
                count = 2;
            }
        }else {
            count = messageList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.listview_treament_message, null);

            viewHolder.textContent = (TextView) convertView.findViewById(R.id.text_content);
            viewHolder.imageHead = (ImageView) convertView.findViewById(R.id.image_head);
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.imageDriver1 = (ImageView) convertView.findViewById(R.id.image_driver1);
            viewHolder.imageDriver2 = (ImageView) convertView.findViewById(R.id.image_driver2);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(viewHolder);
        }

        // If an entry has no message, the digest or time call throws and is caught, so any text
        // not reached keeps the value from the row that last used this view.
        try {
            viewHolder.textName.setText(messageList.get(position).getUserName());
            // getMessageDigest reduces the message to summary text, getSmiledText turns emoji
            // codes into image spans, and SPANNABLE keeps those spans.
            viewHolder.textContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(messageList.get(position).getEmMessage(), context)), TextView.BufferType.SPANNABLE);
            viewHolder.textTime.setText(TimeUtil.formatTime(TimeUtil.getTime(messageList.get(position).getEmMessage().getMsgTime())));

        }catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(context)
                .load(messageList.get(position).getIconPath())
                .placeholder(R.mipmap.image_message_default)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.imageHead);

        int unreadMsgCount = 0;

        // Returns null when no conversation exists for this login name, and the unread count then
        // stays 0.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(messageList.get(position).getLoginName());

        if (conversation!=null) {
            unreadMsgCount = conversation.getUnreadMsgCount();
        }

        // A count of 0 hides the badge; up to 99 shows the number, so 7 shows "7"; above 99, such
        // as 150, shows "..".
        if(unreadMsgCount == 0){
            viewHolder.tvCount.setVisibility(View.GONE);
        
        }else{
            viewHolder.tvCount.setVisibility(View.VISIBLE);

            if (unreadMsgCount<=99) {
                viewHolder.tvCount.setText(unreadMsgCount+"");
            }else {
                viewHolder.tvCount.setText("..");
            }
        }

        // Even positions show the first divider image and odd positions the second; both are set
        // each time so recycled rows switch correctly.
        if (position%2==0) {
            viewHolder.imageDriver1.setVisibility(View.VISIBLE);
            viewHolder.imageDriver2.setVisibility(View.GONE);
        }else {
            viewHolder.imageDriver1.setVisibility(View.GONE);
            viewHolder.imageDriver2.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView imageDriver1;
        ImageView imageDriver2;
        TextView textContent;
        TextView textTime;
        TextView textName;
        ImageView imageHead;
        TextView tvCount;
    }
}
