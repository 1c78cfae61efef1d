/*
 * Feeds a grid from a list of image URL strings. Each cell's ImageView is loaded with Glide, and
 * the same list serves as both the count and the items.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;

import java.util.List;

/**
 * 说两句条目中的图片九宫格，每格显示一张缩略图（点击由 TalkAdapter 处理）
 */
public class TalkGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so the cell count follows it.
     */
    private List<String> mUrls;

    public TalkGridViewAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_item_talk, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // Glide runs on every bind, including recycled cells, so a reused cell's ImageView gets a
        // request for the new URL. The placeholder shows while the image loads, the error icon
        // shows if loading fails, and centerCrop fills the view by cropping any overflow.
        Glide.with(mContext)
                .load(mUrls.get(position))
                .placeholder(R.mipmap.image_attach_default)
                .error(R.mipmap.icon_image_error)
                .centerCrop()
                .into(imageView);
        return convertView;
    }
}
