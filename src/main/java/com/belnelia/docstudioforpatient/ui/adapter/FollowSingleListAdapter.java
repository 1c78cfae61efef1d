/*
 * Supplies the row type for single-choice options. Each row is a RadioButton, and
 * FollowOptionListAdapter sets its text and checked state from isSelected.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

/**
 * 随访问卷单选题的选项列表，每行一个单选按钮
 */
public class FollowSingleListAdapter extends FollowOptionListAdapter {

    public FollowSingleListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition) {
        super(context, followQuestion, chapterPosition, itemPosition);
    }

    @Override
    protected View newRow() {
        // The holder is stored as the tag so buttonOf can reach the RadioButton when the row is
        // reused.
        View row = View.inflate(context, R.layout.listview_follow_single, null);
        ViewHolder holder = new ViewHolder();
        holder.radio = (RadioButton) row.findViewById(R.id.radio);
        row.setTag(holder);
        return row;
    }

    @Override
    protected CompoundButton buttonOf(View row) {
        // Works only for rows made by newRow, whose tag is this ViewHolder.
        return ((ViewHolder) row.getTag()).radio;
    }

    public static class ViewHolder {
        public RadioButton radio;
    }
}
