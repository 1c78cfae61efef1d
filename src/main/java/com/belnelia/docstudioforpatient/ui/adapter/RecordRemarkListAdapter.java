/*
 * Fills a remark row with the remark text, the doctor's name and the creation time, after
 * TimeUtil.replaceTime reformats the time.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.RecordRemark;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

/**
 * Description : 标注列表
 */
public class RecordRemarkListAdapter extends CommonAdapter<RecordRemark> {
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param datas   数据
     */
    public RecordRemarkListAdapter(Context context, List<RecordRemark> datas) {
        // The item_listview_record_remark layout is given to the base adapter together with the
        // data list.
        super(context, datas, R.layout.item_listview_record_remark);
    }

    @Override
    public void convert(ViewHolder holder, int position, RecordRemark recordRemark) {
        holder.setText(R.id.tv_content, recordRemark.RemarkContent);
        holder.setText(R.id.tv_name, recordRemark.DoctorName);
        holder.setText(R.id.tv_time, TimeUtil.replaceTime(recordRemark.CreateDateTime));
    }
}
