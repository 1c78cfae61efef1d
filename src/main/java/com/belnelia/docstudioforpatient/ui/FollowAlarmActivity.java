/*
 * Shows one follow-up reminder: its time, a suggestion for the user, and the questionnaire result
 * it refers to. initData reads "resultId" and "eventId" from the launching Intent and shows a
 * close button only when eventId is non-empty. lookAlarm then fetches the reminder, and handData
 * fills the text views and stores the questionnaire's result ID in followId. The look button
 * passes followId to FollowRecordDetailActivity, so it carries a value only after the fetch has
 * succeeded. Closing asks for confirmation and calls closeAlarm with eventId; on success it
 * broadcasts CLOSE_TREAMENT and finishes.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Alarm;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.LookAlarmResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

/**
 * 随访提醒详情
 * 
 */
@NBSInstrumented
public class FollowAlarmActivity extends BaseActivity implements TraceFieldInterface {
	private TextView tvTime, tvSuggest, tvName, textScore, textMeaage;
	/**
	 * Holds the last fetched reminder, replaced by each successful lookAlarm response.
	 */
	private Alarm alarm;
	/**
	 * resultId selects the reminder to fetch and eventId the one to close, both from the Intent;
	 * followId comes from the server response.
	 */
	private String resultId, eventId, followId;
	private CustomProgressDialog progressDialog;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_follow_alarm);
		buttonLeft = (Button) getViewById(R.id.button_left);
		buttonLeft.setText("随访问卷");
		tvTime = (TextView) getViewById(R.id.tv_time);
		tvSuggest = (TextView) getViewById(R.id.tv_suggest);
		tvName = (TextView) getViewById(R.id.tv_name);
		textScore = (TextView) getViewById(R.id.text_sorce);
		textMeaage = (TextView) getViewById(R.id.text_message);
		findViewById(R.id.button_look).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		progressDialog = new CustomProgressDialog(this);
		resultId = getIntent().getStringExtra("resultId");
		eventId = getIntent().getStringExtra("eventId");
		// The close button stays hidden unless StringUtil.isEmpty reports eventId as non-empty, so
		// the close path is reachable only when there is an eventId to send.
		if (!StringUtil.isEmpty(eventId)) {
			buttonRight = (Button) getViewById(R.id.button_right);
			buttonRight.setText("关闭");
			buttonRight.setGravity(Gravity.RIGHT);
			buttonRight.setVisibility(View.VISIBLE);
		}
		// The fetch runs last, after the views and ids are in place for handData to use.
		lookAlarm();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			// Nothing is closed on this click; closeAlarm runs only from the click callback handed
			// to DialogUtils.
			new DialogUtils(this, "", "关闭后，该消息将不会在首页消息列表展示，是否关闭？", "关闭",
					"取消", new DialogUtils.DialogClick() {

				@Override
				public void click() {
					closeAlarm(eventId);
				}
			});
			break;
		// Being the last case, this branch needs no break.
		case R.id.button_look:
			Intent intent = new Intent(this, FollowRecordDetailActivity.class);
			// followId is still null if this is clicked before lookAlarm's response has been
			// handled.
			intent.putExtra("resultId", followId);
			startActivity(intent);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Requests the reminder for resultId and passes the response's Data straight to handData.
	 */
	private void lookAlarm() {
		new AppointmentDataSource()
				.lookAlarm(resultId)
				.enqueue(
						new ResponseCallBack<LookAlarmResponse>(
								FollowAlarmActivity.this) {
							@Override
							public void onSuccess(
									Response<LookAlarmResponse> response) {
								alarm = response.body().Data;
								handData(alarm);
							}
						});
	}

	/**
	 * The parameter receives eventId from the confirmation callback and shadows the resultId field
	 * inside this method.
	 */
	private void closeAlarm(String resultId) {
		new AppointmentDataSource()
				.closeAlarm(resultId)
				.enqueue(
						new ResponseCallBack<BooleanResponde>(
								FollowAlarmActivity.this) {
							@Override
							public void onSuccess(Response<BooleanResponde> response) {
								Intent intent = new Intent();
								// The broadcast goes out before finish, so receivers registered
								// for CLOSE_TREAMENT learn that the reminder was closed.
								intent.setAction("CLOSE_TREAMENT");
								sendBroadcast(intent);
								finish();
							}
						});
	}

	private void handData(Alarm alarm) {
		tvTime.setText(TimeUtil.replaceTime(alarm.getCreateDateTime()));
		tvSuggest.setText(StringUtil.ChangeText(alarm.getSuggestToUser()));

		// The name, score and result texts all come from the reminder's nested test-paper result.
		tvName.setText(alarm.getTestPaperResult().getTestPaperName());
		textScore.setText(alarm.getTestPaperResult().getTestScore());
		textMeaage.setText(alarm.getTestPaperResult().getTestResult());
		// Kept so the look button can open the detail view for this questionnaire result.
		followId = alarm.getTestPaperResult().getResultID();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		NBSTraceEngine.startTracing(getClass().getName());
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
}
