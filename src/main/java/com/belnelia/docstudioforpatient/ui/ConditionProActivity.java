/*
 * Shows a patient's saved condition description for one order, filling five labelled questions,
 * the text fields, the radio choices and an image grid. initData reads the order code from the
 * launching intent, sets the question labels and starts the condition request. A successful
 * condition response fills the form and then starts a second request for the images uploaded with
 * that description. Both requests share one progress dialog. Tapping a grid cell opens a pager
 * over the same attachment list. The lifecycle overrides pass events to the NBS tracing agent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.ConditionPro;
import com.belnelia.docstudioforpatient.model.wrapper.response.AddConditionProResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

@NBSInstrumented
public class ConditionProActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Created in initData, shown when the condition request starts, and stopped by every callback
     * of both requests, so the dialog cannot outlive a failed or empty response.
     */
    private CustomProgressDialog progressDialog = null;

    private EditText etHelp, etCondition, etDurg;

    private TextView textQuestion1, textQuestion2, textQuestion3, textQuestion4, textQuestion5;

    private MyGridView gridView;

    /**
     * Only orderCode keys a request; the image request takes its ID from the condition response
     * instead.
     */
    private String orderCode, conditionId;

    /**
     * rbTimeA to rbTimeD match duration codes "0" to "3", and rbHosNo and rbHosYes match visit
     * codes "0" and "1", as set in handerData.
     */
    private RadioButton rbTimeA, rbTimeB, rbTimeC, rbTimeD, rbHosYes, rbHosNo;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_condition_pro);

        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("病情自述");

        textQuestion1 = (TextView) getViewById(R.id.text_question1);
        textQuestion2 = (TextView) getViewById(R.id.text_question2);
        textQuestion3 = (TextView) getViewById(R.id.text_question3);
        textQuestion4 = (TextView) getViewById(R.id.text_question4);
        textQuestion5 = (TextView) getViewById(R.id.text_question5);

        gridView = (MyGridView) getViewById(R.id.gridview);

        rbTimeA = (RadioButton) getViewById(R.id.rb_time_a);
        rbTimeB = (RadioButton) getViewById(R.id.rb_time_b);
        rbTimeC = (RadioButton) getViewById(R.id.rb_time_c);
        rbTimeD = (RadioButton) getViewById(R.id.rb_time_d);

        rbHosNo = (RadioButton) getViewById(R.id.rb_hos_no);
        rbHosYes = (RadioButton) getViewById(R.id.rb_hos_yes);

        etHelp = (EditText) getViewById(R.id.et_help);
        etCondition = (EditText) getViewById(R.id.et_condition);
        etDurg = (EditText) getViewById(R.id.et_durg);

        // The grid has no items until the image callback sets its adapter, and mAttachments is
        // assigned just before that, so a click here always finds a loaded list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit trace calls bracket the handler body and must stay paired,
                // with the exit after startActivity.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                Intent intent = new Intent(ConditionProActivity.this, GridImagePagerActivity.class);
                // The whole list is passed with the tapped index, so the pager opens on the
                // picture the user touched, for example position 2 for the third cell.
                intent.putExtra("IMAGELIST", (Serializable) mAttachments);
                intent.putExtra("POSITION", position);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    @Override
    protected void initData() {

        progressDialog = new CustomProgressDialog(this);

        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        conditionId = intent.getStringExtra("conditionId");

        // question() writes into the text views bound in initView, so it relies on those views
        // having been looked up first.
        question();

        getConditionPro(orderCode);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The base class handles its shared clicks first; this switch only adds closing the screen
        // from the left title button.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void question() {

        // The font tag sets the label's text colour, and Html.fromHtml turns that markup into
        // styled text; setting the raw string would show the tags literally.
        String question1 = "<font color='#1A1A1A'>1、希望获得医生什么帮助？</font>";
        textQuestion1.setText(Html.fromHtml(question1));

        String question2 = "<font color='#1A1A1A'>2、您当前的主要问题持续多久了？</font>";
        textQuestion2.setText(Html.fromHtml(question2));

        String question3 = "<font color='#1A1A1A'>3、是否去医院就诊过？</font>";
        textQuestion3.setText(Html.fromHtml(question3));

        String question4 = "<font color='#1A1A1A'>4、病情和检查情况描述？</font>";
        textQuestion4.setText(Html.fromHtml(question4));

        String question5 = "<font color='#1A1A1A'>5、使用过药物吗？如有请填写</font>";
        textQuestion5.setText(Html.fromHtml(question5));
    }

    private void getConditionPro(String orderCode) {

        // The dialog opens before the asynchronous call; it closes in whichever callback Retrofit
        // delivers.
        progressDialog.createDialog(this);

        new AppointmentDataSource().getConditionPro(orderCode).enqueue(new retrofit2.Callback<AddConditionProResponse>() {
            @Override
            public void onResponse(Call<AddConditionProResponse> call, retrofit2.Response<AddConditionProResponse> response) {

                LogUtils.i("success");

                // Retrofit gives a null body for non-success HTTP codes, so those land in the
                // generic no-data toast, while a parsed body with IsSuccess false shows the
                // server's ErrorMsg.
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        handerData(response.body().Data);
                        // The image request is chained here, so it runs only after a successful
                        // condition response. It is keyed by the description ID from that
                        // response.
                        getConditionImage(response.body().Data.getDeseaseDescriptID());
                    } else {
                        ToastUtil.getNormalToast(ConditionProActivity.this, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getNormalToast(ConditionProActivity.this, "未获取到数据");
                }

                // This closes the dialog while the image request may still be running; the image
                // callbacks also call stop when they finish.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<AddConditionProResponse> call, Throwable t) {

                LogUtils.i("onFailure");
                ToastUtil.getToast(ConditionProActivity.this, R.string.request_fail);

                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Set by the image callback and read by the grid click listener. It stays null until an image
     * response arrives with a body.
     */
    List<Attachment> mAttachments;

    private void getConditionImage(String conditionId) {

        // Asks for attachments in the "UserUpload" category for the given description ID, passing
        // null as the third argument.
        new AppointmentDataSource().getConditionImage("UserUpload", conditionId, null).enqueue(new retrofit2.Callback<List<Attachment>>() {
            @Override
            public void onResponse(Call<List<Attachment>> call, retrofit2.Response<List<Attachment>> response) {

                LogUtils.i("success");

                if (response.body() != null) {
                    mAttachments = response.body();

                    // A new adapter is built for each response, so the grid shows exactly the
                    // returned list, and an empty list leaves the grid blank.
                    gridView.setAdapter(new GridAdapter(ConditionProActivity.this, mAttachments));

                } else {
                    ToastUtil.getNormalToast(ConditionProActivity.this, "未获取到数据");
                }

                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<List<Attachment>> call, Throwable t) {

                LogUtils.i("onFailure");
                ToastUtil.getToast(ConditionProActivity.this, R.string.request_fail);

                progressDialog.stopProgressDialog();
            }
        });
    }


    /**
     * Copies the response into the form. Duration or visit codes outside the listed values check
     * no radio button, leaving the group as the layout set it.
     */
    void handerData(ConditionPro conditionPro) {

        etHelp.setText(conditionPro.getNeedHelp());
        etCondition.setText(conditionPro.getDeseaseDescript());
        etDurg.setText(conditionPro.getDurgDescript());

        // duration code "0".."3" selects the matching radio button
        if (conditionPro.getDeseaseDuration().equals("0")) {

            rbTimeA.setChecked(true);
        } else if (conditionPro.getDeseaseDuration().equals("1")) {

            rbTimeB.setChecked(true);
        } else if (conditionPro.getDeseaseDuration().equals("2")) {

            rbTimeC.setChecked(true);
        } else if (conditionPro.getDeseaseDuration().equals("3")) {

            rbTimeD.setChecked(true);
        }

        if (conditionPro.getIsVisitdoctor().equals("0")) {//没看过

            rbHosNo.setChecked(true);
        } else if (conditionPro.getIsVisitdoctor().equals("1")) {//看过

            rbHosYes.setChecked(true);
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the framework's onCreate, which runs initView and initData
        // through the base class.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent event is recorded before delegating to super, the same order used in the other
        // lifecycle hooks below.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Keeps the list reference it was given, so getCount is the size of the list passed in the
     * latest image response.
     */
    class GridAdapter extends BaseAdapter {

        Context context;
        List<Attachment> attachments;

        public GridAdapter(Context context, List<Attachment> attachments) {

            this.context = context;
            this.attachments = attachments;
        }

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the Attachment; code that needs the item reads the
            // list at that index, as the click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycled cells already carry their ViewHolder in the tag, so only new cells are
            // inflated and have their ImageView looked up.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.gridview_condition_image, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            }

            // Glide loads from the attachment's file path into the recycled ImageView, replacing
            // any earlier request on that view. The same add-image resource covers both loading
            // and errors. centerCrop fills the square cell, and crossFade animates the change.
            Glide.with(context)
                    .load(attachments.get(position).getFilePath())
                    .placeholder(R.mipmap.image_attach_add)
                    .error(R.mipmap.image_attach_add)
                    .centerCrop()
                    .crossFade()
                    .into(holder.imageView);

            return convertView;
        }

        /**
         * Caches the cell's ImageView so getView avoids a findViewById call on every bind.
         */
        public class ViewHolder {
            public ImageView imageView;
        }
    }

}
