/*
 * Extends CommonAdapter to support several row layouts. The MultiItemTypeSupport decides the
 * number of view types, the type at each position and the layout for each item. Subclasses still
 * fill rows in convert.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnelia.docstudioforpatient.ui.adapter.port.MultiItemTypeSupport;

import java.util.List;

/**
 * 多种条目布局的通用适配器，布局和条目类型都由 MultiItemTypeSupport 按位置给出
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // Passes -1 as the single layout id, because getView here asks the support object for the
        // layout instead.
        super(context, datas, -1);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // 第一个参数传位置：唯一的实现方按位置自己算出条目类型再给布局
        int layoutId = mMultiItemTypeSupport.getLayoutId(position, item);
        // The recycled view ListView hands back has the same view type as this position. Reusing
        // its holder is correct only while getLayoutId and getItemViewType agree at every
        // position.
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, layoutId, position);
        convert(holder, position, item);
        return holder.getConvertView();
    }
}
