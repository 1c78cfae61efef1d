/*
 * Lists the services of one followed doctor, the entry at focPosition in doctorConsultList, as
 * rows with two buttons, an icon and a label. getView writes each service's product name into the
 * right button and reads that text back to pick the row's kind. It relabels the buttons through
 * changeText and records the kind in the shared textFlag field, which changeBg reads right after
 * to enable or grey out the buttons by the doctor's online status. Taps lead to buy, which opens a
 * purchase screen; to apply, which sends a request through applyConsult; or, after a confirm
 * dialog, to deleteRelation, which unfollows the doctor.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplyBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplyRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.ConsultActivity;
import com.belnelia.docstudioforpatient.ui.OffLineAppointmentActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorServiceListAdapter extends BaseAdapter{

    private Context context;
    /**
     * The caller's list object itself is held, so the removal in deleteRelation also changes the
     * caller's list.
     */
    private List<DoctorConsult> doctorConsultList;
    /**
     * Set by getView to "1" through "6" for the row kind just bound and read by changeBg in the
     * same call; it holds only the latest row's kind, so it must be set before changeBg runs.
     */
    private String textFlag;//按钮文字的标志
    /**
     * Index in doctorConsultList of the doctor whose services are listed; every click handler
     * passes this, not the row position, to buy and apply.
     */
    private int focPosition;//关注医生的位置
    /**
     * One dialog shared by deleteRelation and applyConsult; each call shows it and its callbacks
     * stop it.
     */
    private CustomProgressDialog progressDialog = null;

    public DoctorServiceListAdapter(Context context , List<DoctorConsult> doctorConsultList ,int focPosition){
        this.context = context;
        this.doctorConsultList = doctorConsultList;
        this.focPosition = focPosition;
        progressDialog = new CustomProgressDialog(context);
    }

    @Override
    public int getCount() {
        // The row count comes from one doctor's service list, not from doctorConsultList. Once
        // that doctor is unfollowed and removed, focPosition is -1 and there are no rows.
        return focPosition < 0 ? 0 : doctorConsultList.get(focPosition).getDoctorServiceList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position boxed as an Integer, not a service object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // A recycled row keeps its holder as the view tag, so its child views are looked up only
        // once, when the row is inflated.
        if(convertView!=null){
            holder = (ViewHolder)convertView.getTag();
        }else{
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_doctor_service,null);
            holder.buttonLeft = (Button)convertView.findViewById(R.id.button_left);
            holder.buttonRight = (Button)convertView.findViewById(R.id.button_right);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.textName = (TextView)convertView.findViewById(R.id.text_name);
            holder.linearService = (LinearLayout)convertView.findViewById(R.id.linear_service);
            convertView.setTag(holder);
        }
        // The product name is written here only so the branches below can compare it; each branch
        // that calls changeText then replaces it with a button label. For example, a service named
        // "图文咨询" ends with "购买" on the left and "申请" on the right.
        holder.buttonRight.setText(doctorConsultList.get(focPosition).getDoctorServiceList().get(position).getProductName());
        // Default left label; the "取消关注" branch keeps it but hides the button.
        holder.buttonLeft.setText("购买");
        // The "预约服务费" kind is the only one whose left button unfollows and whose right button
        // opens the offline appointment screen.
        if(holder.buttonRight.getText().equals("预约服务费")){
            textFlag = "1";
            changeText(holder.buttonLeft , "取消关注" , holder.buttonRight , "线下预约" , holder.image , R.mipmap.image_consult_online , holder.textName , "线下预约" , "#3399FF");
            holder.buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the "是" button unfollows; "否" just dismisses the dialog.
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("是否不在关注该医生?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteRelation(doctorConsultList.get(focPosition).getDoctorID(), position);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                }
            });
            holder.buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy("预约服务费",focPosition);
                }
            });
        }else if(holder.buttonRight.getText().equals("图文咨询")){
            // The request types passed to apply are "1" for "图文咨询", "2" for "语音咨询" and "3" for
            // "视频咨询", as set in this branch and the next two.
            changeText(holder.buttonLeft , "购买" , holder.buttonRight , "申请" , holder.image , R.mipmap.image_consult_text , holder.textName , "图文咨询" , "#40B196");
            textFlag = "2";
            holder.buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy("图文咨询",focPosition);
                }
            });
            holder.buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apply("图文咨询","1",focPosition);
                }
            });
        }else if(holder.buttonRight.getText().equals("语音咨询")){
            textFlag = "3";
            changeText(holder.buttonLeft , "购买" , holder.buttonRight , "申请" , holder.image , R.mipmap.image_consult_speed , holder.textName , "语音咨询" , "#76B96F");
            holder.buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy("语音咨询",focPosition);
                }
            });
            holder.buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apply("语音咨询","2",focPosition);
                }
            });
        }else if(holder.buttonRight.getText().equals("视频咨询")){
            textFlag = "4";
            changeText(holder.buttonLeft , "购买" , holder.buttonRight , "申请" , holder.image , R.mipmap.image_consult_vedio , holder.textName , "视频咨询" , "#7284C4");
            holder.buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy("视频咨询",focPosition);
                }
            });
            holder.buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apply("视频咨询","3",focPosition);
                }
            });
        }else if(holder.buttonRight.getText().equals("私人医生")) {
            // This kind gets labels, the video icon and flag "5", but no click listener is
            // attached in this branch.
            textFlag = "5";
            changeText(holder.buttonLeft, "购买", holder.buttonRight, "申请", holder.image, R.mipmap.image_consult_vedio, holder.textName, "私人医生", "#7284C4");
        }else if(holder.buttonRight.getText().equals("取消关注")){
            // A "取消关注" service shows only the right button, which unfollows after the same confirm
            // dialog.
            textFlag = "6";
            holder.buttonLeft.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.textName.setVisibility(View.GONE);
            holder.buttonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("是否不在关注该医生?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteRelation(doctorConsultList.get(focPosition).getDoctorID(), position);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                }
            });
        }

        // Runs after the branch above so it sees this row's textFlag. For example, with online
        // status "0", a "图文咨询" row (flag "2") gets both buttons greyed and disabled, while an
        // unfollow row (flag "1" or "6") stays enabled.
        changeBg(holder.buttonLeft , holder.buttonRight);

        return convertView;
    }

    //设置按钮背景
    private void changeBg(Button buttonLeft , Button buttonRight){
        // Status "0" disables every kind except the two that unfollow (flags "1" and "6"), and
        // status "1" enables all. Any other status leaves the buttons as the previous bind of this
        // view left them.
        if("0".equals(doctorConsultList.get(focPosition).getOnlineStatus())){
            if(!textFlag.equals("1") && !textFlag.equals("6")){
                buttonLeft.setBackgroundResource(R.color.gray_text);
                buttonLeft.setEnabled(false);
                buttonRight.setBackgroundResource(R.color.gray_text);
                buttonRight.setEnabled(false);
            }else{
                buttonLeft.setBackgroundResource(R.drawable.button_common_round);
                buttonLeft.setEnabled(true);
                buttonRight.setBackgroundResource(R.drawable.button_common_round);
                buttonRight.setEnabled(true);
            }
        }else if("1".equals(doctorConsultList.get(focPosition).getOnlineStatus())){
            buttonLeft.setBackgroundResource(R.drawable.button_common_round);
            buttonLeft.setEnabled(true);
            buttonRight.setBackgroundResource(R.drawable.button_common_round);
            buttonRight.setEnabled(true);
        }
    }

    /**
     * Enables one button and gives it the rounded background.
     */
    private void changeBg(Button button){
        button.setBackgroundResource(R.drawable.button_common_round);
        button.setEnabled(true);
    }
    /**
     * Sets both button labels, the row icon and the label text with its colour; textColor must be
     * a string Color.parseColor accepts, such as "#3399FF", or the call throws.
     */
    private void changeText(Button buttonLeft , String textLeft , Button buttonRight , String textRight , ImageView imageView , int id , TextView textName , String text , String textColor){
        buttonLeft.setText(textLeft);
        buttonRight.setText(textRight);
        imageView.setBackgroundResource(id);
        textName.setText(text);
        textName.setTextColor(Color.parseColor(textColor));
    }

    /**
     * Holds one row's views; it is stored as the row view's tag so recycled rows reuse it.
     */
    public class ViewHolder{
        Button buttonLeft;
        Button buttonRight;
        ImageView image;
        TextView textName;
        LinearLayout linearService;
    }
    /**
     * The doctor is removed from the list only when the body is non-null and IsSuccess is true;
     * the adapter then points at no doctor and the list view refreshes empty. The progress dialog
     * is stopped on both paths.
     */
    private void deleteRelation(String doctorID, final int position) {
        progressDialog.createDialog(context);
        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, where the adapter and dialog calls below must run.
        AppointmentDataSource.getInstance().deleteDoctor(doctorID).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // focPosition is read here before the next line resets it.
                        doctorConsultList.remove(focPosition);
                        focPosition = -1;
                        notifyDataSetChanged();
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                ToastUtil.getToast(context, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }
    //申请会诊
    private void applyConsult(Apply body){
        // Shows the shared dialog; both callback paths below stop it.
        progressDialog.createDialog(context);
        new AppointmentDataSource().applyConsult(new ApplyBody(body)).enqueue(new Callback<ApplyRecordResponse>() {
            @Override
            public void onResponse(Call<ApplyRecordResponse> call, Response<ApplyRecordResponse> response) {
                LogUtils.i("success");
                // A null body (for example an HTTP error response) is reported as a failed request.
                if(response.body() == null){
                    ToastUtil.getToast(context,R.string.request_fail);
                }else if(response.body().IsSuccess){
                    ToastUtil.getNormalToast(context, "申请成功");
                }else{
                    // When the application is refused, the server's ErrorMsg is shown as it is.
                    ToastUtil.getNormalToast(context,response.body().ErrorMsg);
                }
                progressDialog.stopProgressDialog();
            }
            @Override
            public void onFailure(Call<ApplyRecordResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(context,R.string.request_fail);
            }
        });

    }
    /**
     * Finds the doctor's service whose product name equals productName and applies for it, with
     * the current time from TimeUtil as the start date; if several services match, the last one's
     * ID is used. If none matched, StringUtil.isEmpty on the service ID leads to the toast
     * "该医生未提供此服务" instead of a request.
     */
    private void apply ( String productName , String requestType , int position){
        DoctorConsult doctorConsult = doctorConsultList.get(position);
        Apply body = new Apply();
        body.setDoctorID(doctorConsultList.get(position).getDoctorID());
        body.setRequestType(requestType);
        body.setStartDate(TimeUtil.getTime());
        for(int i = 0 ; i < doctorConsult.getDoctorServiceList().size() ; i ++ ){
            if(doctorConsult.getDoctorServiceList().get(i).getProductName().equals(productName)){
                body.setDoctorServiceID(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
            }
        }
        if(StringUtil.isEmpty(body.getDoctorServiceID())){
            ToastUtil.getNormalToast(context,"该医生未提供此服务");
        }else {
            applyConsult(body);
        }

    }

    /**
     * Opens OffLineAppointmentActivity for "预约服务费", otherwise ConsultActivity with the service
     * name under "cousultType". Extras also carry "from" = "adapter", the matching service's ID
     * under "doctorServiceID" (last match wins, absent if none) and the whole DoctorConsult. With
     * an empty service list only a toast is shown and nothing is started.
     */
    private void buy(String serviceName, int position){
        DoctorConsult doctorConsult = doctorConsultList.get(position);
        Intent intent = new Intent();
        if(serviceName.equals("预约服务费")){
            intent.setClass(context, OffLineAppointmentActivity.class);
        }else {
            intent.setClass(context, ConsultActivity.class);
            intent.putExtra("cousultType", serviceName);//传递服务类型
        }
        intent.putExtra("from","adapter");
        if(doctorConsult.getDoctorServiceList().size() == 0){
            ToastUtil.getNormalToast(context,"该医生未提供此服务");
        }else{
            for(int i = 0 ; i < doctorConsult.getDoctorServiceList().size() ; i++){
                if(doctorConsult.getDoctorServiceList().get(i).getProductName().equals(serviceName) ){
                    intent.putExtra("doctorServiceID",doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
                }
            }
            intent.putExtra("doctorConsult", doctorConsult);
            context.startActivity(intent);
        }

    }
}
