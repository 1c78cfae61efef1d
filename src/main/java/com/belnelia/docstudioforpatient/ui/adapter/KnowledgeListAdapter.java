/*
 * Binds each Knowledge item's title and its modify time to one row. The time is normalised by
 * TimeUtil.replaceTime and then cut to its date part.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Knowledge;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

/**
 * 健康知识文章列表，每行显示标题和发布日期(yyyy-MM-dd)
 */
public class KnowledgeListAdapter extends CommonAdapter<Knowledge> {

    public KnowledgeListAdapter(Context context, List<Knowledge> knowledgeList) {
        super(context, knowledgeList, R.layout.listview_knowledge);
    }

    @Override
    public void convert(ViewHolder helper, int position, Knowledge item) {
        String time = TimeUtil.replaceTime(item.getModifyTime());
        // Keeps the first ten characters, which is the yyyy-MM-dd part. A shorter string is shown
        // whole, so substring cannot throw.
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_time, time.length() > 10 ? time.substring(0, 10) : time);
    }
}
