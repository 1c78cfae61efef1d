/*
 * Shows the details of one patient order and lets the patient rate it. initData reads the order
 * code, id, status and product name from the launching Intent and starts an asynchronous detail
 * request. It then hides the evaluation panel or relabels the right button based on that status
 * and product name. When the request succeeds, the returned entity is kept in orderDetail and
 * handerData fills the views. Listeners installed by evaluationGroup keep the current scores in
 * fields, and onClick packs them into an Evaluation when commit is pressed; a successful
 * submission broadcasts, finishes and fires a second request that may broadcast again.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Evaluation;
import com.belnelia.docstudioforpatient.model.entities.Order;
import com.belnelia.docstudioforpatient.model.wrapper.request.EvaluationBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情内部列表
 */
@NBSInstrumented
public class ConsultOrderDetailActivity extends BaseActivity implements TraceFieldInterface {

    private TextView textCode;
    private TextView textTime;
    private TextView textType;
    private TextView textDoctorInfo;
    private TextView textPatientInfo;
    private TextView textStatus;
    private TextView textOrderPrice;
    private LinearLayout linearOpt;
    private TextView textOptTime;
    private TextView textOptAdderss;
    private TextView textDoctorName;
    private LinearLayout lLDocInfo;
    private LinearLayout linearEvalutation;//评价模块
    private RatingBar ratingBar;
    private RatingBar mRbAttitude;
    private RatingBar mRbSpeed;
    private RatingBar mRbSolved;
    private EditText editFeedBack;
    private Button buttonCommit;
    private CheckBox mCbChoose;
    /**
     * These defaults hold until the user moves a bar or the checkbox. evaluationLevel is the raw
     * star count, while attitude, answerSpeed and isSolved hold the star count minus one, so their
     * default of 1 stands for two stars. isPublic is 1 when the checkbox is checked and 0 when it
     * is not.
     */
    private int evaluationLevel = 5;
    private int attitude = 1;
    private int answerSpeed = 1;
    private int isSolved = 1;
    private int isPublic = 1;
    /**
     * Stays null until the detail request succeeds, so the doctor-row and right-button handlers,
     * which check it, ignore taps made before then.
     */
    private Order.OrderDetailEntity orderDetail;
    private String orderCode;
    private String orderId;
    private String orderStatus;
    private String productName;
    /**
     * Created in initData and shown only while an evaluation submission is in flight.
     */
    private CustomProgressDialog progressDialog;
    private View line;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before any getViewById lookup below, or the lookups find nothing.
        setContentView(R.layout.activity_consutl_order_detail);
        // buttonLeft and buttonRight are inherited fields; the left button also carries the screen
        // title, and its click finishes the activity in onClick.
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("订单详情");
        buttonRight = (Button) getViewById(R.id.button_right);
        buttonRight.setVisibility(View.VISIBLE);
        textCode = (TextView) getViewById(R.id.text_code);//订单号
        textTime = (TextView) getViewById(R.id.text_time);//下单时间
        textType = (TextView) getViewById(R.id.text_type);//服务类型
        textDoctorInfo = (TextView) getViewById(R.id.text_doctor_info);//问诊医生
        textPatientInfo = (TextView) getViewById(R.id.text_patient_info);//就诊人
        textStatus = (TextView) getViewById(R.id.text_order_status);//订单状态
        textOrderPrice = (TextView) getViewById(R.id.text_order_price);//订单价格
        linearOpt = (LinearLayout) getViewById(R.id.linear_opt);//线下预约LinearLayout
        textOptTime = (TextView) getViewById(R.id.text_opt_time);//线下预约时间
        textOptAdderss = (TextView) getViewById(R.id.text_opt_address);//线下预约地址
        textDoctorName = (TextView) getViewById(R.id.text_doctor_name);//预约医生
        lLDocInfo = (LinearLayout) getViewById(R.id.ll_doc_info);
        // Clicks on the doctor row go to this activity's onClick, which opens the doctor detail
        // screen once orderDetail is loaded.
        lLDocInfo.setOnClickListener(this);

