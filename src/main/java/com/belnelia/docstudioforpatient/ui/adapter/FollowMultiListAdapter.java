package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：随访问卷多选题的选项列表，每行一个复选框，可选多项；选中状态按选项下标记在 isSelected 里
 */
public class FollowMultiListAdapter extends BaseAdapter {

    private Context context;
    private List<FollowQuestion.ChapterListEntity.ItemListEntity.OptionListEntity> optionList;
    private Map<Integer, Boolean> isSelected = new HashMap<>();

    public FollowMultiListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition) {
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
            convertView = View.inflate(context, R.layout.listview_follow_multi, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkBox.setText(optionList.get(position).getOptionContent());
        holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox checkBox;
    }
}
