/*
 * Keeps the observer list for wheel adapters and reports no empty items, so a wheel draws nothing
 * past either end. Subclasses call notifyDataChangedEvent after changing data, which calls
 * onChanged on each registered observer.
 */
package com.belnelia.docstudioforpatient.ui.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelViewAdapter 的基类，管理数据观察者；没有空白条目
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private final List<DataSetObserver> datasetObservers = new ArrayList<>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        datasetObservers.remove(observer);
    }

    /**
     * 数据变了：通知使用它的 WheelView 重画
     */
    protected void notifyDataChangedEvent() {
        // Iterating a copy lets an observer unregister itself while it is being notified.
        for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
            observer.onChanged();
        }
    }
}
