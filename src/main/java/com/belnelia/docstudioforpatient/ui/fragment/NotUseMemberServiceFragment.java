/*
 * Lists the membership products not yet used and opens a detail screen, with name and detail URL,
 * for a tapped product. The list is not loaded here; it is taken from the hosting
 * MembershipActivity.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.ProductModel;
import com.belnelia.docstudioforpatient.ui.MemberServiceDetailActivity;
import com.belnelia.docstudioforpatient.ui.MembershipActivity;
import com.belnelia.docstudioforpatient.ui.adapter.MemberServiceAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NotUseMemberServiceFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView mListview;
    private List<ProductModel> mNotUseProduList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_not_use_memberservice);
        // Binding needs mContentView, so it must come after setContentView. It fills mListview
        // before initData uses it.
        ButterKnife.bind(this, mContentView);
        initData();

    }

    private void initData() {
        // The cast means this fragment only works inside MembershipActivity. The list reference is
        // shared with that activity, so both see the same list object.
        mNotUseProduList= ((MembershipActivity)getActivity()).notUseProduList;
        mListview.setAdapter(new MemberServiceAdapter(getActivity(),mNotUseProduList));
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
            Intent intent=new Intent(getActivity(),MemberServiceDetailActivity.class);
                // Row i indexes the same list that was given to the adapter, so both extras come
                // from the tapped product.
                intent.putExtra("detailName",mNotUseProduList.get(i).getProductName());
                intent.putExtra("detailUrl",mNotUseProduList.get(i).getDetailUrl());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }
}
