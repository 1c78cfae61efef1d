/*
 * Fills listview_apply rows through CommonAdapter, one queued request per row, showing queue
 * number, applicant, start date and status.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.RequestRecord;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

/**
 * 同一专家同一咨询类型的排队申请，每行显示排队号、申请人、申请时间和状态
 */
public class ApplyListAdapter extends CommonAdapter<RequestRecord> {

    public ApplyListAdapter(Context context, List<RequestRecord> requestRecordList) {
        super(context, requestRecordList, R.layout.listview_apply);
    }

    @Override
    public void convert(ViewHolder helper, int position, RequestRecord item) {
        // Each setText returns the helper, so the four fields chain. The queue index gets the "排队号
        // " prefix, and the start date goes through TimeUtil.replaceTime before display.
        helper.setText(R.id.text_queue, "排队号 " + StringUtil.ChangeText(item.getQueueIndex()))
                .setText(R.id.text_name, StringUtil.ChangeText(item.getUserName()))
                .setText(R.id.text_time, TimeUtil.replaceTime(item.getStartDate()))
                .setText(R.id.text_status, StringUtil.ChangeText(item.getRequestStatus()));
    }
}
