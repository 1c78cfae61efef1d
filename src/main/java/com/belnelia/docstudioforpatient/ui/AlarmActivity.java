/*
 * Shows one alarm, fetched by the "alarmId" extra. The list header holds the creation time and the
 * doctor's suggestion, and the rows are the alarm's pictures, each opening in ShowImageActivity
 * when tapped. When an "eventId" extra is present, the confirm button closes that event on the
 * server, broadcasts "CLOSE_TREAMENT" and finishes; without it the button is hidden. The loaded
 * alarm is kept in a field so picture taps can read their URLs.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Alarm;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.LookAlarmResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AlarmListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @package com.belnelia.docstudioforpatient.ui
 * @类描述：告警提醒页
 */
@NBSInstrumented
public class AlarmActivity extends BaseActivity {
    private View viewHeader;
    private TextView tvTime;
    private TextView tvSuggest;
    private ListView lvArarm;
    private Button btnConfirm;
    /**
     * Id used by lookAlarm to fetch the alarm details.
     */
    private String alarmId;
    /**
     * Id passed to closeAlarm; when it is null or empty, the confirm button is hidden.
     */
    private String eventId;
    private CustomProgressDialog progressDialog;
    /**
     * Set by lookAlarm's success callback; the picture rows and the click handler both read from
     * it.
     */
    private Alarm alarm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("告警提醒");
        lvArarm = getViewById(R.id.lv_alarm);
        btnConfirm = getViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        addHeader();
        lvArarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // The header shifts list positions by one, so row 1 maps to picture 0.
                    startActivity(new Intent(AlarmActivity.this, ShowImageActivity.class)
                            .putExtra("url", alarm.getAlarmPicList().get(position - 1).getPicUrl()));
                }
            }
        });
    }

    /**
     * The header holds tvTime and tvSuggest, which handData fills once the alarm arrives.
     */
    private void addHeader() {
        viewHeader = View.inflate(this, R.layout.listview_alarm_header, null);
        tvTime = (TextView) viewHeader.findViewById(R.id.tv_time);
        tvSuggest = (TextView) viewHeader.findViewById(R.id.tv_suggest);
        lvArarm.addHeaderView(viewHeader);
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        alarmId = getIntent().getStringExtra("alarmId");
        eventId = getIntent().getStringExtra("eventId");
        // TextUtils.isEmpty covers both null and "", so the button also hides when the extra is
        // missing.
        if (TextUtils.isEmpty(eventId)) {
            btnConfirm.setVisibility(View.GONE);
        }
        lookAlarm();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.btn_confirm:
                closeAlarm(eventId);
                break;
        }
    }

    /**
     * Fetches the alarm and passes it to handData. A false success flag shows the server's
     * ErrorMsg, a missing body shows a fixed message, and the progress dialog closes on every
     * callback path.
     */
    private void lookAlarm() {
        progressDialog.createDialog(this);
        new AppointmentDataSource().lookAlarm(alarmId).enqueue(new Callback<LookAlarmResponse>() {
            @Override
            public void onResponse(Call<LookAlarmResponse> call, Response<LookAlarmResponse> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        alarm = response.body().Data;
                        handData(alarm);
                    } else {
                        ToastUtil.getNormalToast(AlarmActivity.this, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getNormalToast(AlarmActivity.this, "未获取到数据");
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<LookAlarmResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(AlarmActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Closes the event with the given id. On success, the "CLOSE_TREAMENT" broadcast goes out
     * before this screen finishes, so registered receivers can react. A null body only closes the
     * dialog, with no message.
     */
    private void closeAlarm(String id) {
        progressDialog.createDialog(this);
        new AppointmentDataSource().closeAlarm(id).enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        Intent intent = new Intent();
                        intent.setAction("CLOSE_TREAMENT");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.getNormalToast(AlarmActivity.this, response.body().ErrorMsg);
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                ToastUtil.getToast(AlarmActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    /**
     * A null alarm leaves the header blank and sets no adapter. The time passes through
     * TimeUtil.replaceTime and the suggestion through StringUtil.ChangeText before display.
     */
    private void handData(Alarm alarm) {
        if (alarm != null) {
            tvTime.setText(TimeUtil.replaceTime(alarm.getCreateDateTime()));
            tvSuggest.setText("医生建议: " + StringUtil.ChangeText(alarm.getSuggestToUser()));
            AlarmListAdapter adapter = new AlarmListAdapter(this, alarm.getAlarmPicList());
            lvArarm.setAdapter(adapter);
        }
    }
}
