/*
 * Builds the patient's personal-centre menu, showing the disease name read from the cached user
 * info, and opens a screen for each row tapped. Row 0 starts disease selection for a result.
 * onActivityResult then rebuilds the adapter with the returned disease name, so the row shows the
 * new choice. onResume and onPause report the page start and end to the analytics agent.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.DiseaseActivity;
import com.belnelia.docstudioforpatient.ui.FollowRecordActivity;
import com.belnelia.docstudioforpatient.ui.MyAttachmentActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.SymptomFeekbackActivity;
import com.belnelia.docstudioforpatient.ui.adapter.PersonalListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment {

    private Context context;
    private PersonalListAdapter adapter;
    private ListView listPersonal;
    private UserInfo userInfo;
    private ACache aCache;
    /**
     * Stays null when no user info is cached; the adapter receives it either way.
     */
    private String disease;

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = getActivity();
        setContentView(R.layout.fragment_personal);
        // These lookups read from the layout set just above, so they must follow setContentView.
        mTitleText = (TextView) mContentView.findViewById(R.id.text_title);
        mTitleText.setText("个人中心");
        getViewById(R.id.button_left).setVisibility(View.GONE);
        listPersonal = (ListView) getViewById(R.id.list_personal);
        aCache = ACache.get(context);
        // Reads the user info object cached under "userInfo". When nothing is cached it is null,
        // and the adapter then gets a null disease name.
        userInfo = (UserInfo) aCache.getAsObject("userInfo");
        if (userInfo != null) {
            disease = userInfo.getDiseaseName();
        }
        adapter = new PersonalListAdapter(context, disease);
        listPersonal.setAdapter(adapter);
        listPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Positions match the rows of PersonalListAdapter. Rows 3 and 4, and any position
                // above 6, fall through with no action here.
                switch (i) {
                    // Request code 1 is the code onActivityResult matches to take the chosen
                    // disease back.
                    case 0:
                        // 选择疾病
                        startActivityForResult(new Intent(context, DiseaseActivity.class), 1);
                        break;

                    case 1:
                        //我的附件
                        startActivity(new Intent(context, MyAttachmentActivity.class));
                        break;

                    case 2:
                        // 我的订单
                        startActivity(new Intent(context, MyOrderActivity.class).putExtra("from", "PersonalFragment"));
                        break;
                    case 5: //随访记录
                        startActivity(new Intent(context, FollowRecordActivity.class));
                        break;
                    case 6: //症状反馈
                        startActivity(new Intent(context, SymptomFeekbackActivity.class));
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so DiseaseActivity has to return an intent holding
        // "disease".
        if (Activity.RESULT_OK == resultCode) {
            // 如果返回码是可以用的
            switch (requestCode) {
                // Only request code 1 is handled, and any other OK result is ignored. A new
                // adapter is built because here the disease name reaches the adapter only through
                // its constructor.
                case 1:
                    disease = data.getStringExtra("disease");
                    adapter = new PersonalListAdapter(context, disease);
                    listPersonal.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics agent records how long this page is
        // visible.
        MobclickAgent.onPageStart("PersonalFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PersonalFragment");
    }
}
