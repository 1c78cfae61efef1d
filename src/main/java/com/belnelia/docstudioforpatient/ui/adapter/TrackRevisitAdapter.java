/*
 * Shows follow-up guideline entries as rows with a date split into year and month-day, an
 * underlined name, and an event-count badge. getView inflates a row once, keeps its views in a
 * ViewHodler stored in the row tag, and refills them from the entry at the given position on every
 * call.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.GuideLine;

import java.util.List;

/**
 * 精准随访Adapter
 */
public class TrackRevisitAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and re-read on every getCount and getView, so changes need
     * notifyDataSetChanged.
     */
    private List<GuideLine.DataBean> mDataBeanList;
    public TrackRevisitAdapter(Context context, List<GuideLine.DataBean> data) {
        mContext =context;
        mDataBeanList = data;
    }
    @Override
    public int getCount() {
        return mDataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler ;
        if(view == null){
            viewHodler = new ViewHodler();
            view = View.inflate(mContext,R.layout.listview_archives,null);
            viewHodler.time = (TextView) view.findViewById(R.id.text_time);
            viewHodler.year = (TextView) view.findViewById(R.id.text_year);
            viewHodler.image = (ImageView) view.findViewById(R.id.image);
            viewHodler.name = (TextView) view.findViewById(R.id.text_name);
            // The image view is hidden once at inflation and is never made visible in this
            // adapter, so recycled rows keep it hidden.
            viewHodler.image.setVisibility(View.GONE);
            viewHodler.count = (TextView) view.findViewById(R.id.tv_count);

            view.setTag(viewHodler);
        }else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // A null or empty date skips the split and leaves both date labels untouched.
        if (!TextUtils.isEmpty(mDataBeanList.get(position).getCreateDateTime())) {
            // The date is expected to start with yyyy-MM-dd. For example, "2019-03-05T..." puts
            // "2019" in the year label and "03-05" in the time label.
            String time = mDataBeanList.get(position).getCreateDateTime().substring(0, 10);
            String year = time.substring(0, time.indexOf("-"));
            String month = time.substring(time.indexOf("-") + 1, time.length());
            viewHodler.time.setText(month);
            viewHodler.year.setText(year);
        }

        viewHodler.name.setText(mDataBeanList.get(position).getName());
        // setFlags replaces the label paint's whole flag set with the underline flag alone, and
        // this runs again on each bind.
        viewHodler.name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The badge appears only for a positive count. Zero or a negative count hides it, so a
        // recycled row never shows a stale number.
        if(mDataBeanList.get(position).getUserEventCount() > 0 ){
            viewHodler.count.setVisibility(View.VISIBLE);
            viewHodler.count.setText(mDataBeanList.get(position).getUserEventCount()+"");
        }else{
            viewHodler.count.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views. getView stores it in the row tag on inflation and reads it
     * back for recycled rows.
     */
    class ViewHodler{
        TextView time,year,status,name,count;
        ImageView image;
    }
}
