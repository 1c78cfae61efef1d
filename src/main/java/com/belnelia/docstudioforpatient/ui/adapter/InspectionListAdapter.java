/*
 * A BaseAdapter that always reports zero rows, so a list using it shows only its header views.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 复查复验页的列表适配器。检查名称、医生建议、待上传图片和审核未通过的图片都在列表头部，
 * 页面不给列表传数据，所以列表本身没有行
 */
public class InspectionListAdapter extends BaseAdapter {

    public InspectionListAdapter(Context context) {
    }

    @Override
    public int getCount() {
        // Zero rows means ListView asks for no row views, and the page content lives entirely in
        // the header.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
