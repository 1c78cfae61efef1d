/*
 * Binds each Order in the supplied list to a recycled order-list row, showing creation time,
 * doctor or supplier, a product-type icon, product name, status label and total fee. getView
 * builds or reuses a ViewHolder and sets every field from orderList.get(position). On a recycled
 * row it first calls resetViewHolder, so the action button starts from its default text and color.
 * The button's label comes from the order status and, for consult products, from the evaluation
 * status. Its click listener reads the same order again and opens the payment, prescription detail
 * or consult detail screen, passing the order code and related extras.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.ui.ConsultOrderDetailActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;
import com.belnelia.docstudioforpatient.ui.PrescriptionDetailActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 我的订单
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Read on every getCount, getView and click, so the click handler uses whatever order sits at
     * the row's position when it is pressed, not when the row was bound.
     */
    private List<Order> orderList;
    /**
     * Used to inflate rows and as the starting point for the activities launched from the action
     * button.
     */
    private Context context;

    public OrderListAdapter(Context context, List<Order> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        // One row per order; a null list throws here.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the Order, so a caller that wants the order must
        // index orderList itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A recycled row already carries its ViewHolder as a tag, set when the row was first
        // inflated, so only the button needs restoring before rebinding.
        if(convertView!=null){
            holder= (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }else {
            holder=new ViewHolder();
            // Inflated with a null parent, so the layout root's layout parameters are not resolved
            // against the list.
            convertView=View.inflate(context, R.layout.listview_order,null);
            holder.textOrderTime= (TextView) convertView.findViewById(R.id.text_order_time);
            holder.image= (ImageView) convertView.findViewById(R.id.image);
            holder.textOrderStatus= (TextView) convertView.findViewById(R.id.text_order_status);
            holder.textServiceName= (TextView) convertView.findViewById(R.id.text_service_name);
            holder.textPrice= (TextView) convertView.findViewById(R.id.text_price);
            holder.buttonExpress = (Button) convertView.findViewById(R.id.button_express);
            holder.textDoctorInfo= (TextView) convertView.findViewById(R.id.text_doctor_info);
            // Storing the holder as the tag is what lets the recycled branch above skip the
            // findViewById lookups.
            convertView.setTag(holder);
        }
        holder.textOrderTime.setText(TimeUtil.replaceTime(orderList.get(position).getCreateDateTime()));
        // If the doctor name is empty after StringUtil.ChangeText, the row shows the supplier
        // under a supplier label; otherwise it shows the doctor under a consulting-doctor label.
        if (StringUtil.isEmpty(StringUtil.ChangeText(orderList.get(position).getDocName()))){
            holder.textDoctorInfo.setText("服务商:"+StringUtil.ChangeText(orderList.get(position).getSupplier()));
        } else {
            holder.textDoctorInfo.setText("咨询医生:"+StringUtil.ChangeText(orderList.get(position).getDocName()));
        }
        // The icon is chosen by exact match on the product name: prescription, text, voice, video
        // and drug service each have their own image, and any other non-empty name gets the
        // offline image. An empty name sets no icon.
        if (!StringUtil.isEmpty(orderList.get(position).getProductName())){
            if (orderList.get(position).getProductName().equals("处方服务")){
                holder.image.setBackgroundResource(R.mipmap.image_order_prescription);
            } else if (orderList.get(position).getProductName().equals("图文咨询")){
                holder.image.setBackgroundResource(R.mipmap.image_order_text);
            } else if (orderList.get(position).getProductName().equals("语音咨询")){
                holder.image.setBackgroundResource(R.mipmap.image_order_speed);
            } else if (orderList.get(position).getProductName().equals("视频咨询")){
                holder.image.setBackgroundResource(R.mipmap.image_order_video);
            } else if (orderList.get(position).getProductName().equals("药品服务")){
                holder.image.setBackgroundResource(R.mipmap.image_order_drug);
            } else {
                holder.image.setBackgroundResource(R.mipmap.image_order_offline);
            }
        }
        holder.textServiceName.setText(StringUtil.ChangeText(orderList.get(position).getProductName()));
        // Status codes are strings: 0 unpaid, 1 paid, 2 completed, 3 cancelled. Any other
        // non-empty value leaves the status label as it was.
        if (!StringUtil.isEmpty(orderList.get(position).getOrderStatus())){
            if (orderList.get(position).getOrderStatus().equals("0")){
                holder.textOrderStatus.setText("待支付");
                // Unpaid orders use the same accent color for the label and the button, and the
                // button offers payment.
                holder.textOrderStatus.setTextColor(Color.parseColor("#FF654D"));
                holder.buttonExpress.setText("支付订单");
                holder.buttonExpress.setTextColor(Color.parseColor("#FF654D"));
            } else if (orderList.get(position).getOrderStatus().equals("1")){
                holder.textOrderStatus.setText("已支付");
                // For paid text, voice or video consults, evaluation status 0 shows view details
                // and any other value shows not yet evaluated. Product name and evaluation status
                // must be non-null here, since equals is called on them.
                if (orderList.get(position).getProductName().equals("图文咨询") ||
                        orderList.get(position).getProductName().equals("语音咨询") ||
                        orderList.get(position).getProductName().equals("视频咨询")) {
                    if (orderList.get(position).getEvalutionStatus().equals("0")){
                        holder.buttonExpress.setText("查看详情");
                        holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
                    } else {
                        holder.buttonExpress.setText("尚未评价");
                        holder.buttonExpress.setTextColor(Color.parseColor("#C698E4"));
                    }
                } else {
                    holder.buttonExpress.setText("查看详情");
                    holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
                }
            } else if (orderList.get(position).getOrderStatus().equals("2")){
                holder.textOrderStatus.setText("已完成");
                // Completed consults invert the paid case: evaluation status "0" shows not yet
                // evaluated and any other value shows view details. Example: status "2", product
                // 视频咨询 and evaluation "0" give the label 尚未评价.
                if (orderList.get(position).getProductName().equals("图文咨询") ||
                        orderList.get(position).getProductName().equals("语音咨询") ||
                        orderList.get(position).getProductName().equals("视频咨询")) {
                    if (orderList.get(position).getEvalutionStatus().equals("0")){
                        holder.buttonExpress.setText("尚未评价");
                        holder.buttonExpress.setTextColor(Color.parseColor("#C698E4"));
                    } else {
                        holder.buttonExpress.setText("查看详情");
                        holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
                    }
                } else {
                    holder.buttonExpress.setText("查看详情");
                    holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
                }
            } else if (orderList.get(position).getOrderStatus().equals("3")){
                holder.textOrderStatus.setText("已取消");
                holder.textOrderStatus.setTextColor(Color.parseColor("#C1C1C1"));
                holder.buttonExpress.setText("查看详情");
                holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
            }
        }
        // The fee's string form is appended as-is after the yuan sign, with no formatting.
        holder.textPrice.setText("¥"+orderList.get(position).getTotalFee());

        /**
         *  1.订单状态为0(待支付),跳转支付界面
         *  2.订单状态为3(已取消),查看咨询订单详情
         *  3.药品服务、处方服务订单查看处方详情
         *  4.其他订单查看咨询订单详情
         */
        holder.buttonExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for the NBS trace engine;
                // the exit call is reached only if the startActivity call does not throw.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Status 0 opens payment with only the order code. Status 3 opens consult detail
                // with code, status, ID and product name. Any other status opens prescription
                // detail for drug or prescription service orders, and consult detail for all other
                // products. The listener is replaced on every bind, and the final position it
                // captures targets this row's index.
                if (orderList.get(position).getOrderStatus().equals("0")){
                    context.startActivity(new Intent(context, OrderPayActivity.class)
                        .putExtra("orderCode",orderList.get(position).getOrderCode()));
                } else if (orderList.get(position).getOrderStatus().equals("3")){
                    context.startActivity(new Intent(context,ConsultOrderDetailActivity.class)
                        .putExtra("orderCode", orderList.get(position).getOrderCode())
                        .putExtra("orderStatus",orderList.get(position).getOrderStatus())
                        .putExtra("orderId", orderList.get(position).getOrderID())
                        .putExtra("productName",orderList.get(position).getProductName()));
                } else {
                    if (orderList.get(position).getProductName().equals("药品服务")||orderList.get(position).getProductName().equals("处方服务")) {
                        context.startActivity(new Intent(context, PrescriptionDetailActivity.class)
                            .putExtra("orderCode",orderList.get(position).getOrderCode()));
                    }else {
                        context.startActivity(new Intent(context, ConsultOrderDetailActivity.class)
                            .putExtra("orderCode", orderList.get(position).getOrderCode())
                            .putExtra("orderStatus",orderList.get(position).getOrderStatus())
                            .putExtra("orderId", orderList.get(position).getOrderID())
                            .putExtra("productName",orderList.get(position).getProductName()));
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * 恢复ViewHolder
     * @param holder
     */
    private void resetViewHolder(ViewHolder holder) {
        // Restores the view-details text and default color, so a recycled row that last showed a
        // pay or evaluate action does not keep it when the new order's status matches no branch.
        holder.buttonExpress.setTextColor(Color.parseColor("#3399FF"));
        holder.buttonExpress.setText("查看详情");
    }

    /**
     * 优化ListView
     */
    public class ViewHolder{
        /**
         * Looked up once per inflated row and reused on every rebind.
         */
        TextView textOrderTime,textOrderStatus,textServiceName,textPrice,textDoctorInfo;
        ImageView image;
        Button buttonExpress;
    }

}
