/*
 * Binds each alarm picture entry to a listview_alarm row through CommonAdapter. It sets the name
 * text and loads the picture URL into the image with Glide.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Alarm;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 告警提醒的图片列表，每行一张图片的缩略图和名称
 */
public class AlarmListAdapter extends CommonAdapter<Alarm.AlarmPicListEntity> {

    /**
     * Kept for Glide, which needs a context to start a load.
     */
    private Context context;

    public AlarmListAdapter(Context context, List<Alarm.AlarmPicListEntity> picList) {
        super(context, picList, R.layout.listview_alarm);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, int position, Alarm.AlarmPicListEntity item) {
        helper.setText(R.id.text_name, item.getPicName());
        ImageView image = helper.getView(R.id.image);
        // The default attachment image shows while the picture loads.
        Glide.with(context).load(item.getPicUrl()).placeholder(R.mipmap.image_attach_default).into(image);
    }
}
