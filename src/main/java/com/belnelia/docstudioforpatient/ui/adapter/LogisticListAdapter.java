/*
 * Shows logistics tracking entries as a list, with the row at position 0 drawn with an end icon
 * and a different text color. Recycled rows are first reset to the normal icon and color, and then
 * row 0 is styled again, so that style never carries over to other rows. Newly inflated rows start
 * from the layout's own icon and color. The time of each entry is reformatted by
 * TimeUtil.replaceTime.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Logistic;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import java.util.List;

public class LogisticListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount reads its size on every call, so it must not be null.
     */
    private List<Logistic.LogisticEntity.LogisticListEntity> logisticList;

    public LogisticListAdapter(Context context, List<Logistic.LogisticEntity.LogisticListEntity> logisticList) {
        this.context = context;
        this.logisticList = logisticList;
    }

    @Override
    public int getCount() {
        return logisticList.size();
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
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
            // Reset is needed because only position 0 sets a style: a view that showed row 0 and
            // is reused for row 5 would otherwise keep the end icon and the other color.
            resetViewHolder(viewHolder);
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_logistic, null);

            viewHolder.textContent = (TextView) convertView.findViewById(R.id.text_content);
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.imageTime = (ImageView) convertView.findViewById(R.id.image_time);

            convertView.setTag(viewHolder);
        }

        // Position 0 is the only row styled here; every other row keeps the reset or inflated
        // look.
        if (position==0) {
            viewHolder.imageTime.setBackgroundResource(R.mipmap.image_logistic_time_end);

            viewHolder.textContent.setTextColor(Color.parseColor("#3399FF"));
        }

        viewHolder.textContent.setText(logisticList.get(position).getAddr_info());

        viewHolder.textTime.setText(TimeUtil.replaceTime(logisticList.get(position).getCurrent_lo_time()));


        return convertView;
    }

    public class ViewHolder {
        TextView textContent;
        TextView textTime;
        ImageView imageTime;
    }

    /**
     * Restores the normal time icon and text color that getView assumes before it styles position
     * 0.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.imageTime.setBackgroundResource(R.mipmap.image_logistic_time);

        viewHolder.textContent.setTextColor(Color.parseColor("#1A1A1A"));
    }
}
