/*
 * Builds the patient home screen: a row of shortcut buttons, a list of pending events fetched from
 * the server, and a list of recent chats read from the local chat client. initView wires the
 * views, registers a broadcast receiver and requests the first page of events. onResume rebuilds
 * the chat list, and the receiver reloads both lists when an event is closed or doctor info is
 * refreshed. Each list is shown through a new adapter built from treatmentList or messageList, and
 * item clicks index those same lists, so list positions must match what the adapter shows. The
 * receiver registered in initView is unregistered in onDestroy.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Treatment;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorUserInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.TreamentResponse;
import com.belnelia.docstudioforpatient.ui.AddSymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.AlarmActivity;
import com.belnelia.docstudioforpatient.ui.ExclusiveServiceActivity;
import com.belnelia.docstudioforpatient.ui.FollowAlarmActivity;
import com.belnelia.docstudioforpatient.ui.HealthOffLineConsultActivity;
import com.belnelia.docstudioforpatient.ui.InspectionActivity;
import com.belnelia.docstudioforpatient.ui.InvoiceActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeActivity;
import com.belnelia.docstudioforpatient.ui.KnowledgeDetailActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;
import com.belnelia.docstudioforpatient.ui.MyAccountActivity;
import com.belnelia.docstudioforpatient.ui.MyArchivesActivity;
import com.belnelia.docstudioforpatient.ui.MyAttachmentActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.PrescriptionDetailActivity;
import com.belnelia.docstudioforpatient.ui.QuickConsultationActivity;
import com.belnelia.docstudioforpatient.ui.SearchExpertsActivity;
import com.belnelia.docstudioforpatient.ui.StartFollowQuestionActivity;
import com.belnelia.docstudioforpatient.ui.SuggestActivity;
import com.belnelia.docstudioforpatient.ui.TrackRevisitActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseActivity;
import com.belnelia.docstudioforpatient.ui.UploadCaseImageActivity;
import com.belnelia.docstudioforpatient.ui.adapter.HuanXinMessageListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.TreamentListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.GuideDialog;
import com.belnelia.docstudioforpatient.utils.Constants;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息(首页)：功能入口、待办事件、最近聊天
 */
@NBSInstrumented
public class MessageFragment extends BaseFragment {

