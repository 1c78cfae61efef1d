/*
 * Shows a list of UserContact entries as address rows, each with name, phone, a full address and a
 * relation label. Rows are reused through a ViewHolder kept in the row tag, and each call to
 * getView rebinds all four text views from the entry at that position.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.UserContact;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class UserContactListAdapter extends BaseAdapter {

    private List<UserContact> userContactList;
    private Context context;

    public UserContactListAdapter(Context context, List<UserContact> userContactList) {
        this.context = context;
        this.userContactList = userContactList;
    }

    @Override
    public int getCount() {
        // Shows every entry; a null list would throw here.
        return userContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the contact, so callers read the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookups happen only for new rows; a reused row brings its holder in
        // its tag.
        if (convertView != null)
            viewHolder = (ViewHolder) convertView.getTag();
        else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_address, null);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textPhone = (TextView) convertView.findViewById(R.id.text_phone);
            viewHolder.textAddress = (TextView) convertView.findViewById(R.id.text_address);
            viewHolder.tvRelation = (TextView) convertView.findViewById(R.id.text_default);
            convertView.setTag(viewHolder);
        }

        viewHolder.textName.setText(userContactList.get(position).getUserName());
        viewHolder.textPhone.setText(userContactList.get(position).getMobilePhone());
        // Province, city, area and street parts each pass through StringUtil.ChangeText and are
        // joined with no separator, in that order.
        viewHolder.textAddress.setText(StringUtil.ChangeText(userContactList.get(position).getUserProvinceName())
                + StringUtil.ChangeText(userContactList.get(position).getUserCityName())
                + StringUtil.ChangeText(userContactList.get(position).getUserAreaName())
                + StringUtil.ChangeText(userContactList.get(position).getUserAddress()));

        // Relation types 0, 1 and 2 map to the relative, self and friend labels. Any other value
        // leaves the label untouched, so a reused row keeps its earlier text.
        if (userContactList.get(position).getRelatedType() == 0) {
            viewHolder.tvRelation.setText("亲属");
        } else if (userContactList.get(position).getRelatedType() == 1) {
            viewHolder.tvRelation.setText("本人");
        } else if (userContactList.get(position).getRelatedType() == 2) {
            viewHolder.tvRelation.setText("朋友");
        }

        return convertView;
    }

    /**
     * Holds the four text views of one inflated row; it is stored as that row's tag.
     */
    public class ViewHolder {
        TextView textName;
        TextView textPhone;
        TextView textAddress;
        TextView tvRelation;
    }
}
