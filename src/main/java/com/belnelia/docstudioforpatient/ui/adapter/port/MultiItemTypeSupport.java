/*
 * Lets a generic adapter choose a layout and a view type for each item, and report how many view
 * types it uses.
 */
package com.belnelia.docstudioforpatient.ui.adapter.port;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
