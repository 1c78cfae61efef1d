/*
 * Binds one followed-doctor row through CommonAdapter's convert hook: name, title, and hospital
 * plus department, then either a plain rounded avatar or an avatar with an online-status badge,
 * chosen by the doctor's follow flag.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class FocusDoctorListAdapter extends CommonAdapter<DoctorConsult>{

    private Context context;
    public FocusDoctorListAdapter(Context context, List<DoctorConsult> list) {
        super(context, list, R.layout.listview_focus_doctor);
        this.context = context;
    }

    /**
     * Each call rebinds the whole row, and both branches below set the badge and status
     * visibility, so a recycled row never keeps the other branch's state.
     */
    @Override
    public void convert(ViewHolder holder, int position, DoctorConsult item) {
        ImageView imageHead = holder.getView(R.id.image_head);
        ImageView ivBg = holder.getView(R.id.image_type);
        TextView tvStatus = holder.getView(R.id.text_status);
        TextView tvChatHistory = holder.getView(R.id.tv_chat_history);
        holder.setText(R.id.text_name, item.getDocName());
        holder.setText(R.id.text_job, StringUtil.ChangeText(item.getDocTitle()));
        // Hospital and department are joined with no separator.
        holder.setText(R.id.text_hos, StringUtil.ChangeText(item.getDocHospital())+StringUtil.ChangeText(item.getDocDepartment()));
        // The chat-history text is cleared on every bind.
        tvChatHistory.setText("");
        // A flag of "1" hides the badge and status text and loads the icon with Glide: cached on
        // disk, a placeholder while it loads, and corners rounded with radius 10. equals is called
        // on the flag, so it must not be null.
        if(item.getIsMyFollowDoctor().equals("1")){
            ivBg.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);

            Glide.with(context)
                    .load(item.getIconPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.image_group_department_default)
                    .transform(new GlideRoundTransform(context,10))
                    .into(imageHead);
        }else{
            ivBg.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            // Otherwise ImageUtil draws the avatar and is also given the online status.
            ImageUtil.setDocHead(context, item.getIconPath(), imageHead, item.getOnlineStatus());
            // Any status other than "0" or "1" clears the badge and text, so a recycled row never
            // keeps them.
            if ("0".equals(item.getOnlineStatus())) {
                ivBg.setBackgroundResource(R.mipmap.image_off_line);
                holder.setText(R.id.text_status, "离线");
            } else if ("1".equals(item.getOnlineStatus())) {
                ivBg.setBackgroundResource(R.mipmap.image_online);
                tvStatus.setText("在线");
            } else {
                ivBg.setBackgroundResource(0);
                tvStatus.setText("");
            }
        }
    }
}
