/*
 * Lists the drugs of one prescription, one row per RecipeDetailsEntity, showing drug name,
 * quantity with dose, and usage. getView inflates a row and caches its three TextViews in a
 * ViewHolder tag, or reuses them from a recycled row. It then overwrites all three texts from the
 * entry at that position.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Order;

import java.util.List;

/**
 * 处方药品详情
 */
public class PrescriptionDetailListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Indexed by position in getCount and getView; a null list throws in getCount.
     */
    private List<Order.OrderDetailEntity.RecipeFilesEntity.RecipeDetailsEntity> recipeDetails;
    public PrescriptionDetailListAdapter(Context context,List<Order.OrderDetailEntity.RecipeFilesEntity.RecipeDetailsEntity> recipeDetails){
        this.context = context;
        this.recipeDetails = recipeDetails;
    }
    @Override
    public int getCount() {
        return recipeDetails.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView!=null){
            // No reset step is needed here because every bound field is overwritten below.
            holder= (ViewHolder) convertView.getTag();
        }else {
            holder=new ViewHolder();
            convertView=View.inflate(context,R.layout.listview_prescription_detail,null);
            holder.textDrugName= (TextView) convertView.findViewById(R.id.text_drug_name);
            holder.textDoseNumber= (TextView) convertView.findViewById(R.id.text_dose_number);
            holder.textContent= (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(holder);
        }
        holder.textDrugName.setText(recipeDetails.get(position).getDrugName());
        // The result depends on the getters' types: if either is a String, the values are joined
        // with no separator.
        holder.textDoseNumber.setText(recipeDetails.get(position).getQuantity()+recipeDetails.get(position).getDose());
        holder.textContent.setText(recipeDetails.get(position).getUsage());
        return convertView;
    }

    public class ViewHolder{
        TextView textDrugName,textDoseNumber,textContent;
    }
}
