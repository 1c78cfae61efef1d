/*
 * Builds a fixed settings menu from two parallel arrays, one of icon resources and one of labels.
 * getCount uses the length of the label array. getView reuses row views through a ViewHolder tag,
 * fills the icon and the label by position, and shows or hides the description according to
 * position. The entries never change, so getItem and getItemId return the position itself.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.utils.SystemUtils;

public class SettingListAdapter extends BaseAdapter {
    /**
     * Index i here pairs with settingTexts[i], so a new entry must go into both arrays at the same
     * index; otherwise getView throws ArrayIndexOutOfBoundsException.
     */
    private Integer images[] = new Integer[]{R.mipmap.icon_setting_order, R.mipmap.icon_setting_address
    , R.mipmap.icon_setting_qrcode, R.mipmap.icon_setting_contact, R.mipmap.icon_setting_feedback
    , R.mipmap.icon_setting_password, R.mipmap.icon_setting};
    private String settingTexts[] = new String[]{"我的订单", "我的地址", "我的二维码"
            , "紧急联系人", "用户反馈", "修改密码", "系统设置"};
    private Context context;
    private String address;

    public SettingListAdapter(Context context, String userAddress) {
        this.context = context;
        this.address = userAddress;

    }

    @Override
    public int getCount() {
        return settingTexts.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_setting, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.textName = (TextView) convertView.findViewById(R.id.text_name);
            holder.textDesc = (TextView) convertView.findViewById(R.id.text_desc);
            holder.imageDriver = (ImageView) convertView.findViewById(R.id.image_driver);


            convertView.setTag(holder);
        }

        holder.image.setImageResource(images[position]);
        holder.textName.setText(settingTexts[position]);

        // Position 2 leaves the description as the layout defines it, position 7 writes "V"
        // followed by the app's version name, and every other position hides it.
        switch (position) {
            case 2://QRCODE
                break;
            case 7:
                holder.textDesc.setText("V" + SystemUtils.getAppVersionName(context));
                break;
            default:
                // GONE removes the description from the layout, so it takes up no space in the
                // row.
                holder.textDesc.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image, imageDriver;
        TextView textName, textDesc;
    }
}
