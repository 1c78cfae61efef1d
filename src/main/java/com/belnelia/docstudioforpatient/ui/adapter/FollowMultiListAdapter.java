/*
 * Supplies the row type for multiple-choice options. Each row is a CheckBox, and
 * FollowOptionListAdapter sets its text and checked state.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

/**
 * 随访问卷多选题的选项列表，每行一个复选框，可选多项
 */
public class FollowMultiListAdapter extends FollowOptionListAdapter {

    public FollowMultiListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition) {
        super(context, followQuestion, chapterPosition, itemPosition);
    }

    @Override
    protected View newRow() {
        // The holder is stored as the tag so buttonOf can find the CheckBox when the row is
        // reused.
        View row = View.inflate(context, R.layout.listview_follow_multi, null);
        ViewHolder holder = new ViewHolder();
        holder.checkBox = (CheckBox) row.findViewById(R.id.check_box);
        row.setTag(holder);
        return row;
    }

    @Override
    protected CompoundButton buttonOf(View row) {
        // Works only for rows made by newRow, whose tag is this ViewHolder.
        return ((ViewHolder) row.getTag()).checkBox;
    }

    public static class ViewHolder {
        public CheckBox checkBox;
    }
}
