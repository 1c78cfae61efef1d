/*
 * Drives the personal-center menu as a fixed list in which each row shows the icon and title at
 * the same index in images and personalTexts. The first row also shows the disease text passed to
 * the constructor, and resetViewHolder clears that description on recycled rows so only row 0
 * carries it. Divider visibility alternates by row: row 0 and even rows show the second divider,
 * odd rows the first.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;

/**
 * 个人中心
 */
public class PersonalListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shown only in the description field of row 0.
     */
    String disease;
    /**
     * Parallel to personalTexts: both have seven entries, and getCount uses personalTexts.length,
     * so a new row must be added to both at the same index.
     */
    private Integer images[] = {R.mipmap.image_personal_disease,R.mipmap.image_personal_my_attachment,R.mipmap.image_personal_my_order,R.mipmap.image_personal_my_appiontment,R.mipmap.image_personal_my_prescription,R.mipmap.image_personal_follow_record,R.mipmap.image_symptom_feedback};
    private String personalTexts[] = {"主诉疾病","我的附件", "我的订单", "我的预约", "我的处方", "随访记录","症状反馈"};

    public PersonalListAdapter(Context context,String disease) {
        this.context = context;
        this.disease = disease;
    }

    @Override
    public int getCount() {
        return personalTexts.length;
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
        ViewHolder holder=null;
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_personal, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.textName = (TextView) convertView.findViewById(R.id.text_name);
            holder.textDesc = (TextView) convertView.findViewById(R.id.text_desc);
            holder.imageDriver1 = (ImageView) convertView.findViewById(R.id.image_driver1);
            holder.imageDriver2 = (ImageView) convertView.findViewById(R.id.image_driver2);
            convertView.setTag(holder);
        }
        // Icon and title are set on every bind, so recycled rows need no reset for them.
        holder.image.setImageResource(images[position]);
        holder.textName.setText(personalTexts[position]);
        // Example: position 3 is odd, so imageDriver1 shows and imageDriver2 hides; position 4 is
        // even and shows imageDriver2. Row 0 gets the even layout plus its description.
        if (position == 0){
            holder.textDesc.setText(disease);
            holder.imageDriver1.setVisibility(View.GONE);
            holder.imageDriver2.setVisibility(View.VISIBLE);
        } else if (position % 2 == 0){
            holder.imageDriver1.setVisibility(View.GONE);
            holder.imageDriver2.setVisibility(View.VISIBLE);
        } else {
            holder.imageDriver1.setVisibility(View.VISIBLE);
            holder.imageDriver2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 恢复Viewholder
     * @param viewHolder
     */
    protected void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.textDesc.setText(null);
    }

    /**
     * 优化ListView
     */
    public class ViewHolder{
        TextView textName,textDesc;
        ImageView image,imageDriver1,imageDriver2;
    }
}
