/*
 * Shows an article's comments and handles what a user can do with each one: open the commenter's
 * profile, report the comment, reply to it, and like or unlike it. getView builds the name line
 * from HTML anchors and swaps their link spans for FeedTextViewURLSpan, so tapping a name opens
 * AllReportActivity for that user. Replies, reports and likes each send a request through
 * AppointmentDataSource. A successful reply makes SeeDetailActivity reload, while a like updates
 * the row in place. Several paths cast the context to SeeDetailActivity, so the adapter must be
 * built with that activity as its context.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.AddAccusation;
import com.belnelia.docstudioforpatient.model.entities.AddComment;
import com.belnelia.docstudioforpatient.model.entities.ArticleDetail;
import com.belnelia.docstudioforpatient.model.entities.ArticlePraise;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAccusationBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddCommentBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.ArticlePraiseBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponse;
import com.belnelia.docstudioforpatient.ui.AllReportActivity;
import com.belnelia.docstudioforpatient.ui.SeeDetailActivity;
import com.belnelia.docstudioforpatient.ui.dailog.ReplyDialog;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import retrofit2.Response;

public class ReplayAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; the like handler writes the new praise state back into these beans, so a
     * row that is bound again later shows it.
     */
    private List<ArticleDetail.CommentListBean> mCommentListBeanList;

    public ReplayAdapter(Context context, List<ArticleDetail.CommentListBean> commentList) {
        mContext = context;
        mCommentListBeanList = commentList;
    }

    @Override
    public int getCount() {
        return mCommentListBeanList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_replay_listview, null);
            // ButterKnife binds the row's views into the holder once, when the row is inflated;
            // recycled rows get the holder back from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArticleDetail.CommentListBean commentListBean = mCommentListBeanList.get(position);
        Glide.with(mContext).load(commentListBean.getIconPath()).placeholder(AvatarUtil.getDefaultAvatar(commentListBean.getSex())).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(holder.mIvAvatar);
        // The timestamp separates date and time with a T, and swapping it for a space gives the
        // display form.
        holder.mTvTime.setText(commentListBean.getCreateDateTime().replace("T", " "));
        // A zero count is shown as empty text rather than 0. addPraise reads this text back and
        // treats empty as zero, so the displayed text is the count it updates from.
        holder.mTvLikeNumber.setText(commentListBean.getPraiseCount() != 0 ? commentListBean.getPraiseCount() + "" : "");
        holder.mIvLike.setImageResource(commentListBean.isIsPraised() ? R.mipmap.like_press : R.mipmap.like_normal);
        ArticleDetail.CommentListBean.CommentObjectBean commentObject = commentListBean.getCommentObject();
        StringBuilder actionText = new StringBuilder();
        // The commenter's name is wrapped in an anchor whose href is the marker 'name'. The marker
        // is not an address; it tells FeedTextViewURLSpan which user id to open.
        actionText.append("<a style=\"text-decoration:none;\" href='name' ><font color='#3399ff'>" + commentListBean.getUserNickName() + "</font></a>");
        // Comment type "1" is a reply, so the text gets a second anchor, marked 'toName', around
        // the replied-to user. Other types show only the commenter.
        if ("1".equals(commentListBean.getCommentType())) {//回复
            actionText.append("回复");
            actionText.append("<font color='#3399ff'><a style=\"text-decoration:none;\" href='toName'>" + commentObject.getUserNickName() + "</a></font>");
        }
        holder.mTvName.setText(Html.fromHtml(actionText.toString()));
        // The comment body is appended as plain text after the anchors, so no link span covers it.
        holder.mTvName.append(":    " + commentListBean.getCommentContent());
        holder.mTvName.setMovementMethod(LinkMovementMethod.getInstance());
        /* 设置URLSpan */
        CharSequence text = holder.mTvName.getText();
        int ends = text.length();
        // append and setMovementMethod leave the TextView holding spannable text, which this cast
        // relies on. The URLSpans read from it are the one or two anchors made by fromHtml.
        Spannable spannable = (Spannable) holder.mTvName.getText();
        URLSpan[] urlspan = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        // Clearing every span also removes the HTML font colours.
        // FeedTextViewURLSpan.updateDrawState sets the colour again, and only the replacement link
        // spans are added back.
        stylesBuilder.clearSpans();
        // Each anchor's span is replaced over the same character range; for example, a reply gets
        // two spans, one over each name. Both user ids go to each span, which picks one by its
        // marker.
        for (URLSpan url : urlspan) {
            FeedTextViewURLSpan myURLSpan = new FeedTextViewURLSpan(url.getURL(), mContext, commentListBean.getUserId(), commentObject.getUserId());
            stylesBuilder.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mTvName.setText(stylesBuilder);
        /* 使下面的方法失效*/
        holder.mTvName.setFocusable(false);
        // These focus and click calls must come after setMovementMethod, which switches those
        // states on; placed earlier, they would be overridden.
        holder.mTvName.setClickable(false);
        holder.mTvName.setLongClickable(false);
        // Comment reports use accusation type 2, and the dialog collects the reason before
        // anything is sent.
        holder.mLlInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reportDialog(2, commentListBean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The reply dialog is stored on the activity because the commit listener reads its content
        // back through that field. Each tap replaces any earlier dialog.
        holder.mLlReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((SeeDetailActivity) mContext).mReplyDialog = new ReplyDialog(mContext);
                ((SeeDetailActivity) mContext).mReplyDialog.setHintText("回复...").setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Empty input only shows a toast and keeps the dialog open; nothing is
                        // sent.
                        if (TextUtils.isEmpty(((SeeDetailActivity) mContext).mReplyDialog.getContent())) {
                            ToastUtil.getNormalToast(mContext, "评论不能为空");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        ((SeeDetailActivity) mContext).mReplyDialog.dismiss();
                        // Replies made from this button always use comment type 1 and target the
                        // tapped comment's id.
                        replayData(((SeeDetailActivity) mContext).mReplyDialog.getContent(), 1, commentListBean);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                addPraise(commentListBean, holder);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The avatar opens the same profile screen as the commenter's name span.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mContext.startActivity(new Intent(mContext, AllReportActivity.class).putExtra("userId",commentListBean.getUserId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }



    /**
     * 回复自己以及回复他人
     *
     * @param commentContent
     * @param commentType
     */
    public void replayData(String commentContent, int commentType, ArticleDetail.CommentListBean commentListBean) {
        // The request takes its type from the caller, the article id from the activity's loaded
        // detail, and the tapped comment's id as the object commented on.
        AddComment addComment = new AddComment();
        addComment.setCommentType(commentType);
        addComment.setArticleId(((SeeDetailActivity) mContext).mArticleDetail.getArticleId());
        addComment.setCommentObjId(commentListBean.getArticleCommentId());
        addComment.setCommentContent(commentContent);
        new AppointmentDataSource().addComment(new AddCommentBody(addComment)).enqueue(new ResponseCallBack<BooleanResponde>(mContext) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                boolean result = response.body().Data;
                // On success the activity requests its data again instead of adding the reply
                // here; a false result only shows a toast.
                if (result) {
                    ((SeeDetailActivity) mContext).requestData();
                } else {
                    ToastUtil.getNormalToast(mContext, "评论失败");
                }
            }
        });
    }

    /**
     * 举报dialog
     *
     * @param accusationType
     */
    private void reportDialog(final int accusationType, final ArticleDetail.CommentListBean commentListBean) {
        // The dialog is shown before its listeners are attached; cancel closes it without sending
        // anything.
        View dialogView = View.inflate(mContext, R.layout.dialog_report, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final EditText contentEt = (EditText) dialogView.findViewById(R.id.et_content);
        TextView submitTv = (TextView) dialogView.findViewById(R.id.tv_submit);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.tv_cancel);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                alertDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String content = contentEt.getText().toString();
                // A reason shorter than 4 characters is rejected and the dialog stays open; for
                // example, "abc" shows the toast and "abcd" is sent.
                if (content.length() < 4) {
                    ToastUtil.getNormalToast(mContext, "输入内容不少于4个字");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The request is sent before the dialog closes, and its result only decides
                // between a success toast and a failure toast.
                submitReportContent(accusationType, content, commentListBean);
                alertDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 举报
     *
     * @param type
     * @param accDescription
     * @param commentListBean
     */
    private void submitReportContent(int type, String accDescription, ArticleDetail.CommentListBean commentListBean) {
        AddAccusation addAccusation = new AddAccusation();
        addAccusation.setAccusationType(type);
        addAccusation.setAccObjId(commentListBean.getArticleCommentId());
        addAccusation.setAccDesc(accDescription);
        new AppointmentDataSource().addAccusation(new AddAccusationBody(addAccusation)).enqueue(new ResponseCallBack<BooleanResponde>(mContext) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                if (response.body().Data) {
                    ToastUtil.getNormalToast(mContext, "举报成功");
                } else {
                    ToastUtil.getNormalToast(mContext, "举报失败");
                }
            }
        });
    }


    /**
     * Holds one row's views; ReplayAdapter$ViewHolder_ViewBinding fills these fields when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ll_info)
        LinearLayout mLlInfo;
        @BindView(R.id.iv_inform)
        ImageView mIvInform;
        @BindView(R.id.ll_inform)
        LinearLayout mLlInform;
        @BindView(R.id.iv_peplay)
        ImageView mIvPeplay;
        @BindView(R.id.ll_replay)
        LinearLayout mLlReplay;
        @BindView(R.id.tv_like_number)
        TextView mTvLikeNumber;
        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.ll_like)
        LinearLayout mLlLike;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Takes the place of the HTML anchor spans in the name line. Its marker string decides both
     * the drawing colour and which of the two user ids a tap opens.
     */
    @NBSInstrumented
    private class FeedTextViewURLSpan extends ClickableSpan {

        private String clickString;
        private Context context;
        private String userId;
        private String commentUserId;

        public FeedTextViewURLSpan(String clickString, Context context, String userId, String commentUserId) {
            this.clickString = clickString;
            this.context = context;
            this.userId = userId;
            this.commentUserId = commentUserId;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The ClickableSpan default is not called, so colour and underline come only from
            // here. Both markers get the same blue, and any other marker keeps the paint's current
            // colour.
            ds.setUnderlineText(false);// 去掉下划线
            if (clickString.equals("toName")) {
                ds.setColor(context.getResources().getColor(R.color.blue));//设置字体颜色

            } else if (clickString.equals("name")) {
                ds.setColor(context.getResources().getColor(R.color.blue));


            }
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // 'toName' opens the replied-to user and 'name' opens the commenter; any other marker
            // does nothing.
            if (clickString.equals("toName")) {//  跳转被回复用户的个人界面
               context.startActivity(new Intent(context, AllReportActivity.class).putExtra("userId", commentUserId));
            } else if (clickString.equals("name")) {//  跳转评论用户的个人界面
               context.startActivity(new Intent(context, AllReportActivity.class).putExtra("userId", userId));

            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * 点赞
     *
     * @param commentListBean
     * @param viewHolder
     */
    private void addPraise(final ArticleDetail.CommentListBean commentListBean, final ViewHolder viewHolder) {
        // Sends a like toggle for the comment and, on success, updates the row and the bean
        // directly instead of reloading.
        ArticlePraise articlePraise = new ArticlePraise();
        articlePraise.setPraiseObjType(1);
        articlePraise.setArticleId(commentListBean.getArticleCommentId());
        articlePraise.setPraiseObjId(commentListBean.getArticleCommentId());
        new AppointmentDataSource().addArticlePraise(new ArticlePraiseBody(articlePraise)).enqueue(new ResponseCallBack<IntResponse>(mContext) {
            @Override
            public void onSuccess(Response<IntResponse> response) {
                // The result tells which way the toggle went: 0 means the comment is now liked and
                // 1 means the like was removed. Any other value leaves everything unchanged.
                int reusult = response.body().Data;
                int number;
                // The current count is parsed from the displayed text, with empty meaning 0. For
                // example, "3" becomes 4 after a like and 2 after an unlike; "1" after an unlike
                // shows empty text while the bean stores 0.
                if (TextUtils.isEmpty(viewHolder.mTvLikeNumber.getText().toString())) {
                    number = 0;
                } else {
                    number = Integer.parseInt(viewHolder.mTvLikeNumber.getText().toString());
                }
                if (reusult == 0) {
                    viewHolder.mIvLike.setImageResource(R.mipmap.like_press);
                    viewHolder.mTvLikeNumber.setText((number + 1) + "");
                    commentListBean.setIsPraised(true);
                    commentListBean.setPraiseCount(number + 1);
                } else if (reusult == 1) {
                    viewHolder.mIvLike.setImageResource(R.mipmap.like_normal);
                    viewHolder.mTvLikeNumber.setText((number - 1) != 0 ? ((number - 1) + "") : "");
                    commentListBean.setIsPraised(false);
                    commentListBean.setPraiseCount(number - 1);
                }
            }
        });
    }
}
