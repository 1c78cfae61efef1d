/*
 * Binds each Symptom's date and its symptom name to one row of the feedback layout. The date is
 * formatted by TimeUtil.replaceTime.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Symptom;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

/**
 * 症状反馈记录列表，每行显示反馈时间和所反馈的症状
 */
public class SymptomFeekbackListAdapter extends CommonAdapter<Symptom> {

    public SymptomFeekbackListAdapter(Context context, List<Symptom> symptomList) {
        super(context, symptomList, R.layout.listview_symptom_feekback);
    }

    @Override
    public void convert(ViewHolder helper, int position, Symptom item) {
        // The formatted time is shown whole here and is not trimmed to ten characters as in the
        // knowledge list.
        helper.setText(R.id.text_time, TimeUtil.replaceTime(item.getSymptomDate()))
                .setText(R.id.text_name, item.getSymptomName());
    }
}
