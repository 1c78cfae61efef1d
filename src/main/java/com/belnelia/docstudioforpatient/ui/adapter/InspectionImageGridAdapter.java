/*
 * Shows a grid of attached inspection image paths, where a marker entry shows the add icon instead
 * of a photo. Real paths load through Glide with center crop and cross-fade, and each has a delete
 * button. Deleting removes that entry from the shared list, refreshes the grid through
 * InspectionActivity's static adapter, and appends the marker again if the list has none. The
 * constructor trims a ten-entry list to nine.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.InspectionActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class InspectionImageGridAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The caller's list is held by reference, so the constructor trim and every delete change the
	 * caller's list as well.
	 */
	private List<String> listUrls;
    private DeleteInterface deleteInterface;

	public InspectionImageGridAdapter(Context context, List<String> listUrls) {
		this.context = context;
		this.listUrls = listUrls;

        // Only a size of exactly 10 is trimmed: 10 entries lose the last one and become 9, while 9
        // or 11 entries are left as they are.
        if (listUrls.size()==10) {
            listUrls.remove(listUrls.size()-1);
        }
	}
	
	@Override
	public int getCount() {
		return listUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder)convertView.getTag();
			
		}else {
			viewHolder = new ViewHolder();

			convertView = View.inflate(context, R.layout.gridview_inspection_image, null);
			
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.imageDelete = (ImageView) convertView.findViewById(R.id.image_delete);
            viewHolder.mask = convertView.findViewById(R.id.mask);
			convertView.setTag(viewHolder);
			
		}

        // Index-based access, so getView must not be asked for a position past the current size
        // after a deletion.
        final String path = listUrls.get(position);

        // A fresh listener is set on each bind and captures this bind's position, so a click
        // removes whatever entry sits at that index when it fires.
        viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                listUrls.remove(position);
                InspectionActivity.adapter.notifyDataSetChanged();

                // The contains check keeps at most one marker; it is always appended at the end of
                // the list.
                if (!listUrls.contains("默认图片")) {
                    listUrls.add("默认图片");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The marker row gets the add icon and no delete button, and real rows turn the button
        // back on because a recycled view may have hidden it.
        if (path.equals("默认图片")) {
            viewHolder.imageView.setImageResource(R.mipmap.image_attach_add);
            viewHolder.imageDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imageDelete.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.image_attach_add)
                    .error(R.mipmap.image_attach_add)
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.imageView);
        }
		
		return convertView;
	}

    public void setDeleteListener(DeleteInterface delete) {
        this.deleteInterface = delete;
    }

    public interface DeleteInterface {
        public void deleteImage(int position);
    }

	public class ViewHolder {
		public ImageView imageView;
		public ImageView imageDelete;
        public View mask;

	}
}
