/*
 * Shows follow-up test records, one row per record with the disease name, test time and a detail
 * button that opens FollowResultActivity for that record. getView reuses rows through a ViewHolder
 * kept as the view's tag and attaches the button listener again on every bind.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowRecord;
import com.belnelia.docstudioforpatient.ui.FollowResultActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class FollowRecordListAdapter extends BaseAdapter{

    private Context context;
    private List<FollowRecord> followRecordList;

    public FollowRecordListAdapter(Context context , List<FollowRecord> followRecordList){
        this.context = context;
        this.followRecordList = followRecordList;
    }

    @Override
    public int getCount() {
        // One row per record; the caller's list is read directly, so the caller must call
        // notifyDataSetChanged after changing it.
        return followRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.listview_record,null);
            holder.textName = (TextView)convertView.findViewById(R.id.text_name);
            holder.textTime = (TextView)convertView.findViewById(R.id.text_time);
            holder.buttonDetail = (Button)convertView.findViewById(R.id.button_detail);
            convertView.setTag(holder);
        }
        holder.textName.setText(followRecordList.get(position).getDiseaseName());
        // An empty test date gives blank text, so a recycled row does not keep the previous
        // record's time.
        if(!StringUtil.isEmpty(followRecordList.get(position).getTestDate())){
            // The "T" between date and time becomes two spaces, so "yyyy-MM-ddTHH:mm:ss" is shown
            // as "yyyy-MM-dd  HH:mm:ss".
            holder.textTime.setText(followRecordList.get(position).getTestDate().replace("T","  "));
        }else{
            holder.textTime.setText("");
        }
        // The listener is replaced on every bind and captures the final position, so a recycled
        // button opens the record now shown in that row.
        holder.buttonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The score, result text, paper name and result ID are passed to the result screen
                // under the keys "score", "message", "followName" and "resultId".
                Intent intent = new Intent( context , FollowResultActivity.class);
                intent.putExtra("score",followRecordList.get(position).getTestScore());
                intent.putExtra("message",followRecordList.get(position).getTestResult());
                intent.putExtra("followName",followRecordList.get(position).getTestPaperName());
                intent.putExtra("resultId",followRecordList.get(position).getResultID());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Views of one row, cached so findViewById runs only when the row is inflated.
     */
    public class ViewHolder{
        TextView textName;
        TextView textTime;
        Button buttonDetail;
    }
}
