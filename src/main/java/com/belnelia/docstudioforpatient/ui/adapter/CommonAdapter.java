/*
 * Generic base for list adapters over a List<T>. getView gets a row holder from ViewHolder.get,
 * has the subclass fill it through convert, then passes the row view through process, which
 * subclasses may override to wrap or change it. The screen size is read once in the constructor
 * for holders that size rows by a height ratio.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnelia.docstudioforpatient.utils.UIUtil;

import java.util.List;

/**
 * 暂时不去管路径,下拉刷新与上拉加载功能暂时不做,当什么都不做看
 * @param <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    private int layoutId;

    /**
     * 0 means no ratio; getView takes the ratio path only when this is non-zero and mHolderId is
     * not -1, which the five-argument constructor can set.
     */
    protected float mItemRatio = 0f;
    protected int mHolderId = -1; // 用于标识当前的ViewHolder,可以根据自己的需求改变这个值,一般为控件的Id,以区分CommonAdapter

    protected int mScreenHeight; // 屏幕的高度
    protected int mScreenWidth;// 屏幕的宽度

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.layoutId = layoutId;
        // 屏幕宽高不会有大的变化,所以初始化放这里,避免在后面计算图片大小或者布局宽高比时,每次调用工具类计算
        int[] screenSize = UIUtil.getScreenSize(context);
        mScreenHeight = screenSize[1];
        mScreenWidth = screenSize[0];
    }

    public CommonAdapter(Context context, List<T> datas, int layoutId, float itemHeightRatio, int holderId) {
        // Delegates first so the inflater, data, layout and screen size are set before the ratio
        // and holder id.
        this(context, datas, layoutId); // 调用本类的其它构造函数
        this.mItemRatio = itemHeightRatio;
        this.mHolderId = holderId;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the shared list, so it must not be null, and changes
        // to it show after notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 获取ViewHolder
        if (mHolderId != -1 && mItemRatio != 0) {
            viewHolder = ViewHolder.get(parent.getContext(), convertView,
                    parent, layoutId, position, mHolderId, mScreenHeight, mItemRatio);
        } else {
            viewHolder = ViewHolder.get(parent.getContext(), convertView,
                    parent, layoutId, position);
        }

        // 显示需要显示的数据
        convert(viewHolder, position, getItem(position));

        // By default process returns the row unchanged.
        return process(viewHolder.getConvertView());

    }

    protected View process(View convertView) {
        return convertView;
    }

    public abstract void convert(ViewHolder helper, int position, T item);
}
