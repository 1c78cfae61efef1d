/*
 * Shows four fixed screening packages in a list and a description panel, with two tabs to switch
 * between them and a button that opens a chat with a fixed customer-service contact. initView
 * binds the views and sends the tab and chat clicks to onClick. initData builds the four
 * JiaNanTest entries in memory and hands them to ListAdapter, which fills one row per entry. Tab
 * switching relies on clickEvent resetting both tabs and hiding both panels before the chosen tab
 * is highlighted and its panel shown. The lifecycle overrides only report to the trace engine
 * around the superclass calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.JiaNanTest;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class JiaNanTestActivity extends BaseActivity implements TraceFieldInterface {
    private Button btnChat;
    private TextView tvMeal, tvDesc;
    private ListView listView;
    private ACache mCache;
    /**
     * Description panel, shown by the tv_desc tab and hidden by clickEvent.
     */
    private ScrollView scrollView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to be set first because every getViewById lookup below searches it.
        setContentView(R.layout.activity_jianan_test);
        // buttonLeft is inherited from BaseActivity and holds the page title text; no listener is
        // attached to it in this method.
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("迦南门诊详情");
        listView = getViewById(R.id.lv_jianan_test);
        scrollView = getViewById(R.id.sv_desc);
        tvMeal = getViewById(R.id.tv_meal);
        // Both tabs and the chat button use this activity as their listener, so all their clicks
        // reach onClick.
        tvMeal.setOnClickListener(this);
        tvDesc = getViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);

        btnChat = getViewById(R.id.btn_chat);
        btnChat.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mCache = ACache.get(JiaNanTestActivity.this);
        // Each package holds an image, a title and four text lines; in every entry Test1 and Test3
        // list deep screenings and Test2 and Test4 list general screenings.
        List<JiaNanTest> lists = new ArrayList<>();
        JiaNanTest jiaNanTest1 = new JiaNanTest();
        jiaNanTest1.setImage(R.mipmap.icon_jianan_basic);
        jiaNanTest1.setTitle("基础筛查套餐");
        jiaNanTest1.setTest1("对肝癌、甲状腺癌、前列腺癌、肾癌进行深度筛查");
        jiaNanTest1.setTest2("对肺癌、胃癌、结直肠癌、食管癌、胆道肿瘤、膀胱癌、胰腺癌等进行普通筛查");
        jiaNanTest1.setTest3("对肝癌、甲状腺癌、膀胱癌、肾癌进行深度筛查");
        jiaNanTest1.setTest4("对乳腺癌、肺癌、胃癌、食管癌、结直肠癌、子宫颈癌、子宫内膜癌、卵巢癌、胰腺癌、胆道肿瘤等进行普通筛查");
        JiaNanTest jiaNanTest2 = new JiaNanTest();
        jiaNanTest2.setImage(R.mipmap.icon_jianan_optimize);
        jiaNanTest2.setTitle("优化筛查套餐");
        jiaNanTest2.setTest1("对肺癌、胃癌、食道癌、结直肠癌、甲状腺癌、肝癌、前列腺癌、膀胱癌、肾癌进行深度筛查");
        jiaNanTest2.setTest2("对胰腺癌、胆道肿瘤等进行普通筛查");
        jiaNanTest2.setTest3("对肺癌、胃癌、食道癌、结直肠癌、乳腺癌、肝癌、膀胱癌、肾癌、子宫颈癌、甲状腺癌进行深度筛查");
        jiaNanTest2.setTest4("对子宫内膜癌、卵巢癌、胰腺癌、胆道肿瘤等进行普通筛查");
        JiaNanTest jiaNanTest3 = new JiaNanTest();
        jiaNanTest3.setImage(R.mipmap.icon_jianan_integrated);
        jiaNanTest3.setTitle("综合筛查套餐");
        jiaNanTest3.setTest1("对肺癌、胃癌、食道癌、结直肠癌、甲状腺癌、肝癌、前列腺癌、膀胱癌、肾癌、脑补肿瘤进行深度筛查");
        jiaNanTest3.setTest2("对胰腺癌、胆道肿瘤等进行普通筛查");
        jiaNanTest3.setTest3("对肺癌、胃癌、乳腺癌、食道癌、结直肠癌、子宫颈癌、甲状腺癌、肝癌、膀胱癌、肾癌、脑部肿瘤进行深度筛查");
        jiaNanTest3.setTest4("对子宫内膜癌、卵巢癌、胰腺癌、胆道肿瘤等进行普通筛查");
        JiaNanTest jiaNanTest4 = new JiaNanTest();
        jiaNanTest4.setImage(R.mipmap.icon_jianan_overall);
        jiaNanTest4.setTitle("全面筛查套餐");
        jiaNanTest4.setTest1("对肺癌、胃癌、食道癌、结直肠癌、甲状腺癌、肝癌、前列腺癌、膀胱癌、肾癌、脑补肿瘤进行深度筛查");
        jiaNanTest4.setTest2("对胰腺癌、胆道肿瘤等进行普通筛查");
        jiaNanTest4.setTest3("对肺癌、胃癌、乳腺癌、食道癌、结直肠癌、子宫颈癌、甲状腺癌、肝癌、膀胱癌、肾癌、脑部肿瘤进行深度筛查");
        jiaNanTest4.setTest4("对子宫内膜癌、卵巢癌、胰腺癌、胆道肿瘤等进行普通筛查");
        // The order of adding is the order the rows appear in the list.
        lists.add(jiaNanTest1);
        lists.add(jiaNanTest2);
        lists.add(jiaNanTest3);
        lists.add(jiaNanTest4);
        // After this line the list is reachable only through the adapter.
        listView.setAdapter(new ListAdapter(JiaNanTestActivity.this, lists));

    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch, so no case may return early or
        // exit is never reported.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // BaseActivity's click handling runs before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.btn_chat:
                intentChat("st001", "平台客服");
                break;
            case R.id.tv_desc:
                // The reset has to come before the highlight; in the other order clickEvent would
                // undo the new color and hide the panel just shown. Tapping tv_desc while the list
                // is open hides the list, resets both tabs, then highlights tv_desc and shows the
                // scroll view.
                clickEvent();
                tvDesc.setBackgroundColor(Color.parseColor("#3399FF"));
                scrollView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_meal:
                clickEvent();
                tvMeal.setBackgroundColor(Color.parseColor("#3399FF"));
                listView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Passes the contact both as plain userId and userName extras and as a DoctorConsult with the
     * same id and name and empty icon and service id. DoctorConsult must be Serializable or
     * Parcelable for putExtra to accept it.
     */
    private void intentChat(String id, String name) {
        Intent intent = new Intent(JiaNanTestActivity.this, ChatActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
        DoctorConsult doctorConsult = new DoctorConsult();
        doctorConsult.setDoctorID(id);
        doctorConsult.setIconPath("");
        doctorConsult.setLoginName(name);
        doctorConsult.setTWDoctorServiceId("");
        doctorConsult.setDocName(name);
        intent.putExtra("doctorConsult", doctorConsult);
        startActivity(intent);
    }

    // adapter
    class ListAdapter extends CommonAdapter<JiaNanTest> {

        public ListAdapter(Context context, List<JiaNanTest> datas) {
            // Each row is inflated from item_jianan_test.
            super(context, datas, R.layout.item_jianan_test);
        }

        @Override
        public void convert(ViewHolder holder, final int position, final JiaNanTest bean) {
            // Each view id in the row is filled from the matching getter of the entry for that
            // row.
            holder.setImageResource(R.id.iv_title, bean.getImage());
            holder.setText(R.id.tv_title, bean.getTitle());
            holder.setText(R.id.tv1, bean.getTest1());
            holder.setText(R.id.tv2, bean.getTest2());
            holder.setText(R.id.tv3, bean.getTest3());
            holder.setText(R.id.tv4, bean.getTest4());
        }

    }

    /**
     * Puts both tabs back to the unselected color and hides both panels, leaving onClick to select
     * exactly one.
     */
    private void clickEvent() {
        tvMeal.setBackgroundColor(Color.parseColor("#1BC870"));
        tvDesc.setBackgroundColor(Color.parseColor("#1BC870"));
        scrollView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the superclass onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // In these callbacks the trace event is reported before the superclass call, unlike
        // onCreate.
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
        // Start and stop are reported to the state monitor by class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