    /**
     * The host activity, captured in initView; it starts every screen from here and holds the
     * broadcast registration, so the same object must be used to unregister in onDestroy.
     */
    private Context context;
    private ListView listTreatment;
    private ListView listMessage;
    private TextView tvMore;
    private TextView tvMoreMessage;
    /**
     * Filled only by getTreatment; a click at position i on listTreatment reads element i here.
     */
    private List<Treatment> treatmentList = new ArrayList<>();
    /**
     * Cleared and refilled on every getConversations call, then sorted newest first; the chat
     * list's click handler indexes it by position.
     */
    private List<Treatment> messageList = new ArrayList<>();
    /**
     * Replaced on every showConversations call; getUserName replies read this field when they
     * arrive, so they refresh whichever adapter is current at that moment.
     */
    private HuanXinMessageListAdapter messageAdapter;
    /**
     * false：事件只显示前三条(适配器类型 "0")；点“更多”显示全部
     */
    private boolean showAll;
    /**
     * false：最近聊天只显示最近两个(适配器类型 "0")；点“更多”显示全部
     */
    private boolean showAllMessage;
    /**
     * Created and registered in initView and unregistered in onDestroy; it reloads both lists on
     * either filtered action.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every Intent, the receiver registration and the preference access below use this
        // activity as their Context.
        context = getActivity();
        setContentView(R.layout.fragment_message);
        mTitleText = (TextView) mContentView.findViewById(R.id.text_title);
        mTitleText.setText("消息");
        getViewById(R.id.button_left).setVisibility(View.GONE);
        // 入口，与引导弹窗的顺序一致(附件、医生、症状、知识、随访、提问)，之后是其他入口
        getViewById(R.id.tv_attachment).setOnClickListener(this);
        getViewById(R.id.tv_doctor).setOnClickListener(this);
        getViewById(R.id.tv_symptom).setOnClickListener(this);
        getViewById(R.id.tv_knowledge).setOnClickListener(this);
        getViewById(R.id.tv_follow).setOnClickListener(this);
        getViewById(R.id.tv_question).setOnClickListener(this);
        getViewById(R.id.tv_quick).setOnClickListener(this);
        getViewById(R.id.tv_member).setOnClickListener(this);
        getViewById(R.id.tv_account).setOnClickListener(this);
        getViewById(R.id.tv_invoice).setOnClickListener(this);
        tvMore = getViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        tvMoreMessage = getViewById(R.id.tv_more_message);
        tvMoreMessage.setOnClickListener(this);
        listTreatment = getViewById(R.id.list_treatment);
        listTreatment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Position i is valid only because the adapter was built from this same list, in
                // the same order.
                openTreatment(treatmentList.get(i));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        listMessage = getViewById(R.id.list_message);
        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // The chat screen receives the login name as "userId" and the display name, which
                // may still be the login name if the name lookup has not replied yet.
                startActivity(new Intent(context, ChatActivity.class).putExtra("userId", messageList.get(i).getLoginName())
                        .putExtra("userName", messageList.get(i).getUserName()));
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // 事件关闭后(CLOSE_TREAMENT)或咨询后(FRESH_DOCOTR_INFO)重新加载事件和会话
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CLOSE_TREAMENT);
        filter.addAction(Constants.FRESH_DOCOTR_INFO);
        receiveBroadCast = new ReceiveBroadCast();
        // Registered here but unregistered in onDestroy; onDestroy catches
        // IllegalArgumentException for a receiver that is not registered.
        context.registerReceiver(receiveBroadCast, filter);
        // Only the events are fetched here; the chat list is first built in onResume.
        getTreatment();

        // 第一次打开时的引导弹窗
        if (!PreferenceUtils.getBoolean(context, "attachmentGuide", false)) {
            // The flag is saved before the dialog opens, so the guide appears once per
            // installation even if the dialog is closed at once.
            PreferenceUtils.putBoolean(context, "attachmentGuide", true);
            GuideDialog.attachmentGuide(context);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_attachment:
                startActivity(new Intent(context, MyAttachmentActivity.class));
                break;
            case R.id.tv_doctor:
                startActivity(new Intent(context, SearchExpertsActivity.class));
                break;
            case R.id.tv_symptom:
                startActivity(new Intent(context, AddSymptomFeekbackActivity.class));
                break;
            case R.id.tv_knowledge:
                startActivity(new Intent(context, KnowledgeActivity.class));
                break;
            case R.id.tv_follow:
                startActivity(new Intent(context, TrackRevisitActivity.class));
                break;
            case R.id.tv_question:
                startActivity(new Intent(context, HealthOffLineConsultActivity.class));
                break;
            case R.id.tv_quick:
                startActivity(new Intent(context, QuickConsultationActivity.class));
                break;
            case R.id.tv_member:
                startActivity(new Intent(context, MembershipActivity.class));
                break;
            case R.id.tv_account:
                startActivity(new Intent(context, MyAccountActivity.class));
                break;
            case R.id.tv_invoice:
                startActivity(new Intent(context, InvoiceActivity.class));
                break;
            case R.id.tv_more:
                // Nothing resets this flag, so every later reload, including those from the
                // broadcast, also shows the full list.
                showAll = true;
                showTreatment();
                break;
            case R.id.tv_more_message:
                showAllMessage = true;
                showConversations();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 待办事件：第一页
     */
    private void getTreatment() {
        // Always asks for page 1; events beyond the first page are not loaded on this screen.
        new AppointmentDataSource().getConsultDoctor(1, null).enqueue(new ResponseCallBack<TreamentResponse>(context, false) {
            @Override
            public void onSuccess(Response<TreamentResponse> response) {
                treatmentList.clear();
                // A null Data leaves the list empty, so the adapter shows nothing and "more" is
                // hidden.
                if (response.body().Data != null) {
                    treatmentList.addAll(response.body().Data);
                }
                // Rebuilding the adapter here also reapplies the showAll mode and the visibility
                // of "more".
                showTreatment();
            }
        });
    }

