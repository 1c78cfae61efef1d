/*
 * Binds each hospital in a search result to the hospital search row layout through CommonAdapter,
 * which owns the list and the row inflation. convert only writes the hospital's CName into the
 * name view.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Hospital;

import java.util.List;

public class SearchHospitalListAdapter extends CommonAdapter<Hospital> {
    private Context context;

    public SearchHospitalListAdapter(Context context, List<Hospital> hospitalList) {
        super(context, hospitalList, R.layout.listview_search_hospital);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, Hospital item) {
        ImageView imageHead = viewHolder.getView(R.id.image);

        viewHolder.setText(R.id.text_name, item.getCName());
    }
}
