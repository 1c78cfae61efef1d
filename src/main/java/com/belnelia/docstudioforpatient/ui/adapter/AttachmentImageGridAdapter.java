/*
 * Shows attachment pictures in a grid and tracks which cells are selected for deletion. The caller
 * marks cells by position string with addNumber and delNumber. getView shows the mask and tick on
 * each cell whose position is in selectedNumbers. deletePhoto removes the chosen paths from the
 * caller's own list, clears both selection lists and redraws; clear drops only the selection.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历图片宫格，可多选。选中的格子(按位置记)盖上遮罩并显示勾选标记；"默认图片"是添加图片的格子
 */
public class AttachmentImageGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> imagePaths;
    /** 选中格子的位置 */
    private List<String> selectedNumbers = new ArrayList<>();

    public AttachmentImageGridAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 选中一个格子 */
    public void addNumber(String position) {
        // Positions arrive as strings such as "3", matching the position + "" lookup in getView. A
        // position that is already selected is not added again, so the list holds no duplicates.
        if (!selectedNumbers.contains(position)) {
            selectedNumbers.add(position);
        }
    }

    /** 取消选中一个格子 */
    public void delNumber(String position) {
        // Removing a position that is not selected changes nothing.
        selectedNumbers.remove(position);
    }

    /** 删除选中的图片，清空选择并刷新 */
    public void deletePhoto(List<String> selected) {
        // removeAll drops every path equal to one in selected, and the caller's selected list is
        // emptied as well. Selected positions are cleared because they no longer match the same
        // pictures once the paths shift.
        imagePaths.removeAll(selected);
        selected.clear();
        selectedNumbers.clear();
        notifyDataSetChanged();
    }

    /** 清空选择并刷新 */
    public void clear() {
        selectedNumbers.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_attachment_image, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageDeleteChoose = (ImageView) convertView.findViewById(R.id.image_delete_choose);
            holder.mask = convertView.findViewById(R.id.mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = imagePaths.get(position);
        // The "默认图片" entry shows the add icon instead of loading a file.
        if ("默认图片".equals(path)) {
            holder.image.setImageResource(R.mipmap.image_attach_add);
        } else {
            Glide.with(context).load(path).placeholder(R.mipmap.image_attach_default).centerCrop().into(holder.image);
        }
        // Mask and tick share one visibility, so a recycled cell always reflects this position's
        // state.
        int selected = selectedNumbers.contains(position + "") ? View.VISIBLE : View.GONE;
        holder.imageDeleteChoose.setVisibility(selected);
        holder.mask.setVisibility(selected);
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView imageDeleteChoose;
        public View mask;
    }
}
