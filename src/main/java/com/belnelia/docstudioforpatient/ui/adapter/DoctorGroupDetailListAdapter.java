/*
 * Binds one row per DoctorConsult: hospital and department, name, title and avatar, then a price
 * label and text colour for each consultation service the doctor lists, matched by product name.
 * Each of the four buttons calls intent with a service name and a request-type code. intent looks
 * up the service ID by name and either shows a toast or calls startIntent, which opens
 * ConsultActivity with an Apply built by apply plus the DoctorConsult itself. Rows are recycled,
 * so resetView returns the labels and the three service buttons to their inflated text and colours
 * before every bind.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Apply;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.ui.ConsultActivity;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 群组详情的推荐医生列表
 *
 */
public class DoctorGroupDetailListAdapter extends CommonAdapter<DoctorConsult> {
    /**
     * Used for ImageUtil, toasts and starting activities.
     */
    private Context context;

    public DoctorGroupDetailListAdapter(Context context, List<DoctorConsult> supDoctorList) {
        super(context, supDoctorList, R.layout.listview_doctor_group_detail);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, int position, final DoctorConsult doctorConsult) {
        ImageView imageHead = holder.getView(R.id.image_head);
        final Button buttonImageText = holder.getView(R.id.button_image_text);
        final Button buttonSpeech = holder.getView(R.id.button_speech);
        final Button buttonVideo = holder.getView(R.id.button_video);
        final Button buttonBlue = holder.getView(R.id.button_blue);
        TextView textPrice1=holder.getView(R.id.text_price1);
        TextView textPrice2=holder.getView(R.id.text_price2);
        TextView textPrice3=holder.getView(R.id.text_price3);
        TextView textPrice4=holder.getView(R.id.text_price4);
        // Hospital and department are joined with no separator between them.
        holder.setText(R.id.text_hos, doctorConsult.getDocHospital()+doctorConsult.getDocDepartment());
        holder.setText(R.id.text_name, doctorConsult.getDocName());
        holder.setText(R.id.text_job,StringUtil.ChangeText(doctorConsult.getDocTitle()));
        ImageUtil.setDocHead(context, doctorConsult.getIconPath(), imageHead,"1");

        // Must run before the pricing loop; without it a recycled row keeps the previous doctor's
        // prices and blue or gray text. buttonBlue is never recoloured, so it is not reset.
        resetView(buttonImageText);
        resetView(buttonSpeech);
        resetView(buttonVideo);
        resetView(textPrice1);
        resetView(textPrice2);
        resetView(textPrice3);
        resetView(textPrice4);
        /**
         * 根据服务价格，显示价格
         */
        if (doctorConsult.getDoctorServiceList()!=null){
            // Product names that match none of the four are skipped; if a name appears twice, the
            // later entry's price overwrites the earlier one.
            for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("图文咨询")){
                    setPrice(doctorConsult,textPrice1,i);
                    setButtonBg(buttonImageText);
                }else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("语音咨询")){
                    setPrice(doctorConsult,textPrice2,i);
                    setButtonBg(buttonSpeech);
                    // Voice and video buttons are grayed out when onlineStatus is "0". This runs
                    // after the blue color, so gray wins. A null onlineStatus leaves them blue.
                    if ("0".equals(doctorConsult.getOnlineStatus())){
                        setButtonBg1(buttonSpeech);
                    }
                }else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("视频咨询")){
                    setPrice(doctorConsult,textPrice3,i);
                    setButtonBg(buttonVideo);
                    if ("0".equals(doctorConsult.getOnlineStatus())){
                        setButtonBg1(buttonVideo);
                    }
                }else if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals("预约服务费")){
                    // The appointment fee has only a price label; no button is tied to it.
                    setPrice(doctorConsult,textPrice4,i);
                }
            }
        }
        // The type codes passed to intent are 1 for 图文咨询, 2 for 语音咨询, 3 for 视频咨询 and 0 for 绿色通道;
        // each becomes the request type of the Apply.
        buttonImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent(doctorConsult,"图文咨询","1");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        buttonSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent(doctorConsult,"语音咨询","2");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent(doctorConsult,"视频咨询","3");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        buttonBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent(doctorConsult,"绿色通道","0");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * An empty sale price leaves the label as resetView restored it. Otherwise the string is
     * parsed with Float.valueOf, formatted by StringUtil.saveTwoPointNumber and suffixed with 元; a
     * non-numeric string throws NumberFormatException.
     */
    private void setPrice(DoctorConsult doctorConsult,TextView text,int position){
        if (!StringUtil.isEmpty(doctorConsult.getDoctorServiceList().get(position).getSalePrice())){
            text.setText(StringUtil.saveTwoPointNumber(Float.valueOf(doctorConsult.getDoctorServiceList().get(position).getSalePrice()))+"元");

        }

    }
    /**
     * Blue marks a service the doctor offers.
     */
    private void setButtonBg(Button button){
        button.setTextColor(Color.parseColor("#3399FF"));
    }
    /**
     * Gray is applied after blue, so it overrides it for voice and video.
     */
    private void setButtonBg1(Button button){
        button.setTextColor(Color.parseColor("#999999"));
    }
    /**
     * The first call on a view stores its text and ColorStateList in the view's tag, and every
     * later call restores them. This relies on the first call seeing the view fresh from inflation
     * and on nothing else using the tag. For example, a label reading "20.00元" for one doctor
     * reverts to its inflated text when the row is reused for a doctor without that service.
     */
    private void resetView(TextView view){
        if (view.getTag()==null){
            view.setTag(new Object[]{view.getText(),view.getTextColors()});
        }
        Object[] original=(Object[]) view.getTag();
        view.setText((CharSequence) original[0]);
        view.setTextColor((ColorStateList) original[1]);
    }
    /**
     * Shared entry point for all four buttons; the type code is passed unchanged to startIntent
     * and apply.
     */
    private void intent(DoctorConsult doctorConsult,String name,String type){
            String doctorServiceId="";
            // If several services share a name, the last match wins. The same rule applies in
            // startIntent and apply, so all three agree on the ID. A null service list leaves
            // the ID empty, as in convert.
            for (int i=0;doctorConsult.getDoctorServiceList()!=null&&i<doctorConsult.getDoctorServiceList().size();i++){
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)){
                    doctorServiceId=doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID();
                }
            }
            // 绿色通道 opens ConsultActivity even when no service matches; every other name needs a
            // non-empty ID, or only the toast is shown.
            if (name.equals("绿色通道")){
                startIntent(doctorConsult,name,type);
            }else {
                if (StringUtil.isEmpty(doctorServiceId)){
                   ToastUtil.getNormalToast(context,"该医生未提供此服务");
                }else {
                    startIntent(doctorConsult,name,type);
                }
            }


    }
    private void startIntent(DoctorConsult doctorConsult,String name,String type){
        Intent intent = new Intent();
        intent.setClass(context, ConsultActivity.class);
        intent.putExtra("cousultType",name);
        intent.putExtra("apply",apply(doctorConsult,name,type));
        // The doctorServiceID extra is put only when a name matches, so for 绿色通道 without a
        // matching service the extra is absent.
        if (doctorConsult.getDoctorServiceList()!=null){
            for (int i=0;i<doctorConsult.getDoctorServiceList().size();i++){
                if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)){
                    intent.putExtra("doctorServiceID",doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
                }
            }
        }

        intent.putExtra("doctorConsult",doctorConsult);
        context.startActivity(intent);
    }

    /**
     * Builds the request from the doctor ID, the button's type code, the current time from
     * TimeUtil.getTime as the start date, and the ID of the last matching service; the service ID
     * stays unset when nothing matches.
     */
    private Apply apply(DoctorConsult doctorConsult,String name,String type){
        Apply apply=new Apply();
        apply.setDoctorID(doctorConsult.getDoctorID());
        apply.setRequestType(type);
        apply.setStartDate(TimeUtil.getTime());
        for (int i=0;doctorConsult.getDoctorServiceList()!=null&&i<doctorConsult.getDoctorServiceList().size();i++){
            if (doctorConsult.getDoctorServiceList().get(i).getProductName().equals(name)){
                apply.setDoctorServiceID(doctorConsult.getDoctorServiceList().get(i).getDoctorServiceID());
            }
        }
        return apply;
    }
}
