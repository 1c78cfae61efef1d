/*
 * Shows one list row per ProductModel, with a Glide-loaded icon, a name and a description. Each
 * row shows either a find button or a detail button, depending on whether the product has been
 * used. Both buttons go through intentForm, which picks a form activity by product code and passes
 * the product code, the order code and a detail flag. Rows are recycled through a ViewHolder kept
 * in the row view's tag.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.ProductModel;
import com.belnelia.docstudioforpatient.ui.AccompanyFormActivity;
import com.belnelia.docstudioforpatient.ui.ApplicationFormActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MemberServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductModel> mProductModelList;


    public MemberServiceAdapter(Context context, List<ProductModel> notUseProduList) {
        mContext = context;
        mProductModelList = notUseProduList;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to read it.
        return mProductModelList != null ? mProductModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null: the product for a row is reachable only inside getView, not through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and bound only when there is no recycled view. Otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_member_service, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductModel productModel = mProductModelList.get(position);

        // 设置图标
        Glide.with(mContext).load(productModel.getImageUrl()).placeholder(R.mipmap.icon_green_load).into(viewHolder.mIvMemberService);
        // 设置标题
        viewHolder.mTvMemberServiceTitle.setText(productModel.getProductName());
        // 设置副标题
        viewHolder.mTvMemberServiceDesc.setText(productModel.getProductDesc());

        // Final so the two anonymous listeners below can capture it. It is fixed for this bind of
        // the row.
        final boolean formDetail;

        // 已使用的显示详情按钮，否则显示查找按钮
        if (productModel.isIsUsed()) {
            viewHolder.mTvFind.setVisibility(View.GONE);
            viewHolder.mTvFindDetail.setVisibility(View.VISIBLE);

            formDetail = true;
        } else {
            viewHolder.mTvFind.setVisibility(View.VISIBLE);
            viewHolder.mTvFindDetail.setVisibility(View.GONE);

            formDetail = false;
        }


        // 点击立即查找
        viewHolder.mTvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event trace engine calls wrap the click handling; the enter and exit calls
                // stay paired around it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intentForm(productModel, formDetail);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 点击申请详情
        viewHolder.mTvFindDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intentForm(productModel, formDetail);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Code001 and Code002 open ApplicationFormActivity, and Code003 and Code004 open
     * AccompanyFormActivity. Any other code, or a null code, starts nothing. Both branches put the
     * same three extras: productCode, orderCode and isFormDetail.
     */
    private void intentForm(ProductModel productModel, boolean formDetail) {
        if ("Code001".equals(productModel.getProductCode()) || "Code002".equals(productModel.getProductCode())) {
            Intent intent = new Intent(mContext, ApplicationFormActivity.class);
            intent.putExtra("productCode", productModel.getProductCode());
            intent.putExtra("orderCode", productModel.getOrderCode());
            intent.putExtra("isFormDetail", formDetail);
            mContext.startActivity(intent);
        } else if ("Code003".equals(productModel.getProductCode())
                || "Code004".equals(productModel.getProductCode())) {
            Intent intent = new Intent(mContext, AccompanyFormActivity.class);
            intent.putExtra("productCode", productModel.getProductCode());
            intent.putExtra("orderCode", productModel.getOrderCode());
            intent.putExtra("isFormDetail", formDetail);
            mContext.startActivity(intent);
        }
    }

    /**
     * The fields are package-private so the ViewBinding class can assign them directly.
     */
    class ViewHolder {
        @BindView(R.id.iv_member_service)
        ImageView mIvMemberService;
        @BindView(R.id.tv_member_service_title)
        TextView mTvMemberServiceTitle;
        @BindView(R.id.tv_member_service_desc)
        TextView mTvMemberServiceDesc;
        @BindView(R.id.ll_member_service)
        LinearLayout mLlMemberService;
        @BindView(R.id.tv_find)
        TextView mTvFind;
        @BindView(R.id.tv_find_detail)
        TextView mTvFindDetail;

        /**
         * bind fills every annotated field from the row view. The Unbinder it returns is not kept.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
