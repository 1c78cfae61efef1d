/*
 * Binds a list of image paths to grid cells. An entry containing "默认图片" is the add slot and shows
 * the add icon; any other entry is loaded by Glide as a bitmap, with a delete icon shown unless
 * setIsDelete(false) was called. The adapter keeps the caller's list rather than a copy, and the
 * constructor removes the last entry from that list when exactly ten are given. Delete clicks act
 * only when the context is an ApplicationFormActivity: they remove the entry from its imagePaths
 * and refresh its gridAdapter.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnelia.docstudioforpatient.R;

import java.util.List;

/**
 * 图片 gridview 的适配器
 */
public class SickImageGridAdapter extends BaseAdapter {

    private List<String> listUrls;
    private Context context;
    private int mType;
    // 是否显示删除按钮
    private boolean mIsDelete = true;

    public SickImageGridAdapter(Context context, List<String> listUrls) {
        this.context = context;
        this.listUrls = listUrls;
        // Caps the grid at nine cells: a ten-entry list loses its last element, and any other size
        // is left as is.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }

    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Affects only cells bound after the change, so notifyDataSetChanged is needed to redraw the
     * cells already shown.
     */
    public void setIsDelete(boolean isDelete) {
        mIsDelete = isDelete;
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridview_complete_info, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.imageDeleteChoose = (ImageView) convertView.findViewById(R.id.image_delete);
            convertView.setTag(holder);
        }
        final String path = listUrls.get(position);
        // The path tag lets the asynchronous load check that the cell still shows this path, since
        // a recycled view may have been rebound in the meantime.
        holder.imageView.setTag(path);
        // 显示默认图片
        if (path.contains("默认图片")) {
            holder.imageView.setImageResource(R.mipmap.image_attach_add);
            holder.imageDeleteChoose.setVisibility(View.GONE);
        } else {
            if (!mIsDelete) {
                holder.imageDeleteChoose.setVisibility(View.GONE);
            } else {
                holder.imageDeleteChoose.setVisibility(View.VISIBLE);
            }
            final ViewHolder finalHolder = holder;
            Glide.with(context).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Drops a late bitmap when the recycled view now holds another path.
                    if (finalHolder.imageView.getTag().equals(path)) {
                        finalHolder.imageView.setImageBitmap(resource);
                        finalHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
        }
        // Set on every bind, so the click uses this cell's current position; on add-slot cells the
        // icon is hidden.
        holder.imageDeleteChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ApplicationFormActivity) {
                    ((ApplicationFormActivity) context).imagePaths.remove(position);
                }
                // 删除后补回默认图片
                if (listUrls.size() == 8 && !listUrls.get(listUrls.size() - 1).contains("默认图片")) {
                    listUrls.add("默认图片");
                }
                if (context instanceof ApplicationFormActivity) {
                    ((ApplicationFormActivity) context).gridAdapter.notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
        public ImageView imageDeleteChoose;
    }

}
