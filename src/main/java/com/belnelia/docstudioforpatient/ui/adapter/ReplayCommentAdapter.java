package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Comment;
import com.belnelia.docstudioforpatient.ui.SeeDetailActivity;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;

import java.util.List;

/**
 * 类描述：别人对我的评论的回复：回复人、时间、回复内容和我原来的评论；点一行看帖子详情
 */
public class ReplayCommentAdapter extends CommonAdapter<Comment> {

    private final Context mContext;

    public ReplayCommentAdapter(Context context, List<Comment> comments) {
        super(context, comments, R.layout.item_community_comment);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder helper, int position, final Comment item) {
        Glide.with(mContext).load(item.getAuthorIconPath())
                .placeholder(AvatarUtil.getDefaultAvatar(item.getAuthorSex()))
                .transform(new GlideCircleTransform(mContext))
                .into(helper.<ImageView>getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserNickName() + " 回复了你")
                .setText(R.id.tv_time, item.getCreateDateTime().replace("T", " "))
                .setText(R.id.tv_content, item.getCommentContent())
                .setText(R.id.tv_article, item.getCommentObject() == null ? "" : "我的评论：" + item.getCommentObject().getContent());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SeeDetailActivity.class).putExtra("articleId", item.getArticleId()));
            }
        });
    }
}
