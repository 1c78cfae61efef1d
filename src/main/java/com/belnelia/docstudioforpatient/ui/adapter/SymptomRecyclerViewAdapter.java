/*
 * Lists symptoms by name in a RecyclerView and adds one footer row after the last symptom.
 * getItemCount adds the footer only when the list is not empty, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder inflates the record layout or the footer layout to
 * match that type, and onBindViewHolder writes the symptom name only for item rows. ItemViewHolder
 * looks up its text views only for item rows, so a footer holder keeps them null.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Symptom;

import java.util.List;

public class SymptomRecyclerViewAdapter extends RecyclerView.Adapter<SymptomRecyclerViewAdapter.ItemViewHolder> {
    private Context context;
    private List<Symptom> symptomList;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public SymptomRecyclerViewAdapter(Context context, List<Symptom> symptomList) {
        this.context = context;
        this.symptomList = symptomList;
    }

    @Override
    public int getItemCount() {
        // For example, 3 symptoms give 4 rows, with positions 0 to 2 as items and position 3 as
        // the footer, while an empty list gives 0 rows, so the footer never shows on its own.
        return symptomList.size() == 0 ? 0 : symptomList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This turns the zero-based position into a one-based count, which equals getItemCount
        // only for the last row; with 3 symptoms, position 3 gives 4 and is the footer.
        int linePosition = position + 1;
        return linePosition == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ItemViewHolder itemViewHolder = null;

        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_record,
                    parent, false);
            itemViewHolder = new ItemViewHolder(view, viewType);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_foot,
                    parent, false);
            itemViewHolder = new ItemViewHolder(view, viewType);
        }

        // Only the two declared types are ever requested, because getItemViewType returns no other
        // value.
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The footer row has no text views and no backing symptom
        if (getItemViewType(position) == TYPE_ITEM) {
            // position is a valid list index here, because the only position equal to the list
            // size is the footer.
            holder.textName.setText(symptomList.get(position).getSymptomName());
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textName, textTime;
        Button buttonDetail;

        /**
         * viewType decides whether the record layout's views are looked up, so a footer holder
         * leaves textName and textTime null.
         */
        public ItemViewHolder(View convertView, int viewType) {
            super(convertView);
            if (viewType == TYPE_ITEM) {
                textName = (TextView) convertView.findViewById(R.id.text_name);
                textTime = (TextView) convertView.findViewById(R.id.text_time);
            }
        }
    }
}
