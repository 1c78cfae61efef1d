/*
 * Lists membership packages as "name  ￥price" rows. Tapping a row opens MemberServiceActivity with
 * that package's id, and the bt_buy button opens PayMemberActivity. initView wires both listeners.
 * initData fetches the packages, replaces memberList with the response list and builds an
 * ArrayAdapter of display strings from it. Row clicks read memberList by position, so a row
 * matches its package only because the rows are built from that same list, in the same order.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.MemberModel;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberListResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的会员服务里的“购买更多服务”：列出可购买的会员套餐(名称、价格)，
 * 点一行看该套餐包含的服务(MemberServiceActivity，extra memberId)，点“购买会员”去会员购买页
 */
public class MoreMemberServiceActivity extends BaseActivity {

    private ListView listMember;
    /**
     * Starts empty and is replaced, not refilled, by initData. No adapter is set before the
     * response arrives, so until then there are no rows to tap.
     */
    private List<MemberModel> memberList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_member_service);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("购买更多服务");
        listMember = getViewById(R.id.list_member);
        getViewById(R.id.bt_buy).setOnClickListener(this);
        listMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MoreMemberServiceActivity.this, MemberServiceActivity.class)
                        .putExtra("memberId", memberList.get(position).getMEMBERID()));
            }
        });
    }

    @Override
    protected void initData() {
        new AppointmentDataSource().getMemberList("").enqueue(new ResponseCallBack<MemberListResponse>(this) {
            @Override
            public void onSuccess(Response<MemberListResponse> response) {
                memberList = response.body().Data;
                List<String> rows = new ArrayList<>();
                for (MemberModel member : memberList) {
                    // Each row is the package name, two spaces, the ￥ sign, and the price cast to
                    // float and formatted by StringUtil.saveTwoPointNumber.
                    rows.add(member.getMEMBERNAME() + "  ￥" + StringUtil.saveTwoPointNumber((float) member.getMEMBERPRICE()));
                }
                listMember.setAdapter(new ArrayAdapter<>(MoreMemberServiceActivity.this,
                        android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // bt_buy was registered with this activity as its listener in initView, so its clicks
        // arrive here after super.onClick has run.
        if (v.getId() == R.id.bt_buy) {
            startActivity(new Intent(this, PayMemberActivity.class));
        }
    }
}
