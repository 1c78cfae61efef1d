/*
 * Backs a fill-in question with a single row holding one EditText. The row starts with the answer
 * passed to the constructor. Every edit updates content and reports it through ContentBack, so the
 * page holds the latest text. disableAllItemChoser clears editable and redraws, and the field is
 * read-only from the next draw.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;

/**
 * 随访问卷问答题，只有一行输入框；输入的内容通过 ContentBack 交给页面，查看记录时只读
 */
public class FollowEditListAdapter extends BaseAdapter {

    public interface ContentBack {
        void setContent(String content);
    }

    private Context context;
    private FollowQuestion.ChapterListEntity.ItemListEntity item;
    private String content;
    private ContentBack contentBack;
    private boolean editable = true;

    /**
     * The question item is looked up by chapter and item index; an index out of range throws here.
     */
    public FollowEditListAdapter(Context context, FollowQuestion followQuestion, int chapterPosition, int itemPosition, String content, ContentBack contentBack) {
        this.context = context;
        this.item = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition);
        this.content = content;
        this.contentBack = contentBack;
    }

    /**
     * 查看记录时不能再修改答案
     */
    public void disableAllItemChoser() {
        editable = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one row, the answer field.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditText editContent;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_follow_edit, null);
            editContent = (EditText) convertView.findViewById(R.id.edit_content);
            // The initial text is set before the watcher is added, so it is not reported back
            // through ContentBack.
            editContent.setText(content);
            editContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    content = s.toString();
                    if (contentBack != null) {
                        contentBack.setContent(content);
                    }
                }
            });
            // The EditText itself is the tag, so a reused row keeps its text and watcher, and only
            // its enabled state is refreshed.
            convertView.setTag(editContent);
        } else {
            editContent = (EditText) convertView.getTag();
        }
        // Applied on every draw, so a later disableAllItemChoser takes effect on the existing row.
        editContent.setEnabled(editable);
        return convertView;
    }
}
