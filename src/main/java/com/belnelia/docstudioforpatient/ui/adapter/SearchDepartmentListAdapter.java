/*
 * Binds each department in a search result to the shared hospital search row layout through
 * CommonAdapter, which owns the list, the row inflation and the view holder and calls convert once
 * per row. convert writes the department name into the name view and starts a Glide request for
 * the image view with full disk caching, a default department placeholder and a rounded-corner
 * transform of radius 10.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Department;

import java.util.List;

public class SearchDepartmentListAdapter extends CommonAdapter<Department> {
    /**
     * Kept so convert can hand a Context to Glide and to the rounded-corner transform.
     */
    private Context context;

    public SearchDepartmentListAdapter(Context context, List<Department> departmentList) {
        super(context, departmentList, R.layout.listview_search_hospital);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, Department item) {
        ImageView imageHead = viewHolder.getView(R.id.image);

        viewHolder.setText(R.id.text_name, item.getName());

        Glide.with(context).load("").diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_group_department_default)
                .transform(new BitmapTransformation[]{
                new GlideRoundTransform(context, 10)})
                .into(imageHead);
    }
}
