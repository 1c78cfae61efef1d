package com.belnelia.docstudioforpatient.ui.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheeView的适配器接口
 */
public interface WheelViewAdapter {

    /**
     * 通过指定的wheelview和数据返回的项目索引
     *
     * @param index
     *            The item index
     * @param convertView
     *            The old view to reuse if possible. Note: You should check
     *            that this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取一个没有内容的item
     *
     * @param convertView
     *            The old view to reuse if possible. Note: You should check
     *            that this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集观察者（改变更新视图），当观察者改变数据的时候通知观察者
     *
     * @param observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer
     *            the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取适配器中的数据数量
     *
     * @return 适配器中的项目数量
     */

    public int getItemsCount();
}
