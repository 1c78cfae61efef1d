/*
 * Shows doctor search results through the CommonAdapter base, which owns the list and the experts
 * row layout and calls convert for each row with a view holder. convert fills the name, the title,
 * the hospital joined with the department, and the follow text. It then sets the avatar, the
 * status icon and the status label from the online status string, and it writes all three on every
 * path so that no state carries over from an earlier bind.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class SearchExpertsListAdapter extends CommonAdapter<DoctorConsult> {
    /**
     * Kept for ImageUtil.setDocHead, which takes a Context.
     */
    private Context context;

    public SearchExpertsListAdapter(Context context, List<DoctorConsult> doctorConsultList) {
        super(context, doctorConsultList, R.layout.listview_search_experts);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, DoctorConsult item) {

        ImageView imageHead = viewHolder.getView(R.id.image);
        viewHolder.setText(R.id.text_name, item.getDocName());
        viewHolder.setText(R.id.text_job, StringUtil.ChangeText(item.getDocTitle()));
        viewHolder.setText(R.id.text_hos,
                StringUtil.ChangeText(item.getDocHospital())
                        + StringUtil.ChangeText(item.getDocDepartment())
        );
        viewHolder.setText(R.id.text_isattention, item.getIsAttentionDoctor());



        // A null status is shown as offline, so a recycled row never keeps its previous state.
        if (item.getOnlineStatus() != null) {
            // For example, a status of "2" reaches the else branch below and shows the offline
            // icon and label.
            ImageUtil.setDocHead(context, item.getIconPath(), imageHead, item.getOnlineStatus());
            // Statuses other than "1" show the offline icon and label.
            if (item.getOnlineStatus().equals("1")) {
                viewHolder.setBackgroundRes(R.id.image_type, R.mipmap.image_online);
                viewHolder.setText(R.id.text_status, "在线");
            } else {
                viewHolder.setBackgroundRes(R.id.image_type, R.mipmap.image_off_line);
                viewHolder.setText(R.id.text_status, "离线");
            }

        } else {
            // A null status is passed to setDocHead as "0", the same string the avatar call gets
            // from an offline doctor.
            ImageUtil.setDocHead(context, item.getIconPath(), imageHead, "0");
            viewHolder.setBackgroundRes(R.id.image_type, R.mipmap.image_off_line);
            viewHolder.setText(R.id.text_status, "离线");
        }
    }
}
