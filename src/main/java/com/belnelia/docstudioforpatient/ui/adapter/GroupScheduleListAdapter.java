/*
 * Fills each row of a doctor group's schedule list with the doctor's name, title and round avatar.
 * The layout ID goes to CommonAdapter, and convert fills one row's views from that row's item.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.DoctorGroupDetail;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class GroupScheduleListAdapter extends CommonAdapter<DoctorGroupDetail.SupDocScheduleEntity> {

    /**
     * Kept here for the Glide calls in convert.
     */
    private Context context;

    public GroupScheduleListAdapter(Context context, List<DoctorGroupDetail.SupDocScheduleEntity> datas) {
        super(context, datas, R.layout.listview_group_schedule);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, DoctorGroupDetail.SupDocScheduleEntity item) {
        ImageView imageHead = viewHolder.getView(R.id.image_head);

        viewHolder.setText(R.id.text_name,item.getDoctorName());

        // The title is passed through StringUtil.ChangeText before it is displayed.
        viewHolder.setText(R.id.text_title, StringUtil.ChangeText(item.getDocTitle()));
        // DiskCacheStrategy.ALL keeps both the downloaded image and the transformed circle on
        // disk. The default doctor image shows until the load finishes.
        Glide.with(context)
                .load(item.getIconPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_doctor_group_doctor_default)
                .transform(new GlideCircleTransform(context))
                .into(imageHead);


    }
}
