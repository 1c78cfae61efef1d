/*
 * A plain BaseAdapter that shows each MemberProductEntity's product name in one text view per row.
 * It reads the list it was given at construction on every call.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Member;

import java.util.List;

/**
 * 会员套餐包含的服务项目列表，每行显示服务名称(详情在列表下方显示)
 */
public class MemberServiceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference and does not copy it, so row count and contents follow
     * that list.
     */
    private List<Member.MemberProductEntity> productList;

    public MemberServiceListAdapter(Context context, List<Member.MemberProductEntity> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // A null list would throw here. An empty list gives a list with no rows.
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so the layout is
        // inflated at most once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_member_service, null);
        }
        ((TextView) convertView.findViewById(R.id.text_name)).setText(productList.get(position).getProductName());
        return convertView;
    }
}
