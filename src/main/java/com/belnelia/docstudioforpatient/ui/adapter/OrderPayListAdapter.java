/*
 * Fills a two-column order confirmation list in which each row pairs a label with the value at the
 * same index in contentList. The label array is chosen from productName by exact match:
 * prescription, drug, three appointment names, two green-channel names and member service each map
 * to an array, and anything else uses the consult labels. On recycled rows resetViewHolder
 * restores the default gray first. textContent then sets the label and colors the value by label
 * and by value text, and getView sets the value text last. updataView writes a row's text back
 * into contentList.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;

import java.util.List;

/**
 * 确认订单界面数据填充
 */
public class OrderPayListAdapter extends BaseAdapter {

    private List<String> contentList;
    private Context context;
    private String productName;
    /**
     * Every label array is indexed by list position, so it needs at least as many entries as
     * contentList. For example, the drug array has ten labels, so a drug order's contentList may
     * hold at most ten values.
     */
    private String cousultName[] = {"订单号:", "订单时间:", "订单类型:", "医生信息:", "用户信息:", "订单状态:","订单金额:"};
    private String greenName[] = {"订单号:", "订单时间:", "订单类型:", "医生信息:", "用户信息:","预约时间:","预约地点:", "订单状态:", "订单金额:"};
    private String otherGreenName[] = {"订单号:", "订单时间:", "订单类型:", "商品名称:", "套餐说明:", "用户信息:","服务商:", "预约时间:", "预约地点:", "订单状态:", "订单金额:"};
    private String appointmentName[] = {"订单号:", "订单时间:", "订单类型:", "预约医生:", "预约时间:", "预约地点:","用户信息:", "订单状态:", "订单金额:"};
    private String drugName[] = {"订单号:", "订单时间:", "订单类型:", "医生信息:", "用户信息:", "订单状态:","药品金额:","诊金:","物流费用:","订单金额:"};
    private String presName[] = {"订单号:", "订单时间:", "订单类型:", "医生信息:", "用户信息:", "订单状态:","订单金额:"};
    private String memberName[] = {"订单号:", "订单时间:", "订单类型:", "用户信息:", "订单状态:", "订单金额:"};
    /**
     * productName must be non-null, since getView calls equals on it for every row.
     */
    public OrderPayListAdapter(Context context, List<String> contentList,String productName){
        this.context = context;
        this.contentList = contentList;
        this.productName = productName;
    }
    @Override
    public int getCount() {
        return contentList.size();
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
            holder= (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }else {
            holder=new ViewHolder();
            convertView=View.inflate(context,R.layout.listview_order_pay,null);
            holder.textName= (TextView) convertView.findViewById(R.id.text_name);
            holder.textContent= (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(holder);
        }
        if (productName.equals("处方服务")){
            textContent(holder,presName,position);
        } else if (productName.equals("药品服务")){
            textContent(holder,drugName,position);
        } else if (productName.equals("线下预约")||productName.equals("预约服务费")||productName.equals("预约服务")) {
            textContent(holder,appointmentName,position);
        } else if (productName.equals("绿色通道")) {
            textContent(holder,greenName,position);
        } else if (productName.equals("绿色通道其他")) {
            textContent(holder,otherGreenName,position);
        } else if (productName.equals("会员服务")) {
            textContent(holder,memberName,position);
        } else {
            textContent(holder,cousultName,position);
        }
        //文字设置
        holder.textContent.setText(contentList.get(position));
        return  convertView;
    }

    /**
     * 设置标题文字及内容颜色
     * @param viewHolder
     * @param value
     * @param position
     */
    private void textContent(ViewHolder viewHolder,String [] value,int position){
        // Colors are applied in sequence, so later rules win. An amount row gets the accent color,
        // status values then override it by their text, and doctor rows take the doctor color
        // last. For example, a 已取消 value ends up gray.
        viewHolder.textName.setText(value[position]);

        if (value[position].equals("订单金额:")){
            viewHolder.textContent.setTextColor(Color.parseColor("#ff6600"));
        }

        //设置状态颜色
        if (contentList.get(position).equals("未支付")){
            viewHolder.textContent.setTextColor(Color.parseColor("#ff6600"));
        } else if (contentList.get(position).equals("已完成")){
            viewHolder.textContent.setTextColor(Color.parseColor("#6CC3E7"));
        } else if (contentList.get(position).equals("已支付")){
        } else if (contentList.get(position).equals("已取消")){
            viewHolder.textContent.setTextColor(Color.parseColor("#C1C1C1"));
        }

        //设置医生信息颜色
        if (value[position].equals("医生信息:") || value[position].equals("预约医生:")){
            viewHolder.textContent.setTextColor(Color.parseColor("#3399FF"));
        }

    }

    /**
     * 更新listview某一行的数据
     * @param posi 行数
     * @param listView 该行所在的listview
     */
    public void updataView(int posi, ListView listView){
        //得到第一个可显示项的位置
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        //得到最后一个可显示项的位置
        int visibleLastPosi = listView.getLastVisiblePosition();
        // Only a visible row has a child view. getChildAt takes the offset from the first visible
        // position, so row 5 with row 3 first visible is child 2.
        if (posi >= visibleFirstPosi && posi <= visibleLastPosi){
            //更新指定item
            View view = listView.getChildAt(posi - visibleFirstPosi);
            ViewHolder holder = (ViewHolder) view.getTag();

            // The row's current text is read back and stored again in both the view and
            // contentList, so the list afterwards matches what the row shows.
            String txt = holder.textContent.getText().toString();//取得要更新的文字内容
            //更新textview的文字
            holder.textContent.setText(txt);
            //设置list的文字内容
            contentList.set(posi, txt);
        }else{
            //更新list中的数据
            String txt = contentList.get(posi);
            //设置list的文字内容
            contentList.set(posi, txt);
        }
    }

    /**
     * 重置ViewHolder
     * @param holder
     */
    private void resetViewHolder(ViewHolder holder) {
        // Restored before textContent applies any highlight, so a recycled amount or status row
        // does not pass its color on.
        holder.textContent.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 优化listview
     */
    public class ViewHolder{
        TextView textName,textContent;
    }
}