    private void showTreatment() {
        // Example: 5 events with showAll false give adapter type "0" and a visible "more"; 3
        // events hide it; after "more" is tapped the type is "1" and "more" stays hidden.
        listTreatment.setAdapter(new TreamentListAdapter(context, treatmentList, showAll ? "1" : "0"));
        // 多于三条时才有“更多”，显示全部后不再有
        tvMore.setVisibility(!showAll && treatmentList.size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 标为已读，并打开事件所指的界面；没有对应界面的事件只标为已读
     */
    private void openTreatment(final Treatment treatment) {
        // The read request is sent and not awaited; the matching screen is opened below at once,
        // whatever the request's outcome.
        new AppointmentDataSource().changeIsRead(treatment.getEventID()).enqueue(new Callback<BooleanResponde>() {
            @Override
            public void onResponse(Call<BooleanResponde> call, Response<BooleanResponde> response) {
                // The item turns read locally only when the server answers with Data true; a null
                // body, false, or a network failure leaves it unread, and a failure is only
                // logged.
                if (response.body() != null && response.body().Data) {
                    // Setting the flag on the shared Treatment object and notifying the adapter
                    // redraws the item without reloading the list.
                    treatment.setIsRead(1);
                    ((TreamentListAdapter) listTreatment.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BooleanResponde> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
            }
        });
        String linkUrl = treatment.getLinkUrl();
        Intent intent = null;
        // Dispatch goes first by linkUrl; the modelType checks at the end run only when no linkUrl
        // branch matched.
        if ("UserQA".equals(linkUrl)) {
            intent = new Intent(context, StartFollowQuestionActivity.class).putExtra("resultId", treatment.getModelId());
        } else if ("FollowUpProduct".equals(linkUrl)) {
            // A follow-up event opens a screen only for actionStatus "1" or "3"; any other status
            // leaves intent null, so the event is only marked read.
            if ("1".equals(treatment.getActionStatus())) {
                intent = new Intent(context, InspectionActivity.class).putExtra("actionInfo", treatment.getActionInfo())
                        .putExtra("modelId", treatment.getModelId());
            } else if ("3".equals(treatment.getActionStatus())) {
                intent = new Intent(context, MyArchivesActivity.class).putExtra("recordType", "recordType");
            }
        } else if ("InfoServiceView".equals(linkUrl)) {
            intent = new Intent(context, KnowledgeDetailActivity.class).putExtra("modelId", treatment.getModelId());
        } else if ("DoTreatmentView".equals(linkUrl)) {
            intent = new Intent(context, SuggestActivity.class).putExtra("applyId", treatment.getUserApplyId());
        } else if ("ServiceIntroduce".equals(linkUrl)) {
            intent = new Intent(context, ExclusiveServiceActivity.class);
        } else if ("ChatRoom".equals(linkUrl) && treatment.getSenderUserInfo() != null) {
            intent = new Intent(context, ChatActivity.class).putExtra("userId", treatment.getSenderUserInfo().getLoginName())
                    .putExtra("userName", treatment.getFromUser());
        } else if ("CTMS_SUP_DOCTORSERVICE".equals(linkUrl)) {
            intent = new Intent(context, MyOrderActivity.class).putExtra("from", "MessageFragment");
        } else if ("CTMS_SUP_RECIPEFILES".equals(linkUrl)) {
            intent = new Intent(context, PrescriptionDetailActivity.class).putExtra("orderCode", treatment.getModelId());
        } else if ("ExamAlarmView".equals(linkUrl)) {
            intent = new Intent(context, AlarmActivity.class).putExtra("alarmId", treatment.getModelId());
        } else if ("TestPaperAlarmView".equals(linkUrl)) {
            intent = new Intent(context, FollowAlarmActivity.class).putExtra("resultId", treatment.getModelId());
        } else if ("ReUpload".equals(treatment.getModelType())) {
            intent = new Intent(context, UploadCaseActivity.class).putExtra("modelId", treatment.getModelId());
        } else if ("2".equals(treatment.getModelType())) {
            intent = new Intent(context, UploadCaseImageActivity.class).putExtra("aActionStatus", treatment.getActionStatus());
        }
        if (intent != null) {
            // Every screen opened from an event receives its eventId in addition to its own
            // extras.
            startActivity(intent.putExtra("eventId", treatment.getEventID()));
        }
    }

    /**
     * 最近聊天：聊天客户端在本机的会话，最近的在前；名字和头像按登录名向服务器查
     */
    private void getConversations() {
        messageList.clear();
        // The map key is used as the chat login name; each conversation becomes one Treatment
        // holding its last message.
        for (Map.Entry<String, EMConversation> entry : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            Treatment message = new Treatment();
            message.setLoginName(entry.getKey());
            // The login name stands in as the display name until getUserName replaces it with the
            // server's value.
            message.setUserName(entry.getKey());
            message.setEmMessage(entry.getValue().getLastMessage());
            messageList.add(message);
            // Sends one request per conversation; the replies arrive after the sorted list has
            // been shown and update entries in place.
            getUserName(message);
        }
        Collections.sort(messageList, new Comparator<Treatment>() {
            @Override
            public int compare(Treatment a, Treatment b) {
                // Comparing b to a sorts in descending order: last messages at times 100 and 200
                // put the 200 conversation first.
                return Long.compare(lastMsgTime(b), lastMsgTime(a));
            }
        });
        showConversations();
    }

    private static long lastMsgTime(Treatment t) {
        // A conversation with no last message counts as time 0, so it sorts after every
        // conversation that has one.
        return t.getEmMessage() == null ? 0 : t.getEmMessage().getMsgTime();
    }

    private void showConversations() {
        // Adapter type "0" limits the rows shown (two, per the field comment); "1" shows every
        // conversation.
        messageAdapter = new HuanXinMessageListAdapter(context, messageList, showAllMessage ? "1" : "0");
        listMessage.setAdapter(messageAdapter);
        // 多于两个时才有“更多”，显示全部后不再有
        tvMoreMessage.setVisibility(!showAllMessage && messageList.size() > 2 ? View.VISIBLE : View.GONE);
    }

    private void getUserName(final Treatment message) {
        new UserInfoDataSource().getUserName(message.getLoginName()).enqueue(new Callback<DoctorUserInfoResponse>() {
            @Override
            public void onResponse(Call<DoctorUserInfoResponse> call, Response<DoctorUserInfoResponse> response) {
                // A missing body or Data leaves the placeholder name from getConversations in
                // place.
                if (response.body() == null || response.body().Data == null) {
                    return;
                }
                for (Treatment user : response.body().Data) {
                    // Only entries whose login name equals the requested one are applied; the
                    // reply's other entries are ignored.
                    if (message.getLoginName().equals(user.getLoginName())) {
                        message.setUserName(user.getUserName());
                        message.setIconPath(user.getIconPath());
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<DoctorUserInfoResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment");
        // 从聊天界面回来时会话已变
        getConversations();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering an unregistered receiver throws IllegalArgumentException; it is caught
            // and printed so onDestroy does not fail.
            context.unregisterReceiver(receiveBroadCast);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both lists are reloaded because either action can change the events and the chat
            // partners.
            getTreatment();
            getConversations();
        }
    }
}
