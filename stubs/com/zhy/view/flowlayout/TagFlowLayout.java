/* Stand-in for the zhy flowlayout library, which no registry serves: tags laid out in rows that wrap, tapped to select. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;

/**
 * A FlowLayout of the adapter's tags; a tap toggles the tag's selection, tells the adapter, then the
 * click listener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always toggles: the library's max_select limit from the layout's attributes
                    // is not read here.
                    toggle(position);
                    if (mListener != null) {
                        mListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        showSelection();
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position) {
        if (!mAdapter.mSelected.remove(position)) {
            mAdapter.mSelected.add(position);
        }
        showSelection();
    }

    /** Marks each tag as selected or not, and tells the adapter of those that changed. */
    @SuppressWarnings("unchecked")
    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean selected = mAdapter.mSelected.contains(i);
            if (selected != tag.isSelected()) {
                tag.setSelected(selected);
                if (selected) {
                    mAdapter.onSelected(i, tag);
                } else {
                    mAdapter.unSelected(i, tag);
                }
            }
        }
    }
}
