/*
 * Binds a list of Attachment records into list rows, reusing each inflated row through a
 * ViewHolder kept in the row's tag. getView fills the name, the time (formatted by
 * TimeUtil.replaceTime) and the remark (passed through StringUtil.ChangeText) from the record at
 * the position, then picks a blue or red status point from the record name. The list is kept by
 * reference, so changes to it show after the owner calls notifyDataSetChanged.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

public class AttachmentImageListAdapter extends BaseAdapter {


    private Context context;
    private List<Attachment> attachmentList;

    public AttachmentImageListAdapter(Context context, List<Attachment> attachmentList) {
        this.context = context;
        this.attachmentList = attachmentList;

    }

    @Override
    public int getCount() {
        // The row count follows the backing list's size at the moment of the call; a null list
        // throws here.
        return attachmentList.size();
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

        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // The row is inflated without a parent; setTag below attaches the holder so later
            // calls can reuse this view.
            convertView = View.inflate(context, R.layout.listview_attachment_image, null);
            holder.textStatus = (TextView) convertView.findViewById(R.id.text_status);
            holder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            holder.textRemark = (TextView) convertView.findViewById(R.id.text_remark);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageStatus = (ImageView) convertView.findViewById(R.id.image_status);
            convertView.setTag(holder);
        }
        // Every field is set on every call, including on reused rows, so values from the item the
        // row showed before are overwritten.
        holder.textStatus.setText(attachmentList.get(position).getRecordName());
        holder.textTime.setText(TimeUtil.replaceTime(attachmentList.get(position).getCreatTime()));
        holder.textRemark.setText(StringUtil.ChangeText(attachmentList.get(position).getRecordRemark()));
        // Only the exact record name "审核通过" gets the blue point; any other name, including an
        // empty or missing one (a picture just uploaded here), gets the red point.
        if("审核通过".equals(attachmentList.get(position).getRecordName()))
            holder.imageStatus.setBackgroundResource(R.mipmap.image_time_blue_point);
        else
            holder.imageStatus.setBackgroundResource(R.mipmap.image_time_red_point);
        return convertView;
    }

    /**
     * Caches the row's child views; the row's tag links each inflated row to its own holder.
     */
    public class ViewHolder {
        TextView textStatus, textTime, textRemark;
        ImageView image, imageStatus;
    }
}
