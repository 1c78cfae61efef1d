/*
 * Fills each row of a doctor list with one DoctorConsult's name, hospital, title, online state and
 * per-service prices, and turns the row's consultation buttons into entry points for buying or
 * using a service. Every button's label doubles as state: resetViewHolder sets "购买" (buy) and
 * setTextShow switches it to "开始咨询" (start consultation) when that service is already bought, and
 * the click handlers branch on that text. The buy path runs intent, then imageIntent or
 * otherIntent, then isCanBuy, which opens AddConditionProActivity. The start path runs isCanChat
 * and getIsBuyService into ChatActivity for image-text, or getRequestList into ApplyActivity for
 * voice and video. All network callbacks share one progress dialog and close it when they finish.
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
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.AddConditionProActivity;
import com.belnelia.docstudioforpatient.ui.ApplyActivity;
import com.belnelia.docstudioforpatient.ui.OffLineAppointmentActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over a caller-supplied list; row order and count follow the list directly, so changes to
 * it show only after the list view asks for rows again.
 */
public class GroupDoctorListAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorConsult> doctorConsults;
    /**
     * Created once in the constructor and shared by every row; getRequestList shows it, and the
     * callbacks of getRequestList, getIsBuyService and isCanBuy close it.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Read by the appointment button's click handler; getView sets it to 1 while binding a row
     * whose service list contains a "预约服务" (appointment) product.
     */
    private int appointmentFlag = 0;// 该平台医生是或否能面诊预约,1：可以，0.不可以

    public GroupDoctorListAdapter(Context context, List<DoctorConsult> doctorConsults) {
        this.context = context;
        this.doctorConsults = doctorConsults;
        progressDialog = new CustomProgressDialog(context);
    }


    @Override
    public int getCount() {
        return doctorConsults.size();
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
        // The row's views are rebuilt from this doctor each time, and the click listeners below
        // capture it, so a recycled row always acts on the doctor it currently shows.
        DoctorConsult doctorConsult = doctorConsults.get(position);
        final ViewHolder holder;
        // A recycled row still carries the previous doctor's labels, prices and colours, so they
        // are reset before binding; skipping this would let a bought or priced service leak into a
        // doctor who lacks it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        } else {
            // First use of a row: inflate it and cache every child view in the holder via setTag,
            // so findViewById runs only once per row view.
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_doctor_group_detail, null);
            holder.imageHead = ((ImageView) convertView.findViewById(R.id.image_head));
            holder.imageType = ((ImageView) convertView.findViewById(R.id.image_type));
            holder.buttonImageText = ((Button) convertView.findViewById(R.id.button_image_text));
            holder.buttonSpeech = ((Button) convertView.findViewById(R.id.button_speech));
            holder.buttonVideo = ((Button) convertView.findViewById(R.id.button_video));
            holder.buttonBlue = ((Button) convertView.findViewById(R.id.button_blue));
            holder.buttonAppointment = ((Button) convertView.findViewById(R.id.button_appointment));
            holder.textPrice1 = ((TextView) convertView.findViewById(R.id.text_price1));
            holder.textPrice2 = ((TextView) convertView.findViewById(R.id.text_price2));
            holder.textPrice3 = ((TextView) convertView.findViewById(R.id.text_price3));
            holder.textPrice4 = ((TextView) convertView.findViewById(R.id.text_price4));
            holder.textPrice5 = ((TextView) convertView.findViewById(R.id.text_price5));
            holder.textHos = ((TextView) convertView.findViewById(R.id.text_hos));
            holder.textName = ((TextView) convertView.findViewById(R.id.text_name));
            holder.textJob = ((TextView) convertView.findViewById(R.id.text_job));
            holder.textStatus = (TextView) convertView.findViewById(R.id.text_status);
            convertView.setTag(holder);
        }
        ImageUtil.setDocHead(context, doctorConsult.getIconPath(), holder.imageHead, "1");
        holder.textHos.setText(doctorConsult.getDocHospital() + doctorConsult.getDocDepartment());
        holder.textJob.setText(StringUtil.ChangeText(doctorConsult.getDocTitle()));
        holder.textName.setText(doctorConsult.getDocName());
        // Only the exact string "0" counts as offline here; any other value, including null, shows
        // the online icon and "在线".
        if ("0".equals(doctorConsult.getOnlineStatus())) {
            holder.imageType.setBackgroundResource(R.mipmap.image_off_line);
            holder.textStatus.setText("离线");
        } else {
            holder.imageType.setBackgroundResource(R.mipmap.image_online);
            holder.textStatus.setText("在线");
        }

        // Services are matched by exact product name; a product with any other name leaves its
        // button at the reset state of grey text and "购买".
        if (doctorConsult.getDoctorServiceList() != null) {
            for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
                // Each recognised service gets its price text, its purchased label and blue text;
                // voice and video are then greyed again when the doctor is offline, so colour
                // shows whether the service can be used right now.
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("图文咨询")) {
                    setTextShow(doctorConsult, holder.textPrice1, holder.buttonImageText, i);
                    setButtonBg(holder.buttonImageText);
                } else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("语音咨询")) {
                    setTextShow(doctorConsult, holder.textPrice2, holder.buttonSpeech, i);
                    setButtonBg(holder.buttonSpeech);
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        setButtonBg1(holder.buttonSpeech);
                    }
                } else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("视频咨询")) {
                    setTextShow(doctorConsult, holder.textPrice3, holder.buttonVideo, i);
                    setButtonBg(holder.buttonVideo);
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        setButtonBg1(holder.buttonVideo);
                    }
                } else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("预约服务")) {
                    setTextShow(doctorConsult, holder.textPrice4, holder.buttonAppointment, i);
                    setButtonBg(holder.buttonAppointment);
                    // Marks that this doctor offers face-to-face appointments, which the
                    // appointment button checks before opening the booking screen.
                    appointmentFlag = 1;
                }
            }
        }
        // Each click handler brackets its work with NBSEventTraceEngine enter and exit calls for
        // event tracing.
        holder.buttonImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A bought image-text service goes to the chat check in isCanChat; an unbought one
                // goes to the purchase flow in intent.
                if (holder.buttonImageText.getText().toString().equals("开始咨询")) {
                    isCanChat(doctorConsult, "图文咨询");
                } else {
                    intent(doctorConsult, "图文咨询", "1");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.buttonSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When already bought, voice consultation needs the doctor to be online; online
                // status "1" opens the request screen with an Apply of type "2", and any status
                // other than "0" or "1" does nothing.
                if (holder.buttonSpeech.getText().toString().equals("开始咨询")) {
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        ToastUtil.getNormalToast(context, "该医生不在线,尚不提供语音咨询服务");
                    } else if ("1".equals(doctorConsult.getOnlineStatus())) {
                        // The Apply is built here with the current time as start date, so its
                        // start time is the moment of the click rather than the moment of the
                        // later response.
                        getRequestList(doctorConsult.getDoctorID(), apply(doctorConsult, "语音咨询", "2"), doctorConsult);
                    }
                } else {
                    intent(doctorConsult, "语音咨询", "2");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (holder.buttonVideo.getText().toString().equals("开始咨询")) {
                    if ("0".equals(doctorConsult.getOnlineStatus())) {
                        ToastUtil.getNormalToast(context, "该医生不在线,尚不提供视频咨询服务");
                    } else if ("1".equals(doctorConsult.getOnlineStatus())) {
                        getRequestList(doctorConsult.getDoctorID(), apply(doctorConsult, "视频咨询", "3"), doctorConsult);
                    }
                } else {
                    intent(doctorConsult, "视频咨询", "3");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.buttonAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The flag alone decides; the button's label is not checked, so an appointment is
                // never treated as a bought consultation.
                if(appointmentFlag == 1){
                    intent(doctorConsult, "预约服务", "0");
                }else{
                    ToastUtil.getNormalToast(context,"该医生尚未开通面诊预约服务");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The green-channel button always enters the purchase flow; intent treats "绿色通道" like
        // voice or video, so it needs a matching service and an online doctor.
        holder.buttonBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent(doctorConsult, "绿色通道", "0");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * position indexes the doctor's service list, not the list row; the caller passes the index of
     * the matching product.
     */
    private void setTextShow(DoctorConsult doctorConsult, TextView text, Button button, int position) {
        // The sale price must be numeric text, since Float.valueOf throws NumberFormatException
        // otherwise; it is passed through saveTwoPointNumber and "元" (yuan) is appended. An empty
        // price leaves the text cleared by resetViewHolder.
        if (!StringUtil.isEmpty(doctorConsult.getDoctorServiceList().get(position).getSalePrice())) {
            text.setText(StringUtil.saveTwoPointNumber(Float.valueOf(doctorConsult.getDoctorServiceList().get(position).getSalePrice())) + "元");
        }
        // Only isBuy equal to "1" marks the service as bought and relabels the button, which
        // changes what its click handler does.
        if (!StringUtil.isEmpty(doctorConsult.getDoctorServiceList().get(position).getIsBuy())) {
            if (doctorConsult.getDoctorServiceList().get(position).getIsBuy().equals("1")) {
                button.setText("开始咨询");
            }
        }
    }

    /**
     * Blue text marks a service the doctor offers.
     */
    private void setButtonBg(Button button) {
        button.setTextColor(Color.parseColor("#3399FF"));
    }

    /**
     * Grey text marks a service that is offered but unusable while the doctor is offline, matching
     * the colour resetViewHolder uses for services not offered.
     */
    private void setButtonBg1(Button button) {
        button.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Finds the doctor's service ID for the named product; with no match it reports that the
     * service is not opened, otherwise it asks the server whether the patient has bought it.
     */
    private void isCanChat(DoctorConsult doctorConsult, String name) {
        String doctorServiceId = "";
        // The loop does not stop at the first match, so if several entries share the product name
        // the last one's ID is used.
        for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)) {
                doctorServiceId = doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID();
            }
        }
        if (StringUtil.isEmpty(doctorServiceId)) {
            ToastUtil.getNormalToast(context, "该医生尚未开通" + getServerName(name) + "服务");
        } else {
            getIsBuyService(doctorConsult, doctorServiceId, doctorConsult.getLoginName());
        }
    }

    /**
     * Maps the internal product name to the wording used in user messages; only "预约服务" is renamed,
     * to "面诊预约".
     */
    private String getServerName(String name) {
        if (name.equals("预约服务")) {
            return "面诊预约";
        } else {
            return name;
        }
    }

    /**
     * Entry point of the purchase flow. type is the request type later stored in an Apply: "2" for
     * voice, "3" for video and "0" for appointment and green channel.
     */
    private void intent(DoctorConsult doctorConsult, String name, String type) {
        String doctorServiceId = "";
        for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)) {
                doctorServiceId = doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID();
            }
        }
        if (StringUtil.isEmpty(doctorServiceId)) {
            ToastUtil.getNormalToast(context, "该医生尚未开通" + getServerName(name) + "服务");
        } else if (name.equals("图文咨询")) {
            if ("0".equals(doctorConsult.getOnlineStatus())) {
                // Copied into a final local so the anonymous dialog callback can capture it.
                final String finalDoctorServiceId = doctorServiceId;
                new DialogUtils(context, "消息提示", "该医生不在线,是否确定购买?", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        imageIntent(doctorConsult, name, finalDoctorServiceId);
                    }
                });
            } else if ("1".equals(doctorConsult.getOnlineStatus())) {
                imageIntent(doctorConsult, name, doctorServiceId);
            }
        } else if (name.equals("预约服务")) {
            otherIntent(doctorConsult, name, type);
        } else {
            // Voice, video and any other product reach this branch and are refused while the
            // doctor is offline.
            if ("0".equals(doctorConsult.getOnlineStatus())) {//语音或视频咨询
                ToastUtil.getNormalToast(context, "该医生不在线,尚不提供" + getServerName(name) + "服务");
            } else if ("1".equals(doctorConsult.getOnlineStatus())) {
                otherIntent(doctorConsult, name, type);
            }
        }
    }

    /**
     * Prepares the intent for the consultation-condition screen and leaves the decision to open it
     * to isCanBuy.
     */
    private void imageIntent(DoctorConsult doctorConsult, String name, String doctorServiceId) {
        Intent intent = new Intent();
        intent.setClass(context, AddConditionProActivity.class);
        intent.putExtra("cousultType", name);
        intent.putExtra("doctorServiceID", doctorServiceId);
        isCanBuy(doctorConsult, intent, name, "");
    }

    /**
     * Starts one action per matching service entry, so duplicate product names would open the
     * screen or start the buy check once for each match.
     */
    private void otherIntent(DoctorConsult doctorConsult, String name, String type) {
        Intent intent = new Intent();
        if (doctorConsult.getDoctorServiceList() != null) {
            for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)) {
                    intent.putExtra("doctorServiceID", doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
                    // Appointments open OffLineAppointmentActivity with the whole DoctorConsult;
                    // all other products go through the server purchase check.
                    if (name.equals("预约服务")) {
                        intent.setClass(context, OffLineAppointmentActivity.class);
                        intent.putExtra("doctorConsult", doctorConsult);
                        context.startActivity(intent);
                    } else {
                        isCanBuy(doctorConsult, intent, name, type);
                    }
                }
            }
        }
    }

    /**
     * Builds a consultation request; the service ID comes from the last service whose product name
     * matches, and stays unset if none match.
     */
    private Apply apply(DoctorConsult doctorConsult, String name, String type) {
        Apply apply = new Apply();
        apply.setDoctorID(doctorConsult.getDoctorID());
        // The request type is the string handed in by the caller, for example "2" from the voice
        // button or "3" from the video button.
        apply.setRequestType(type);
        apply.setStartDate(TimeUtil.getTime());
        for (int i = 0; i < doctorConsult.getDoctorServiceList().size(); i++) {
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)) {
                apply.setDoctorServiceID(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
            }
        }
        return apply;
    }

    /**
     * Asks the server whether the patient has bought this doctor service, using the service ID and
     * the doctor's login name.
     */
    private void getIsBuyService(final DoctorConsult doctorConsult, final String doctorServiceId, String doctorLoginName) {
        new AppointmentDataSource().getIsBuyService(doctorServiceId, doctorLoginName).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("onResponse:");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // Data is text; only "true", in any letter case, means bought. Any other
                        // value, or an unsuccessful response, opens nothing and only closes the
                        // dialog.
                        if (response.body().Data.equalsIgnoreCase("true")) {//已购买
                            if ("0".equals(doctorConsult.getOnlineStatus())) {//离线
                                new DialogUtils(context, "消息提示", "该医生不在线，无法立即查看您的咨询问题，是否发送离线咨询?", "确定", "取消", new DialogUtils.DialogClick() {
                                    @Override
                                    public void click() {
                                        chat(doctorConsult, doctorServiceId);
                                    }
                                });
                            } else if ("1".equals(doctorConsult.getOnlineStatus())) {
                                chat(doctorConsult, doctorServiceId);
                            }
                        }
                    }
                }
                // Reached on every path of onResponse, so the shared dialog is closed whether or
                // not the chat opened.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });
    }

    /**
     * Opens the chat screen addressed by the doctor's login name and display name.
     */
    private void chat(DoctorConsult doctorConsult, String doctorServiceId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", StringUtil.ChangeText(doctorConsult.getLoginName()));
        intent.putExtra("userName", StringUtil.ChangeText(doctorConsult.getDocName()));
        // Passes a reduced DoctorConsult with only ID, icon, login name, display name and the
        // image-text service ID, the last stored as TWDoctorServiceId, so the chat screen gets the
        // service it should bill against.
        DoctorConsult doctorConsult1 = new DoctorConsult();
        doctorConsult1.setDoctorID(doctorConsult.getDoctorID());
        doctorConsult1.setIconPath(doctorConsult.getIconPath());
        doctorConsult1.setLoginName(doctorConsult.getLoginName());
        doctorConsult1.setTWDoctorServiceId(doctorServiceId);
        doctorConsult1.setDocName(doctorConsult.getDocName());
        intent.putExtra("doctorConsult", doctorConsult1);
        context.startActivity(intent);
    }

    /**
     * Asks the server whether a purchase may go ahead and, if so, completes the intent and opens
     * AddConditionProActivity; any other answer shows the server's ErrorMsg.
     */
    private void isCanBuy(final DoctorConsult doctorConsult, final Intent intent, final String name, final String type) {
        new AppointmentDataSource().isCanBuy(null).enqueue(new ResponseCallBack<BooleanResponde>(context) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                // Buying is allowed only when IsSuccess is true and Data is false; for example
                // Data true with IsSuccess true shows ErrorMsg instead.
                if (!response.body().Data && response.body().IsSuccess) {
                    if (name.equals("图文咨询")) {
                        intent.setClass(context, AddConditionProActivity.class);
                        intent.putExtra("cousultType", name);
                    } else {
                        intent.setClass(context, AddConditionProActivity.class);
                        intent.putExtra("cousultType", name);
                        intent.putExtra("apply", apply(doctorConsult, name, type));
                    }
                    intent.putExtra("doctorConsult", doctorConsult);
                    context.startActivity(intent);
                } else {
                    ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                }
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Loads the patient's existing requests to this doctor and hands them, together with the new
     * Apply, to ApplyActivity.
     */
    private void getRequestList(String doctorId, final Apply apply, final DoctorConsult doctorConsult) {
        // The shared dialog is shown before the call and closed in both callbacks.
        progressDialog.createDialog(context);
        new AppointmentDataSource().getRequestList(doctorId).enqueue(new Callback<RequestRecordResponse>() {
            @Override
            public void onResponse(Call<RequestRecordResponse> call, Response<RequestRecordResponse> response) {
                LogUtils.i("success");
                // A missing body or an unsuccessful result opens nothing; the dialog is still
                // closed below.
                if (response.body() != null && response.body().IsSuccess) {
                    context.startActivity(new Intent(context, ApplyActivity.class).
                            putExtra("apply", apply).putExtra("docLoginName", doctorConsult.getLoginName()).
                            putExtra("applyList", (Serializable) response.body().Data));
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<RequestRecordResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });
    }

    /**
     * Returns a recycled row to the "not offered" state: grey labels reading "购买" and empty prices
     * for the first four price fields. getView then re-applies whatever the new doctor offers.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.buttonImageText.setTextColor(Color.parseColor("#999999"));
        holder.buttonSpeech.setTextColor(Color.parseColor("#999999"));
        holder.buttonVideo.setTextColor(Color.parseColor("#999999"));
        holder.buttonBlue.setTextColor(Color.parseColor("#999999"));
        holder.buttonAppointment.setTextColor(Color.parseColor("#999999"));
        holder.buttonImageText.setText("购买");
        holder.buttonSpeech.setText("购买");
        holder.buttonVideo.setText("购买");
        holder.buttonBlue.setText("购买");
        holder.buttonAppointment.setText("购买");
        holder.textPrice1.setText("");
        holder.textPrice2.setText("");
        holder.textPrice3.setText("");
        holder.textPrice4.setText("");
    }

    /**
     * Holds the row's child views so a recycled row is rebound without looking them up again;
     * getView stores it with setTag and reads it back with getTag.
     */
    public class ViewHolder {
        ImageView imageHead;
        ImageView imageType;
        Button buttonImageText;
        Button buttonSpeech;
        Button buttonVideo;
        Button buttonBlue;
        Button buttonAppointment;
        TextView textPrice1;
        TextView textPrice2;
        TextView textPrice3;
        TextView textPrice4;
        TextView textPrice5;
        TextView textHos;
        TextView textName;
        TextView textJob;
        TextView textStatus;
    }
}
