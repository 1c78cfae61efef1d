/*
 * Lists offline consultations, each row showing a question, its answer and the time of each. Rows
 * are recycled through a ViewHolder kept in the view tag, so findViewById runs once per inflated
 * view. In both timestamps the T separator is replaced by two spaces before display.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.OffLineInfo;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class HealthOffLineConsultListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference: getCount and getView read it on every call, so it must not be null.
     */
    private List<OffLineInfo> list;

    public HealthOffLineConsultListAdapter(Context context, List<OffLineInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item; callers that need the entry read the list
        // directly.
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
        } else {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row takes no layout params from the list.
            convertView = View.inflate(context, R.layout.listview_health_offline_consult, null);

            viewHolder.textQuestion = (TextView) convertView.findViewById(R.id.text_question);
            viewHolder.textQuestionTime = (TextView) convertView.findViewById(R.id.text_question_time);
            viewHolder.textAnswer = (TextView) convertView.findViewById(R.id.text_answer);
            viewHolder.textAnswerTime = (TextView) convertView.findViewById(R.id.text_answer_time);

            convertView.setTag(viewHolder);
        }
        viewHolder.textQuestion.setText(list.get(position).getQuestion());
        viewHolder.textAnswer.setText(list.get(position).getAnswer());
        // String.replace changes every T, so a date-time string of the form dateTtime shows as
        // date, two spaces, time. A null create time throws NullPointerException here.
        viewHolder.textQuestionTime.setText(list.get(position).getCreateDateTime().replace("T","  "));
        // The answer time is set only when an edit time exists, and is cleared otherwise so a
        // recycled row does not show the time from an earlier item.
        if (!StringUtil.isEmpty(list.get(position).getEditTime())) {
            viewHolder.textAnswerTime.setText(list.get(position).getEditTime().replace("T","  "));
        } else {
            viewHolder.textAnswerTime.setText("");
        }


        return convertView;
    }

    /**
     * The fields are set once when the row is inflated and reused on every later bind.
     */
    public class ViewHolder {
        TextView textQuestion;
        TextView textQuestionTime;
        TextView textAnswer;
        TextView textAnswerTime;
    }
}
