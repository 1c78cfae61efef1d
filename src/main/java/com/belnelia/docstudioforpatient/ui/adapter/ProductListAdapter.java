/*
 * Shows one row per product in the given list, with its name, description, price and a buy button.
 * getView reuses a recycled row through the ViewHolder kept in its tag and fills the three text
 * fields from the product at that position. It also rebinds the buy button, so a tap opens
 * OrderDetailActivity for that product. The list is kept by reference, so changes to it appear
 * once the list view refreshes.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Suggest;
import com.belnelia.docstudioforpatient.ui.OrderDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 下处方 药品列表
 */

public class ProductListAdapter extends BaseAdapter {
    private Context context;
    private List<Suggest.ProductEntity> productList;

    public ProductListAdapter(Context context, List<Suggest.ProductEntity> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // The row count comes from the list size, so callers must pass a list, even an empty one;
        // a null list throws here.
        return productList.size();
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
        // A non-null convertView is a row this adapter inflated earlier, so its tag already holds
        // the ViewHolder set below and the findViewById lookups are not repeated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_product, null);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textDesc = (TextView) convertView.findViewById(R.id.text_desc);
            viewHolder.textPrice = (TextView) convertView.findViewById(R.id.text_price);
            viewHolder.buttonBuy = (Button) convertView.findViewById(R.id.button_buy);
            convertView.setTag(viewHolder);
        }
        viewHolder.textName.setText(productList.get(position).getProductName());
        viewHolder.textDesc.setText(productList.get(position).getProductDes());
        viewHolder.textPrice.setText(productList.get(position).getProductPrice());
        // The listener is replaced on every bind, so the position it captures always belongs to
        // the product now shown, even in a recycled row.
        viewHolder.buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intentOrder = new Intent(context, OrderDetailActivity.class);
                // Only the order code changes from product to product, taken from the product ID;
                // the order type and status strings are the same for every purchase.
                intentOrder.putExtra("orderCode", productList.get(position).getProductID());
                intentOrder.putExtra("orderType", "4");
                intentOrder.putExtra("orderStatus", "0");
                context.startActivity(intentOrder);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView textName;
        TextView textDesc;
        TextView textPrice;
        Button buttonBuy;
    }

}
