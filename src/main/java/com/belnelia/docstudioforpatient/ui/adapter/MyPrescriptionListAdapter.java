/*
 * Shows one list row per Prescription, with the record time, the name, a yuan-prefixed total fee,
 * and a status label mapped from recStatus. Row views are recycled through a ViewHolder stored in
 * the tag.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Prescription;

import java.util.List;

public class MyPrescriptionListAdapter extends BaseAdapter {
    private Context context;
    private List<Prescription> prescriptionList;

    public MyPrescriptionListAdapter(Context context, List<Prescription> prescriptionList) {
        this.context = context;
        this.prescriptionList = prescriptionList;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return prescriptionList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_my_prescription, null);

            holder.textTime = (TextView) view.findViewById(R.id.text_time);
            holder.textType = (TextView) view.findViewById(R.id.text_type);
            holder.textPresName = (TextView) view.findViewById(R.id.text_pres_name);
            holder.textPrice = (TextView) view.findViewById(R.id.text_price);

            view.setTag(holder);
        }

        // Replaces the 'T' with two spaces, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
        // HH:mm:ss". A null date throws.
        holder.textTime.setText(prescriptionList.get(position).getRecDate().replace("T", "  "));
        holder.textPresName.setText(prescriptionList.get(position).getRecName());
        // The fee is appended through string concatenation, so whatever text the getter's value
        // gives is shown after the sign.
        holder.textPrice.setText("¥" + prescriptionList.get(position).getDrugTotalFee());

        // Maps -1 to draft, 0 to awaiting payment, 1 to awaiting shipment, 2 to awaiting receipt
        // and 3 to received. Other values keep the label from the previous bind, and a null status
        // throws.
        if (prescriptionList.get(position).getRecStatus().equals("-1")) {
            holder.textType.setText("草稿");
        } else if (prescriptionList.get(position).getRecStatus().equals("0")) {
            holder.textType.setText("待付款");
        } else if (prescriptionList.get(position).getRecStatus().equals("1")) {
            holder.textType.setText("待发货");
        } else if (prescriptionList.get(position).getRecStatus().equals("2")) {
            holder.textType.setText("待收货");
        } else if (prescriptionList.get(position).getRecStatus().equals("3")) {
            holder.textType.setText("已收货");
        }

        return view;
    }

    public class ViewHolder {
        TextView textTime;
        TextView textType;
        TextView textPresName;
        TextView textPrice;
    }
}
