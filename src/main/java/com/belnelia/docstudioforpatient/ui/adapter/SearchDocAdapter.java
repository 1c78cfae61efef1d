/*
 * Shows doctor search results from a list supplied by the caller, one row per element, using the
 * experts search row layout. getView inflates a row only when no recycled view is offered, keeps
 * that row's child views in a ViewHolder stored as the view's tag, and then fills the row from the
 * DoctorConsult at that position. Because rows are reused, the status icon, the status label and
 * the avatar are reset on every bind before they are set again.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class SearchDocAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, and getCount and getView read it on each call,
     * so the caller's later changes to it reach the adapter.
     */
    private List<DoctorConsult> doctorConsultList;

    public SearchDocAdapter(Context context, List<DoctorConsult> doctorConsultList) {
        this.mContext = context;
        this.doctorConsultList = doctorConsultList;
    }

    @Override
    public int getCount() {
        return doctorConsultList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row looks up its seven child views once, and a recycled row gets them back from
        // its tag without another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listview_search_experts, null);

            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.text_job = (TextView) convertView.findViewById(R.id.text_job);
            holder.text_hos = (TextView) convertView.findViewById(R.id.text_hos);
            holder.text_isattention = (TextView) convertView.findViewById(R.id.text_isattention);
            holder.text_status = (TextView) convertView.findViewById(R.id.text_status);
            holder.image_type = (ImageView) convertView.findViewById(R.id.image_type);
            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes the list directly, so it must be below getCount.
        DoctorConsult doctorConsult = doctorConsultList.get(position);
        holder.text_name.setText(doctorConsult.getDocName());
        holder.text_job.setText(StringUtil.ChangeText(doctorConsult.getDocTitle()));
        // The hospital and the department are each passed through StringUtil.ChangeText and then
        // joined with no separator.
        holder.text_hos.setText(
                StringUtil.ChangeText(doctorConsult.getDocHospital())
                        + StringUtil.ChangeText(doctorConsult.getDocDepartment())
        );
        holder.text_isattention.setText(doctorConsult.getIsAttentionDoctor());



        // The status icon and text are cleared first; with a null status the avatar is cleared too.
        holder.image_type.setBackgroundResource(0);
        holder.text_status.setText("");
        if (doctorConsult.getOnlineStatus() == null) {
            Glide.clear(holder.image);
        }
        if (doctorConsult.getOnlineStatus() != null) {
            // setDocHead receives the status string together with the icon path and the target
            // view.
            ImageUtil.setDocHead(mContext, doctorConsult.getIconPath(), holder.image, doctorConsult.getOnlineStatus());
            // Only "0" and "1" set the icon and label; any other status loads the avatar and
            // leaves the icon and label empty.
            if (doctorConsult.getOnlineStatus().equals("0")) {
                holder.image_type.setBackgroundResource(R.mipmap.image_off_line);
                holder.text_status.setText("离线");
            } else if (doctorConsult.getOnlineStatus().equals("1")) {
                holder.image_type.setBackgroundResource(R.mipmap.image_online);
                holder.text_status.setText("在线");
            }

        }
        return convertView;
    }

    /**
     * Holds the row's child views so they are found only once for each inflated row.
     */
    class ViewHolder {
        TextView text_name, text_job, text_hos, text_isattention, text_status;
        ImageView image, image_type;
    }
}