        linearEvalutation = (LinearLayout) getViewById(R.id.linear_evalutation);
        ratingBar = (RatingBar) getViewById(R.id.ratingbar);
        mRbAttitude = (RatingBar) getViewById(R.id.rb_attitude);
        mRbSpeed = (RatingBar) getViewById(R.id.rb_speed);
        mRbSolved = (RatingBar) getViewById(R.id.rb_solved);
        editFeedBack = (EditText) getViewById(R.id.edit_feed_back);
        buttonCommit = (Button) getViewById(R.id.button_commit);
        buttonCommit.setOnClickListener(ConsultOrderDetailActivity.this);
        mCbChoose = (CheckBox) getViewById(R.id.cb_choose);
        line = getViewById(R.id.line);
        // Runs last because it attaches listeners to the rating bars and checkbox found above.
        evaluationGroup();
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");//获取订单号
        orderId = intent.getStringExtra("orderId");
        orderStatus = intent.getStringExtra("orderStatus");
        productName = intent.getStringExtra("productName");
        // The request is asynchronous, so the visibility choices below rely only on the Intent
        // extras. handerData can later show the evaluation panel again if the order already
        // carries an evaluation.
        getOrderDetail(orderCode);
        // equals is called directly on orderStatus and productName, so both extras must be
        // present. Status "3" or "1" hides the evaluation panel. Any other status keeps the panel
        // and, for products other than the three appointment-style names, relabels the right
        // button.
        if (orderStatus.equals("3") || orderStatus.equals("1")) {
            linearEvalutation.setVisibility(View.GONE);
        } else {
            if (productName.equals("预约服务费") || productName.equals("线下预约") || productName.equals("绿色通道")) {
            } else {
                buttonRight.setText("病情自述");
            }
        }
        // These five product names hide the panel whatever the status, so status "2" with "药品服务"
        // still ends with the panel gone.
        if (productName.equals("药品服务") || productName.equals("处方服务") || productName.equals("预约服务费") || productName.equals("线下预约") || productName.equals("绿色通道")) {
            linearEvalutation.setVisibility(View.GONE);
        }

    }

    private void evaluationGroup() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The (int) cast truncates, so a bar that reports 4.5 stores 4.
                evaluationLevel = (int) v;
            }
        });
        mRbAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Stored as stars minus one; handerData adds one back when it shows an existing
                // evaluation, so three stars are sent as 2 and shown again as 3.
                attitude = (int) v - 1;
            }
        });
        mRbSpeed.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                answerSpeed = (int) v - 1;
            }
        });
        mRbSolved.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same minus-one encoding as attitude and answerSpeed; one star is sent as 0.
                isSolved = (int) v - 1;
            }
        });
        mCbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //1公开
                    isPublic = 1;
                } else {
                    isPublic = 0;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The enter and exit tracing calls bracket the whole switch. Every case breaks rather than
        // returns, so the exit call always runs.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.ll_doc_info:
                // Ignores the tap until the detail has loaded, since the doctor id comes from the
                // fetched entity.
                if (orderDetail != null) {
                    Intent intent = new Intent(ConsultOrderDetailActivity.this, ExpertDetailActivity.class);
                    intent.putExtra("doctorId", orderDetail.getOwnerDocID());
                    startActivity(intent);
                }
                break;
            case R.id.button_commit:
                // Reads the score fields as they are at click time, so the values come from the
                // last listener updates or the field defaults. The order id comes from the Intent,
                // and the product name is sent empty.
                String remark = editFeedBack.getText().toString();
                Evaluation evaluation = new Evaluation();
                evaluation.setOrderId(orderId);
                evaluation.setServiceAttitude(attitude);
                evaluation.setProductName("");
                evaluation.setAnswerSpeed(answerSpeed);
                evaluation.setEvaluationLeve(evaluationLevel);
                evaluation.setRemark(remark);
                evaluation.setIsSolved(isSolved);
                evaluation.setIsPublic(isPublic);
                addEvaluation(evaluation);
                break;
            case R.id.button_right:
                if (orderDetail != null) {
                    // Passes the order code and the fetched description id to the condition
                    // screen; the tap does nothing before the detail loads.
                    startActivity(new Intent(this, ConditionProActivity.class).putExtra("orderCode", orderCode).putExtra("conditionId", orderDetail.getDeseaseDescriptID()));
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void getOrderDetail(String orderCode) {
        //获取订单详情
        new PersonalDataSource().getPatientOrderDetail(orderCode).enqueue(new ResponseCallBack<OrderDetailResponse>(this) {
            @Override
            public void onSuccess(Response<OrderDetailResponse> response) {
                // Kept in the field as well as passed on, so the click handlers can reach the same
                // entity after the views are filled.
                orderDetail = response.body().Data;
                handerData(orderDetail);
            }
        });
    }

    private void handerData(Order.OrderDetailEntity orderDetail) {
        textCode.setText(orderDetail.getOrderCode());//订单号
        textTime.setText(TimeUtil.replaceTime(orderDetail.getCreateDateTime()));//下单时间
        textDoctorInfo.setText(orderDetail.getDoctorName() + " " + orderDetail.getDoctorAddress());//问诊医生
        // Joins the user name and sex name, then appends the age directly followed by "岁", with no
        // space between the sex name and the age.
        textPatientInfo.setText(orderDetail.getUserInfo().getUserName() + " " + orderDetail.getUserInfo().getSexName() + orderDetail.getUserInfo().getAge() + "岁");//就诊人
        textStatus.setText(orderDetail.getOrderStatusName());//订单状态
        textOrderPrice.setText(orderDetail.getTotalFee() + "元");//订单价格
        // The product name chooses one of four layouts. Offline appointments show the appointment
        // block. Four service names and two membership names hide the divider, the appointment
        // block and the doctor row. Every other product hides only the appointment block.
        if (orderDetail.getProductName().equals("线下预约")) {//服务类型
            textType.setText("线下预约");
            //设置预约医生和预约时间 预约地址
            if (orderDetail.getOpdRegister() != null) {
                // The appointment time, address and doctor label are set only when appointment
                // data exists; otherwise the block keeps its layout defaults.
                textOptTime.setText(TimeUtil.replaceTime(orderDetail.getOpdRegister().getOpdDate()));
                textOptAdderss.setText(orderDetail.getOpdRegister().getOpdAddress());
                textDoctorName.setText("预约医生:");
            }
        } else if (orderDetail.getProductName().equals("绿色通道") || orderDetail.getProductName().equals("第二诊疗建议") || orderDetail.getProductName().equals("全程陪诊服务") || orderDetail.getProductName().equals("院内陪诊服务")) {
            //绿色通道特殊处理
            textType.setText(orderDetail.getProductName());//服务类型
            line.setVisibility(View.GONE);
            linearOpt.setVisibility(View.GONE);
            lLDocInfo.setVisibility(View.GONE);
        } else if (orderDetail.getProductName().equals("基础会员套餐") || orderDetail.getProductName().equals("银级会员套餐")) {
            textType.setText(orderDetail.getProductName());
            line.setVisibility(View.GONE);
            linearOpt.setVisibility(View.GONE);
            lLDocInfo.setVisibility(View.GONE);
            // Membership orders get a right-hand arrow, and tapping the type opens the membership
            // payment screen.
            textType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.image_arrow), null);
            textType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    startActivity(new Intent(ConsultOrderDetailActivity.this, PayMemberActivity.class));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // Names containing "处方" require getRecipeFiles to be non-null. A service type of 1 is
            // shown as "药品服务", and any other value as "处方服务".
            if (orderDetail.getProductName().contains("处方")) {
                if (orderDetail.getRecipeFiles().getServiceType() == 1) {
                    textType.setText("药品服务");//服务类型
                } else {
                    textType.setText("处方服务");//服务类型
                }
            } else {
                textType.setText(orderDetail.getProductName());//服务类型
            }
            linearOpt.setVisibility(View.GONE);
        }
        // Three status names get their own text colour. "已支付" and any unlisted name keep the
        // colour from the layout.
        if (orderDetail.getOrderStatusName().equals("已完成")) {//订单状态
            textStatus.setTextColor(Color.parseColor("#6CC3E7"));
        } else if (orderDetail.getOrderStatusName().equals("待支付")) {
            textStatus.setTextColor(Color.parseColor("#FF654D"));
        } else if (orderDetail.getOrderStatusName().equals("已支付")) {
        } else if (orderDetail.getOrderStatusName().equals("已取消")) {
            textStatus.setTextColor(Color.parseColor("#C1C1C1"));
        }
        // An existing evaluation shows the panel even if initData hid it. The bars are filled and
        // made read-only, the feedback box is made unfocusable, and commit and the checkbox are
        // hidden, so the order cannot be rated again from this screen.
        if (orderDetail.getOrderEvalution() != null) {
            getViewById(R.id.linear_evalutation).setVisibility(View.VISIBLE);
            ratingBar.setRating(orderDetail.getOrderEvalution().getEvaluationLeve());
            ratingBar.setIsIndicator(true);
            // Adds one to reverse the minus-one encoding used when submitting; a stored 0 shows as
            // one star.
            mRbAttitude.setRating(orderDetail.getOrderEvalution().getServiceAttitude() + 1);
            mRbAttitude.setIsIndicator(true);
            mRbSpeed.setRating(orderDetail.getOrderEvalution().getAnswerSpeed() + 1);
            mRbSpeed.setIsIndicator(true);
            mRbSolved.setRating(orderDetail.getOrderEvalution().getIsSolved() + 1);
            mRbSolved.setIsIndicator(true);
            editFeedBack.setText(orderDetail.getOrderEvalution().getRemark());
            editFeedBack.setFocusable(false);
            buttonCommit.setVisibility(View.GONE);
            mCbChoose.setVisibility(View.GONE);
        }
    }

    private void addEvaluation(Evaluation evaluation) {
        // Shown before the request; each callback path below stops it, whether the outcome is
        // success, rejection or network failure.
        progressDialog.createDialog(this);
        new PersonalDataSource().addEvaluation(new EvaluationBody(evaluation)).enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
                // There are three outcomes. A missing body gives a generic failure toast, Data
                // true counts as success, and Data false shows the server's ErrorMsg.
                if (response.body() != null) {
                    if (response.body().Data) {
                        ToastUtil.getNormalToast(ConsultOrderDetailActivity.this, "评价成功");
                        Intent intent = new Intent();
                        // Broadcasts the "EVALUATION_ORDER" action so that receivers registered
                        // for it can react to the new evaluation.
                        intent.setAction("EVALUATION_ORDER");
                        sendBroadcast(intent);
                        finish();
                        // finish only schedules the close and does not stop this method, so this
                        // follow-up request is still enqueued.
                        closeCommission(orderCode);
                    } else {
                        ToastUtil.getNormalToast(ConsultOrderDetailActivity.this, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getNormalToast(ConsultOrderDetailActivity.this, "评价失败");
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                // Reached on transport failure, such as no network, rather than on a server-side
                // rejection.
                LogUtils.i("onFailure");
                ToastUtil.getToast(ConsultOrderDetailActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    private void closeCommission(String orderCode) {
        // Nothing waits on this request. Its result only decides whether a second broadcast is
        // sent.
        new AppointmentDataSource().closeEvaluateAlarm(orderCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The "CLOSE_TREAMENT" broadcast goes out only when the response is successful and
                // has a body; any other response is ignored.
                if (response.body()!=null&&response.isSuccessful()) {
                    //关闭提醒
                    Intent intent = new Intent();
                    intent.setAction("CLOSE_TREAMENT");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Instrumentation*
     */

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Tracing starts after super.onCreate, under the activity's class name.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle arg0) {
        // Reports the post-create event before super runs, keyed by class name like the other
        // lifecycle hooks.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(arg0);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Records the start with the state monitor before super.onStart; onStop below mirrors this
        // with a stop record.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
