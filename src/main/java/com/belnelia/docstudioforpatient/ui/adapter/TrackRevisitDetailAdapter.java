/*
 * Lists the steps of a follow-up guideline. Each row shows a date split into year and month-day,
 * an underlined action description, a label chosen from the step's link type, and a status with an
 * unread mark. getView inflates a row once, caches its views in a ViewHodler kept in the row tag,
 * and refills them from the step at that position on every call.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.TrackRevisitDetail;

import java.util.List;

/**
 * 精准随访-->指南详细Adapter
 */
public class TrackRevisitDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and read on every getCount and getView call.
     */
    private List<TrackRevisitDetail> mTrackRevisitDetails;

    public TrackRevisitDetailAdapter(Context context, List<TrackRevisitDetail> list) {
        mContext = context;
        mTrackRevisitDetails = list;
    }

    @Override
    public int getCount() {
        return mTrackRevisitDetails.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHodler viewHodler;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = View.inflate(mContext, R.layout.listview_track_revisit_detail, null);
            viewHodler.name = (TextView) view.findViewById(R.id.tv_name);
            viewHodler.status = (TextView) view.findViewById(R.id.tv_status);
            viewHodler.detail = (TextView) view.findViewById(R.id.tv_detail);
            viewHodler.unReadIv = (ImageView) view.findViewById(R.id.iv_unread);
            viewHodler.time = (TextView) view.findViewById(R.id.text_time);
            viewHodler.year = (TextView) view.findViewById(R.id.text_year);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        TrackRevisitDetail trackRevisitDetail = mTrackRevisitDetails.get(position);
        // getReceiptTime must be non-null, at least 10 characters long, and begin with a year
        // followed by a dash. The first 10 characters are then split at the first dash: a value
        // shaped like yyyy-MM-dd gives yyyy for the year label and MM-dd for the time label.
        String time = trackRevisitDetail.getReceiptTime().substring(0, 10);
        String year = time.substring(0, time.indexOf("-"));
        String month = time.substring(time.indexOf("-") + 1, time.length());
        viewHodler.time.setText(month);
        viewHodler.year.setText(year);
        viewHodler.detail.setText(trackRevisitDetail.getActionInfo());
        // setFlags sets the description's paint flags to the underline flag alone, and does so
        // again on each bind.
        viewHodler.detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The name label comes from the step's link type. Only UserQA, FollowUpProduct and
        // InfoServiceView set it; any other value leaves the label as it was.
        if ("UserQA".equals(trackRevisitDetail.getLinkUrl())) {
            viewHodler.name.setText("用户随访问卷");
        } else if ("FollowUpProduct".equals(trackRevisitDetail.getLinkUrl())) {
            viewHodler.name.setText("检查检验");
        } else if ("InfoServiceView".equals(trackRevisitDetail.getLinkUrl())) {
            viewHodler.name.setText("知识推送");
        }

        // Only status "1" (待提交, shown in red with the unread mark) and "3" (已完成, grey, no mark)
        // are handled. Any other status clears the status text and hides the unread mark.
        if ("1".equals(trackRevisitDetail.getActionStatus())) {
            viewHodler.status.setText("待提交");
            // Pending steps use the red2_text colour, and completed ones switch to gray_text in
            // the next branch. The final branch sets no colour.
            viewHodler.status.setTextColor(mContext.getResources().getColor(R.color.red2_text));
            viewHodler.unReadIv.setVisibility(View.VISIBLE);
        } else if ("3".equals(trackRevisitDetail.getActionStatus())) {
            viewHodler.status.setText("已完成");
            viewHodler.status.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            viewHodler.unReadIv.setVisibility(View.GONE);
        } else {
            // A status other than 1 or 3 still clears the text and hides the mark, so a recycled
            // row drops the previous step's status.
            viewHodler.status.setText("");
            viewHodler.unReadIv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views. getView stores it in the row tag on inflation and reuses it
     * for recycled rows.
     */
    class ViewHodler {
        TextView time, year, status, name, detail;
        ImageView unReadIv;
    }
}
