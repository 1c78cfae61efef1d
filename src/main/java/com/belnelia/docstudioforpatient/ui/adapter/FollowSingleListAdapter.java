package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：随访问卷单选题的选项列表，每行一个单选按钮；选中状态按选项下标记在 isSelected 里
 */
public class FollowSingleListAdapter extends BaseAdapter {

    private Context context;
    private List<FollowQuestion.ChapterListEntity.ItemListEntity.OptionListEntity> optionList;
    private Map<Integer, Boolean> isSelected = new HashMap<>();

    public FollowSingleListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition) {
        this.context = context;
        this.optionList = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList();
        for (int i = 0; i < optionList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_follow_single, null);
            holder = new ViewHolder();
            holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radio.setText(optionList.get(position).getOptionContent());
        holder.radio.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public RadioButton radio;
    }
}
