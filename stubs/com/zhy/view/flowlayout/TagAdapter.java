/* Stand-in for the zhy flowlayout library, which no registry serves: tags laid out in rows that wrap, tapped to select. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags' data; onSelected / unSelected are told of each change of selection.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public void setSelectedList(int... positions) {
        Set<Integer> selected = new HashSet<>();
        for (int position : positions) {
            selected.add(position);
        }
        setSelectedList(selected);
    }

    public void setSelectedList(Set<Integer> positions) {
        mSelected.clear();
        mSelected.addAll(positions);
        if (mLayout != null) {
            mLayout.showSelection();
        }
    }
}
