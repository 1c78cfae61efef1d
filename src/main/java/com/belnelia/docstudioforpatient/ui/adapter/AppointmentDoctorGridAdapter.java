/*
 * Shows the chosen condition pictures as a grid of paths. The entry "默认图片" is drawn as the add
 * cell; the other entries load with Glide and show a delete badge. The adapter works on the
 * caller's list directly: the constructor may trim it and the delete badge removes from it, so the
 * page that owns the list sees each change. After a delete it refreshes through the static
 * AppointmentDoctorActivity.gridAdapter, not through this instance.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.AppointmentDoctorActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 预约信息页已选的病情图片，"默认图片"一格为添加按钮；其余格子右上角可删除，删除后经
 * AppointmentDoctorActivity.gridAdapter 刷新
 */
public class AppointmentDoctorGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;

    public AppointmentDoctorGridAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        // 选满9张时不再显示添加格
        if (imagePaths.size() == 10) {
            // Only the last entry is removed, so ten entries become nine cells.
            imagePaths.remove(imagePaths.size() - 1);
        }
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridview_appointment_doctor, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageDelete = (ImageView) convertView.findViewById(R.id.image_delete);
            convertView.setTag(holder);
        }
        String path = imagePaths.get(position);
        // The add cell shows the add icon and hides its delete badge. A picture also falls back to
        // that icon if loading fails.
        if (path.equals("默认图片")) {
            holder.image.setImageResource(R.mipmap.image_attach_add);
            holder.imageDelete.setVisibility(View.GONE);
        } else {
            holder.imageDelete.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.image_attach_add)
                    .error(R.mipmap.image_attach_add)
                    .centerCrop()
                    .into(holder.image);
        }
        // The listener is rebuilt on each bind, so it removes the position this row currently
        // shows.
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removing, the add cell is put back at the end if it is missing. For
                // example, with nine pictures and no add cell, deleting one leaves eight pictures
                // plus the add cell, nine cells in all.
                imagePaths.remove(position);
                if (!imagePaths.contains("默认图片")) {
                    imagePaths.add("默认图片");
                }
                AppointmentDoctorActivity.gridAdapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView imageDelete;
    }
}
