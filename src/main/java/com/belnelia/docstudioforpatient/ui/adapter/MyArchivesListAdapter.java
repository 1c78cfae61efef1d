/*
 * Shows one list row per Archives record. Each row has the year, the month and day taken from
 * recordDate, an underlined type name, and an icon chosen by recordType. A "pending review" label
 * appears only for type 1 records with checkStatus 0, and only after setRecordType has been
 * called. Row views are recycled through a ViewHolder stored in the tag.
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
import com.belnelia.docstudioforpatient.model.entities.Archives;

import java.util.List;

public class MyArchivesListAdapter extends BaseAdapter {
    private Context context;
    private List<Archives> archivesList;
    /**
     * Starts false. Only setRecordType changes it, and nothing sets it back.
     */
    private boolean isRecordType=false;

    public MyArchivesListAdapter(Context context, List<Archives> archivesList) {
        this.context = context;
        this.archivesList = archivesList;
    }

    @Override
    public int getCount() {
        // No null check here, so the list must be non-null.
        return archivesList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * One-way switch that turns on the pending-review label for rows bound afterwards.
     */
    public void setRecordType(){
        isRecordType=true;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_archives, null);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.textName = (TextView) view.findViewById(R.id.text_name);
            // setFlags replaces the paint's whole flag set with underline. It runs only at
            // inflation, and recycled rows keep it.
            holder.textName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            holder.textTime = (TextView) view.findViewById(R.id.text_time);
            holder.textYear = (TextView) view.findViewById(R.id.text_year);
            holder.textStatus = (TextView) view.findViewById(R.id.tv_status);

            view.setTag(holder);
        }
        // recordDate must have at least 10 characters and contain a '-', or substring throws. A
        // value shaped "yyyy-MM-dd..." gives year "yyyy" and month "MM-dd".
        String time= archivesList.get(position).getRecordDate().substring(0,10);//将时间格式化
        String year=time.substring(0,time.indexOf("-"));
        String month=time.substring(time.indexOf("-")+1,time.length());
        holder.textYear.setText(year);
        holder.textTime.setText(month);
       holder.textName.setText(archivesList.get(position).getRecordTypeName());
        if(archivesList.get(position).getRecordTypeName().equals("随访问卷")){
        }

        // Cleared on every bind, because a recycled row could still carry the label from a type 1
        // record.
        holder.textStatus.setText("");
        // Types 5 and 6 share the alarm icon and override the name, and type 8 also overrides the
        // name. For 7 or any other value no branch runs, so a recycled row keeps its previous
        // icon.
        if (archivesList.get(position).getRecordType() == 0) {
            holder.imageView.setBackgroundResource(R.mipmap.iamge_archive_feek2);
        } else if (archivesList.get(position).getRecordType() == 1) {
            holder.imageView.setBackgroundResource(R.mipmap.image_case_info);
            if(archivesList.get(position).getCheckStatus()==0 && isRecordType){
                holder.textStatus.setText("待审核");
            }

        } else if (archivesList.get(position).getRecordType() == 2) {
            holder.imageView.setBackgroundResource(R.mipmap.image_archive_diagnosis2);
        } else if (archivesList.get(position).getRecordType() == 3) {
            holder.imageView.setBackgroundResource(R.mipmap.image_archiver_follow2);

        } else if (archivesList.get(position).getRecordType() == 4) {
            holder.imageView.setBackgroundResource(R.mipmap.iamge_archiver_diease);

        } else if (archivesList.get(position).getRecordType() == 5) {
            holder.imageView.setBackgroundResource(R.mipmap.image_archiver_alarm2);
            holder.textName.setText("告警记录");

        }else if(archivesList.get(position).getRecordType()==6){
            holder.imageView.setBackgroundResource(R.mipmap.image_archiver_alarm2);
            holder.textName.setText("告警记录");
        }else if(archivesList.get(position).getRecordType()==8) {
            holder.imageView.setBackgroundResource(R.mipmap.image_sick_info);
            holder.textName.setText("病情说明");
        }

        return view;
    }

    public class ViewHolder {
        ImageView imageView;
        TextView textName;
        TextView textTime;
        TextView textYear;
        TextView textStatus;
    }
}
