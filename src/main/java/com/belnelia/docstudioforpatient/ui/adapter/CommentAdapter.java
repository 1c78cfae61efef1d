/*
 * Lists comments on the user's posts through CommonAdapter. Each row shows a round avatar, the
 * name with its action text, the time, the content and the post that was commented on. Tapping a
 * row opens SeeDetailActivity with the comment's article id. action and commented are protected,
 * so subclasses can change the wording and reuse the binding.
 */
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
 * 别人对我的帖子的评论：评论人、时间、内容和被评论的帖子；点一行看帖子详情
 */
public class CommentAdapter extends CommonAdapter<Comment> {

    private final Context mContext;

    public CommentAdapter(Context context, List<Comment> comments) {
        super(context, comments, R.layout.item_community_comment);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder helper, int position, final Comment item) {
        // The avatar is cropped to a circle; the default avatar chosen by the author's sex shows
        // while it loads.
        Glide.with(mContext).load(item.getAuthorIconPath())
                .placeholder(AvatarUtil.getDefaultAvatar(item.getAuthorSex()))
                .transform(new GlideCircleTransform(mContext))
                .into(helper.<ImageView>getView(R.id.iv_avatar));
        // The 'T' between the date and time in the creation value becomes a space. Without a
        // comment object, the article line is left empty.
        helper.setText(R.id.tv_name, item.getUserNickName() + action())
                .setText(R.id.tv_time, item.getCreateDateTime().replace("T", " "))
                .setText(R.id.tv_content, item.getCommentContent())
                .setText(R.id.tv_article, item.getCommentObject() == null ? "" : commented(item.getCommentObject()));
        // The listener is set on the whole row, replacing the one left by any earlier binding of
        // the recycled view.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SeeDetailActivity.class).putExtra("articleId", item.getArticleId()));
            }
        });
    }

    /**
     * 评论人名字后的动作
     */
    protected String action() {
        return " 评论了你的帖子";
    }

    /**
     * 被评论的内容
     */
    protected String commented(Comment.CommentObjectBean commentObject) {
        return "原帖：" + commentObject.getArticleTitle();
    }
}
