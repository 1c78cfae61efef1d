/*
 * Shows a ListView of addresses, one row per entry. It inflates listview_address and caches its
 * four TextViews in a ViewHolder stored as the row's tag. Each bind runs the fields through
 * StringUtil.ChangeText before display and joins province, city, area and detail into one line.
 * The list is held by reference, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

/**
 * 收货地址列表，显示收货人、电话、省市区+详细地址，默认地址(IsDefault 为 "1")带“默认”标记
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<Address> addressList;

    public AddressListAdapter(Context context, List<Address> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows nothing; getItem and getView still
        // expect a non-null list.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // happen only on first inflation.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_address, null);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textPhone = (TextView) convertView.findViewById(R.id.text_phone);
            viewHolder.textAddress = (TextView) convertView.findViewById(R.id.text_address);
            viewHolder.textDefault = (TextView) convertView.findViewById(R.id.text_default);
            convertView.setTag(viewHolder);
        }
        Address address = addressList.get(position);
        viewHolder.textName.setText(StringUtil.ChangeText(address.getUserName()));
        viewHolder.textPhone.setText(StringUtil.ChangeText(address.getMobileNumber()));
        // The four parts are joined with no separator, so any spacing must come from the values
        // themselves.
        viewHolder.textAddress.setText(StringUtil.ChangeText(address.getUserProvinceName())
                + StringUtil.ChangeText(address.getUserCityName())
                + StringUtil.ChangeText(address.getUserAreaName())
                + StringUtil.ChangeText(address.getAddressDetail()));
        // Only the exact string "1" marks the default; null, "0" or any other value hides the
        // label. Both branches set visibility because a recycled row may still show the label from
        // an earlier address.
        if ("1".equals(address.getIsDefault())) {
            viewHolder.textDefault.setText("默认");
            viewHolder.textDefault.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textDefault.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textName;
        TextView textPhone;
        TextView textAddress;
        TextView textDefault;
    }
}
