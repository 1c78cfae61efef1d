/*
 * Shows group members in a list with letter headers; each row has a member's round avatar and
 * nickname. A row shows a header letter only when its first character differs from the row before
 * it. Because only neighbours are compared, each letter heads one run of equal first characters,
 * and it appears once overall only if the list arrives grouped by first character. Rows are
 * recycled through a ViewHolder kept in the view tag and bound by ButterKnife. Tapping a member
 * opens AllReportActivity with that member's user ID as the "userId" extra.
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
import com.belnelia.docstudioforpatient.model.entities.GroupMember;
import com.belnelia.docstudioforpatient.ui.AllReportActivity;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount reads its size on every call, so the list must not
     * be null, and changes to it show after the adapter is notified.
     */
    private List<GroupMember.MemberListBean> memberList;
    private Context mContext;

    public GroupMemberAdapter(Context context, List<GroupMember.MemberListBean> data) {
        mContext = context;
        memberList = data;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent gives the row no layout params from the list, so the
            // root size comes from the list's defaults.
            convertView = View.inflate(mContext, R.layout.item_group_member, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GroupMember.MemberListBean memberListBean = memberList.get(position);
        // Every branch sets every visibility, because a recycled row still carries the settings of
        // whatever row used it before.
        if (position == 0) {
            viewHolder.mLine.setVisibility(View.GONE);
            viewHolder.mLine1.setVisibility(View.GONE);
            viewHolder.mTvFirstChar.setVisibility(View.VISIBLE);
            viewHolder.mLine2.setVisibility(View.VISIBLE);
            viewHolder.mLlMember.setVisibility(View.VISIBLE);
            viewHolder.mLine3.setVisibility(View.VISIBLE);
            viewHolder.mTvFirstChar.setText(memberListBean.getFirstChar());
        } else if (memberListBean.getFirstChar().equals(memberList.get(position - 1).getFirstChar())) {
            viewHolder.mLine.setVisibility(View.GONE);
            viewHolder.mLine1.setVisibility(View.GONE);
            viewHolder.mTvFirstChar.setVisibility(View.GONE);
            viewHolder.mLine2.setVisibility(View.GONE);
            viewHolder.mLlMember.setVisibility(View.VISIBLE);
            viewHolder.mLine3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
            viewHolder.mLine1.setVisibility(View.VISIBLE);
            viewHolder.mTvFirstChar.setVisibility(View.VISIBLE);
            viewHolder.mLine2.setVisibility(View.VISIBLE);
            viewHolder.mLlMember.setVisibility(View.VISIBLE);
            viewHolder.mLine3.setVisibility(View.VISIBLE);
            viewHolder.mTvFirstChar.setText(memberListBean.getFirstChar());
        }
        // While the avatar loads, a default image chosen by the member's sex is shown, and the
        // loaded image is cut to a circle.
        Glide.with(mContext).load(memberListBean.getIconPath()).placeholder(AvatarUtil.getDefaultAvatar(memberListBean.getSex())).
                transform(new GlideCircleTransform(mContext)).into(viewHolder.mIvAvatar);
        viewHolder.mTvName.setText(memberListBean.getUserNickname());
        // A new listener is made on each bind and captures this row's member, so a recycled row
        // opens the member it now shows.
        viewHolder.mLlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mContext.startActivity(new Intent(mContext, AllReportActivity.class).putExtra("userId", memberListBean.getUserId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views; the constructor fills the annotated fields through
     * GroupMemberAdapter$ViewHolder_ViewBinding, so every ID must exist in item_group_member.
     */
    class ViewHolder {
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.line1)
        View mLine1;
        @BindView(R.id.tv_first_char)
        TextView mTvFirstChar;
        @BindView(R.id.line2)
        View mLine2;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_member)
        LinearLayout mLlMember;
        @BindView(R.id.line3)
        View mLine3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
