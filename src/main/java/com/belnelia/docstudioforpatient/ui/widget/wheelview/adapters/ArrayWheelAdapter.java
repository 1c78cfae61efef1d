/*
 * Backs a text wheel with a list, showing each element's toString(). setItems swaps the list and
 * notifies observers, so an attached wheel measures again and redraws.
 */
package com.belnelia.docstudioforpatient.ui.widget.wheelview.adapters;

import android.content.Context;

import com.belnelia.docstudioforpatient.ui.widget.wheelview.WheelAdapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器，条目文字取各项的 toString()；换数据用 setItems
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    /**
     * 换一组数据，并通知滚轮重画
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Goes through getItem, so the shown text matches the string value; an out-of-range index
        // gives null.
        return getItem(index);
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index).toString();
    }

    @Override
    public int getMaximumLength() {
        // Returns the longest toString() length, or -1 for an empty list.
        int max = -1;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
