/*
 * Fills listview_disease rows through CommonAdapter, one dictionary disease per row, showing its
 * name and code.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Disease;

import java.util.List;

/**
 * 主诉疾病字典列表，每行显示疾病名称和编码
 */
public class DiseaseListAdapter extends CommonAdapter<Disease> {

    public DiseaseListAdapter(Context context, List<Disease> diseaseList) {
        super(context, diseaseList, R.layout.listview_disease);
    }

    @Override
    public void convert(ViewHolder helper, int position, Disease item) {
        helper.setText(R.id.text_name, item.getName())
                .setText(R.id.text_code, item.getCode());
    }
}
