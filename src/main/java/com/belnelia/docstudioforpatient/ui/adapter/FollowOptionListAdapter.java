/*
 * Base for choice-question option lists: it reads the options of one questionnaire item and binds
 * each option to a row supplied by a subclass. Subclasses provide newRow to inflate a row and
 * buttonOf to find its CompoundButton; getView then sets the option text and checked state.
 * Selection lives in isSelected, keyed by option index. Callers read and change it through
 * getIsSelected and then redraw.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访问卷选择题的选项列表，每行一个选择按钮；选中状态按选项下标记在 isSelected 里
 */
public abstract class FollowOptionListAdapter extends BaseAdapter {

    protected Context context;
    private List<FollowQuestion.ChapterListEntity.ItemListEntity.OptionListEntity> optionList;
    private Map<Integer, Boolean> isSelected = new HashMap<>();

    FollowOptionListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition) {
        this.context = context;
        this.optionList = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList();
        // Every option index starts unselected.
        for (int i = 0; i < optionList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public Map<Integer, Boolean> getIsSelected() {
        // Returns the live map, so changes made through it show on the next redraw.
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
        if (convertView == null) {
            convertView = newRow();
        }
        CompoundButton button = buttonOf(convertView);
        button.setText(optionList.get(position).getOptionContent());
        // A missing or null entry reads as unchecked.
        button.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    /**
     * 新的一行，行的 tag 为其 ViewHolder
     */
    protected abstract View newRow();

    /**
     * Returns the button inside a row made by newRow.
     */
    protected abstract CompoundButton buttonOf(View row);
}
