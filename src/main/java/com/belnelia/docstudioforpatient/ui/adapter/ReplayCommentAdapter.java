/*
 * Supplies CommentAdapter with the wording for replies: the action text and the prefix for the
 * quoted original comment.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;

import com.belnelia.docstudioforpatient.model.entities.Comment;

import java.util.List;

/**
 * 别人对我的评论的回复：回复人、时间、回复内容和我原来的评论；点一行看帖子详情
 */
public class ReplayCommentAdapter extends CommentAdapter {

    public ReplayCommentAdapter(Context context, List<Comment> comments) {
        super(context, comments);
    }

    @Override
    protected String action() {
        return " 回复了你";
    }

    @Override
    protected String commented(Comment.CommentObjectBean commentObject) {
        // For example, a content of "hello" is shown as "我的评论：hello".
        return "我的评论：" + commentObject.getContent();
    }
}
