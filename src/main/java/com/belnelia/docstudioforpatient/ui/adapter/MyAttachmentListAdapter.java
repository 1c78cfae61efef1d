/*
 * Shows one list row per Attachment: action info and record name (both passed through
 * StringUtil.ChangeText), a creation time passed through TimeUtil.replaceTime, and an audit icon
 * chosen by recordStatus. A file button in each row opens LookAttachMentImageActivity with the
 * record's event id. Row views are recycled through a ViewHolder stored in the tag.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.ui.LookAttachMentImageActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MyAttachmentListAdapter extends BaseAdapter {
    private Context context;
    private List<Attachment> attachmentList;

    public MyAttachmentListAdapter(Context context, List<Attachment> attachmentList) {
        this.context = context;
        this.attachmentList = attachmentList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no guard.
        return attachmentList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_my_attachment, null);

            holder.textName = (TextView) view.findViewById(R.id.text_name);
            holder.textTime = (TextView) view.findViewById(R.id.text_time);
            holder.textStatus = (TextView) view.findViewById(R.id.text_status);
            holder.buttonFile = (Button) view.findViewById(R.id.button_file);
            holder.ivStatus = (ImageView) view.findViewById(R.id.iv_status);

            view.setTag(holder);
        }

        holder.textName.setText(StringUtil.ChangeText(attachmentList.get(position).getActionInfo()));
        holder.textStatus.setText(StringUtil.ChangeText(attachmentList.get(position).getRecordName()));
        holder.textTime.setText(TimeUtil.replaceTime(attachmentList.get(position).getCreateTime()));
        // "2" shows the audited icon and "0" the not-audited icon. Any other value leaves the icon
        // from the row's previous bind, and a null status throws.
        if (attachmentList.get(position).getRecordStatus().equals("2")) {
            holder.ivStatus.setBackgroundResource(R.mipmap.icon_audited);
        } else if (attachmentList.get(position).getRecordStatus().equals("0")) {
            holder.ivStatus.setBackgroundResource(R.mipmap.icon_not_audited);
        }
        // Reattached on each bind. The final position is captured, and the list is read again when
        // the click happens.
        holder.buttonFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The event id travels under the extra key "formId".
                String formId=attachmentList.get(position).getEventID();
                Intent intent=new Intent(context,LookAttachMentImageActivity.class);
                intent.putExtra("formId",formId);
                // The extra "from" carries the fixed text "MyAttachmentActivity".
                intent.putExtra("from","MyAttachmentActivity");
               context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView textName;
        TextView textTime;
        TextView textStatus;
        Button buttonFile;
        ImageView ivStatus;
    }
}
