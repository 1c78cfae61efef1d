/*
 * Lists the used member products held by the host MembershipActivity and opens
 * MemberServiceDetailActivity for a tapped row, passing that product's name and detail URL. The
 * fragment takes the activity's usedProduList field directly, so the adapter and the click handler
 * share that same list object.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.ProductModel;
import com.belnelia.docstudioforpatient.ui.MemberServiceDetailActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;
import com.belnelia.docstudioforpatient.ui.adapter.MemberServiceAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class UsedMemberServiceFragment extends BaseFragment{
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_used_member);
        ListView listView = (ListView) getViewById(R.id.listview);
        // The cast throws ClassCastException unless the host is MembershipActivity. The list is
        // final so the click listener can index into it by the tapped position.
        final List<ProductModel> usedProduList = ((MembershipActivity)getActivity()).usedProduList;
        listView.setAdapter(new MemberServiceAdapter(getActivity(),usedProduList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                Intent intent = new Intent(getActivity(), MemberServiceDetailActivity.class);
                intent.putExtra("detailName",usedProduList.get(i).getProductName());
                intent.putExtra("detailUrl",usedProduList.get(i).getDetailUrl());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }
}
