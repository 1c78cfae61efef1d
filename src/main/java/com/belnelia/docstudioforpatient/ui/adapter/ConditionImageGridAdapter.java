/*
 * Shows a grid of image paths, one cell per entry. An entry containing "默认图片" is drawn as the
 * image_attach_add icon, and every other entry is loaded as a bitmap through Glide. The host
 * activity decides the cell layout and where a delete goes. The delete button removes that
 * position from a list the activity owns (for CompleteSickInfoActivity, the list is picked by
 * mType), may append a placeholder to listUrls, and then calls notifyDataSetChanged on that
 * activity's own adapter. setIsDelete affects cells bound after it is called, while mType is read
 * again on each delete click.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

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
import com.belnelia.docstudioforpatient.ui.AddConditionProActivity;
import com.belnelia.docstudioforpatient.ui.CompleteSickInfoActivity;
import com.belnelia.docstudioforpatient.ui.ViewPostsActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 添加病症照片GridView适配器
 *
 */
public class ConditionImageGridAdapter extends BaseAdapter {

    private List<String> listUrls;
    private Context context;
    /**
     * When false, delete buttons stay hidden on image cells; placeholder cells hide the button
     * either way.
     */
    private boolean mIsDelete = true;
    /**
     * 0 sends deletes to CompleteSickInfoActivity's imagePaths and gridAdapter, and 1 sends them
     * to medicineImagePaths and medicineAdapter; any other value removes and refreshes nothing in
     * that activity. Other hosts ignore this value.
     */
    private int mType;

    public ConditionImageGridAdapter(Context context, List<String> listUrls) {
        this.context = context;
        this.listUrls = listUrls;
        // The caller's list is changed in place: with exactly 10 entries the last one is dropped,
        // e.g. 10 → 9, while 11 or more entries are left as they are.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }

    }

    public void setType(int type) {
        mType = type;
    }
    public void setIsDelete(boolean isDelete) {
        mIsDelete = isDelete;

    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            if (context instanceof CompleteSickInfoActivity) {
                convertView = View.inflate(context, R.layout.gridview_complete_info, null);
            } else {
                convertView = View.inflate(context, R.layout.gridview_add_condition_image, null);
            }

            holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
            holder.imageDeleteChoose = ((ImageView) convertView.findViewById(R.id.image_delete));
            convertView.setTag(holder);
        }
        final String path = listUrls.get(position);
        // The tag records which path the cell currently shows; the Glide callback compares against
        // it so a recycled cell does not receive a bitmap requested for an earlier position.
        holder.imageView.setTag(path);
        if (path.contains("默认图片")) {
            holder.imageView.setImageResource(R.mipmap.image_attach_add);
            holder.imageDeleteChoose.setVisibility(View.GONE);
        } else {
            //加载图片
            if (!mIsDelete) {
                holder.imageDeleteChoose.setVisibility(View.GONE);
            } else {
                holder.imageDeleteChoose.setVisibility(View.VISIBLE);
            }
            //利用Glide框架加载图片
            Glide.with(context).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    //当加载图片完成，回调此方法，在此方法中让imageview设置图片
                    //imageview的地址有可能与返回的地址不一致
                    if (holder.imageView.getTag().equals(path)) {
                        holder.imageView.setImageBitmap(resource);
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });

        }
        // position is captured at bind time, so a click removes that index from the host list. The
        // listener is also set on placeholder cells, where the button is hidden.
        holder.imageDeleteChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(context instanceof AddConditionProActivity){
                ((AddConditionProActivity) context).imagePaths.remove(position);
            }
                if(context instanceof CompleteSickInfoActivity){
                    if (mType==0){
                        ((CompleteSickInfoActivity) context).imagePaths.remove(position);
                    }else if(mType==1){
                        ((CompleteSickInfoActivity) context).medicineImagePaths.remove(position);
                    }

                }
                if (context instanceof ViewPostsActivity) {
                    ((ViewPostsActivity) context).imagePaths.remove(position);
                }
                // When listUrls holds 8 entries at this point and the last is not the placeholder,
                // one is appended so an add cell reappears. For example, with 9 images, deleting
                // one leaves 8, and a placeholder is added for 9 cells.
                if (listUrls.size() == 8 && !listUrls.get(listUrls.size() - 1).contains("默认图片")) {
                    listUrls.add("默认图片");

                }
                if (context instanceof AddConditionProActivity) {
                    ((AddConditionProActivity) context).gridAdapter.notifyDataSetChanged();
                }
                if (context instanceof CompleteSickInfoActivity) {
                    if (mType==0){
                        ((CompleteSickInfoActivity) context).gridAdapter.notifyDataSetChanged();
                    }else if (mType==1){
                        ((CompleteSickInfoActivity) context).medicineAdapter.notifyDataSetChanged();
                    }

                }
                if (context instanceof ViewPostsActivity) {
                    ((ViewPostsActivity) context).mAdapter.notifyDataSetChanged();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * Stored in each cell's tag, so findViewById runs only when a cell is first inflated.
     */
    public class ViewHolder {
        public ImageView imageView;
        public ImageView imageDeleteChoose;
    }
}
