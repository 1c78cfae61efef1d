/*
 * Inflates a row layout once and stores itself in the row's tag. Child views are cached by id in a
 * SparseArray, so later binds skip findViewById. Adapters call get with the recycled view, then
 * chain the setters, each of which returns this for the next call.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用适配器的行，缓存行内的控件；保存在行视图的 tag 中复用
 */
public class ViewHolder {

    /**
     * Filled lazily on the first lookup of each id. An id that is not in the layout is stored as
     * null and searched again on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        // With attachToRoot false, the parent supplies layout params, but the adapter view adds
        // the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder is found only through the recycled view's tag, so every convertView passed in
     * must have been created by this class. The position argument plays no part in the lookup.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * holderId 的控件高度设为屏幕高度的 itemRatio 倍
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position,
                                 int holderId, int screenHeight, float itemRatio) {
        ViewHolder holder = get(context, convertView, parent, layoutId, position);
        // For example, a screenHeight of 1920 and an itemRatio of 0.25f give a height of 480; the
        // int cast truncates any fraction. The height is set again on every call, including for
        // recycled rows.
        holder.getView(holderId).getLayoutParams().height = (int) (screenHeight * itemRatio);
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        // colorRes is a resource id and is resolved through the Context's Resources, not a colour
        // value.
        this.<TextView>getView(viewId).setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the hidden view takes up no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
