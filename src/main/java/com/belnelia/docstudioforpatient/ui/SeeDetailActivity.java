/*
 * Shows one post and lets the reader act on it. initView binds the views and reads the "articleId"
 * extra. requestData fetches the detail, stores it in mArticleDetail and hands it to showDetail,
 * which redraws the author, body, images, counters, praise avatars and comments from scratch. Each
 * action (follow, collect, praise, comment) sends its request and on success calls requestData
 * again instead of patching the screen. onViewClicked ignores every button except back until the
 * first detail arrives, because each action reads its IDs from mArticleDetail.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.AddComment;
import com.belnelia.docstudioforpatient.model.entities.ArticleDetail;
import com.belnelia.docstudioforpatient.model.entities.ArticlePraise;
import com.belnelia.docstudioforpatient.model.entities.Attention;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAttentionBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddCommentBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.ArticlePraiseBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArticleDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ReplayAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.TalkGridViewAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.dailog.ReplyDialog;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.belnelia.docstudioforpatient.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 帖子详情：作者(可关注)、正文和图片、收藏/评论/点赞及点赞的人、评论列表(可回复、点赞、举报)；
 * 自己的帖子可以删除。由 TalkAdapter 以 articleId 打开
 */
public class SeeDetailActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in initView; several of these are also click targets routed to
     * onViewClicked.
     */
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.tv_concerned)
    TextView mTvConcerned;
    @BindView(R.id.tv_concern)
    TextView mTvConcern;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.gridview)
    GridView mGridview;
    @BindView(R.id.ll_desc)
    LinearLayout mLlDesc;
    @BindView(R.id.tv_collect_number)
    TextView mTvCollectNumber;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.tv_replay_number)
    TextView mTvReplayNumber;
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
    @BindView(R.id.ll_like_avatar)
    LinearLayout mLlLikeAvatar;
    @BindView(R.id.lv_replay)
    ListView mLvReplay;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.line_empty)
    View mLineEmpty;
    @BindView(R.id.ll_readmore)
    LinearLayout mLlReadmore;
    @BindView(R.id.like_divider)
    View mLikeDivider;

    /**
     * 评论或回复时弹出的输入框(ReplayAdapter 回复评论时也用它)
     */
    public ReplyDialog mReplyDialog;
    /**
     * 最近一次取到的帖子详情
     */
    public ArticleDetail mArticleDetail;

    /**
     * Read once in initView and reused by every requestData call, including the refreshes after
     * actions.
     */
    private String mArticleId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_see_detail);
        ButterKnife.bind(this);
        mButtonLeft.setText("详情");
        mButtonRight.setVisibility(View.GONE);
        mArticleId = getIntent().getStringExtra("articleId");
        // The grid gets an adapter only in showDetail, so mArticleDetail is set by the time an
        // image can be tapped. The pager receives getFilePaths, cast to Serializable for the
        // extra, together with the tapped index.
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SeeDetailActivity.this, GridViewImagePagerActivity.class)
                        .putExtra("IMAGELIST", (Serializable) mArticleDetail.getFilePaths())
                        .putExtra("POSITION", position));
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * 取帖子详情并刷新整个页面(评论、点赞、收藏、关注后都重新取)
     */
    public void requestData() {
        // Each call sends a new request, and each reply replaces mArticleDetail and redraws the
        // whole page.
        new AppointmentDataSource().getArticleDetail(mArticleId).enqueue(new ResponseCallBack<ArticleDetailResponse>(this) {
            @Override
            public void onSuccess(Response<ArticleDetailResponse> response) {
                mArticleDetail = response.body().Data;
                showDetail(mArticleDetail);
            }
        });
    }

    /**
     * Rebuilds every part of the page from detail, so it can run any number of times: visibilities
     * are set in both branches, and the avatar row and comment list are replaced rather than added
     * to.
     */
    private void showDetail(ArticleDetail detail) {
        Glide.with(this).load(detail.getIconPath())
                .placeholder(AvatarUtil.getDefaultAvatar(detail.getSex()))
                .transform(new GlideCircleTransform(this))
                .into(mIvAvatar);
        mTvName.setText(detail.getUserNickName());
        // The server time's "T" separator becomes a space for display.
        mTvTime.setText(detail.getCreateDateTime().replace("T", " "));
        // 自己的帖子：不显示关注，右上角可删除
        if (detail.isIsSelf()) {
            mTvConcerned.setVisibility(View.GONE);
            mTvConcern.setVisibility(View.GONE);
            // On the viewer's own post the right button becomes the delete action that
            // onViewClicked handles.
            mButtonRight.setText("删除");
            mButtonRight.setVisibility(View.VISIBLE);
        } else {
            // On another user's post exactly one of the followed and follow labels is visible,
            // chosen by isIsAttention.
            mTvConcerned.setVisibility(detail.isIsAttention() ? View.VISIBLE : View.GONE);
            mTvConcern.setVisibility(detail.isIsAttention() ? View.GONE : View.VISIBLE);
            mButtonRight.setVisibility(View.GONE);
        }
        mTvTitle.setText(detail.getArticleTitle());
        mTvDesc.setText(detail.getArticleContext());
        // A null or empty image list hides the grid; otherwise a new TalkGridViewAdapter is
        // installed over the temp paths.
        if (detail.getFileTempPaths() != null && detail.getFileTempPaths().size() > 0) {
            mGridview.setVisibility(View.VISIBLE);
            mGridview.setAdapter(new TalkGridViewAdapter(this, detail.getFileTempPaths()));
        } else {
            mGridview.setVisibility(View.GONE);
        }
        // 数量为 0 时不显示数字，同 TalkAdapter
        mTvCollectNumber.setText(detail.getCollectionCount() != 0 ? detail.getCollectionCount() + "" : "");
        // The collect and praise icons switch between their pressed and normal images by the
        // detail's isIsCollection and isIsPraised flags.
        mIvCollect.setImageResource(detail.isIsCollection() ? R.mipmap.collect_press : R.mipmap.collect_normal);
        mTvReplayNumber.setText(detail.getCommentCount() != 0 ? detail.getCommentCount() + "" : "");
        mTvLikeNumber.setText(detail.getPraiseCount() != 0 ? detail.getPraiseCount() + "" : "");
        mIvLike.setImageResource(detail.isIsPraised() ? R.mipmap.like_press : R.mipmap.like_normal);
        showPraiseUsers(detail.getPraiseUsers());

        // A missing comment list is treated as empty, so the adapter, the empty label and its line
        // all get a non-null list; with 0 comments both empty views show.
        List<ArticleDetail.CommentListBean> comments = detail.getCommentList() == null
                ? new ArrayList<ArticleDetail.CommentListBean>() : detail.getCommentList();
        mLvReplay.setAdapter(new ReplayAdapter(this, comments));
        mTvEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        mLineEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 点赞的人的头像排成一行，没人点赞时连同分隔线一起隐藏
     */
    private void showPraiseUsers(List<ArticleDetail.PraiseUsersBean> praiseUsers) {
        // Old avatars are removed first so that repeated refreshes do not stack duplicates.
        mLlLikeAvatar.removeAllViews();
        boolean none = praiseUsers == null || praiseUsers.isEmpty();
        mLlLikeAvatar.setVisibility(none ? View.GONE : View.VISIBLE);
        mLikeDivider.setVisibility(none ? View.GONE : View.VISIBLE);
        if (none) {
            return;
        }
        // Sizes are converted from dp for the device. Each avatar is a 28dp square followed by a
        // 6dp gap, so 3 praising users take about 102dp of row width.
        int size = UIUtil.dip2px(this, 28);
        for (ArticleDetail.PraiseUsersBean user : praiseUsers) {
            ImageView avatar = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = UIUtil.dip2px(this, 6);
            mLlLikeAvatar.addView(avatar, params);
            Glide.with(this).load(user.getIconPath())
                    .placeholder(AvatarUtil.getDefaultAvatar(user.getSex()))
                    .transform(new GlideCircleTransform(this))
                    .into(avatar);
        }
    }

    /**
     * One handler serves every view listed here; ButterKnife routes clicks on these IDs to it.
     */
    @OnClick({R.id.button_left, R.id.button_right, R.id.iv_avatar, R.id.tv_concerned, R.id.tv_concern, R.id.ll_collect,
            R.id.ll_replay, R.id.ll_like, R.id.ll_like_avatar})
    public void onViewClicked(View view) {
        // Back is handled before the null check, so the page can be left while the detail is still
        // loading.
        if (view.getId() == R.id.button_left) {
            finish();
            return;
        }
        // 详情还没取到时别的按钮都不响应
        if (mArticleDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.button_right:
                // Deleting asks for confirmation first; only the confirm callback runs
                // deleteArticle.
                new DialogUtils(this, "提示", "确定删除这条帖子？", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        deleteArticle();
                    }
                });
                break;
            case R.id.iv_avatar:
                // The author's avatar opens AllReportActivity for that user ID.
                startActivity(new Intent(this, AllReportActivity.class).putExtra("userId", mArticleDetail.getUserId()));
                break;
            case R.id.tv_concerned:
                // Unfollowing asks first and following below does not; both send the same type 0
                // request with the author's ID.
                new DialogUtils(this, "", "确定不再关注此人？", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        addAttention(mArticleDetail.getUserId(), 0);
                    }
                });
                break;
            case R.id.tv_concern:
                addAttention(mArticleDetail.getUserId(), 0);
                break;
            case R.id.ll_collect:
                addAttention(mArticleDetail.getArticleId(), 1);
                break;
            case R.id.ll_replay:
                showReplyDialog();
                break;
            case R.id.ll_like:
                addPraise();
                break;
            case R.id.ll_like_avatar:
                // The avatar row opens the full praise list for this post.
                startActivity(new Intent(this, PraiseListActivity.class).putExtra("articleId", mArticleDetail.getArticleId()));
                break;
        }
    }

    /**
     * 关注作者(类型 0，传用户 id)或收藏帖子(类型 1，传帖子 id)，服务端按开关处理；关注变化通知“我的”页
     */
    private void addAttention(String attentionId, final int attentionType) {
        // The same Attention body serves both follow and collect; only attentionId and
        // attentionType differ.
        Attention attention = new Attention();
        attention.setAttentionId(attentionId);
        attention.setAttentionType(attentionType);
        new AppointmentDataSource().addAttention(new AddAttentionBody(attention)).enqueue(new ResponseCallBack<IntResponse>(this) {
            @Override
            public void onSuccess(Response<IntResponse> response) {
                // Only follow changes are broadcast; collecting a post just refreshes this page.
                if (attentionType == 0) {
                    EventBus.getDefault().post(new MessageEvent("addAttention"));
                }
                requestData();
            }
        });
    }

    /**
     * Praises the post itself: type 0, with the post ID used as both the article and the praised
     * object. Success triggers a refresh so the count and icon come from the server.
     */
    private void addPraise() {
        ArticlePraise articlePraise = new ArticlePraise();
        articlePraise.setPraiseObjType(0);
        articlePraise.setArticleId(mArticleDetail.getArticleId());
        articlePraise.setPraiseObjId(mArticleDetail.getArticleId());
        new AppointmentDataSource().addArticlePraise(new ArticlePraiseBody(articlePraise)).enqueue(new ResponseCallBack<IntResponse>(this) {
            @Override
            public void onSuccess(Response<IntResponse> response) {
                requestData();
            }
        });
    }

    private void showReplyDialog() {
        // A new dialog is made each time the reply box opens and is kept in mReplyDialog so the
        // commit listener can read its content.
        mReplyDialog = new ReplyDialog(this);
        mReplyDialog.setHintText("写评论...").setOnBtnCommitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is refused, and the dialog stays open so the user can
                // keep typing.
                if (TextUtils.isEmpty(mReplyDialog.getContent())) {
                    ToastUtil.getNormalToast(SeeDetailActivity.this, "评论不能为空");
                    return;
                }
                // The dialog is closed before the request goes out, so a slow reply leaves no
                // dialog on screen.
                mReplyDialog.dismiss();
                addComment(mReplyDialog.getContent());
            }
        }).show();
    }

    /**
     * 评论帖子(类型 0，评论对象就是帖子)
     */
    private void addComment(String content) {
        // Type 0, with the post ID as both the article and the comment object, marks a top-level
        // comment on the post.
        AddComment addComment = new AddComment();
        addComment.setCommentType(0);
        addComment.setArticleId(mArticleDetail.getArticleId());
        addComment.setCommentObjId(mArticleDetail.getArticleId());
        addComment.setCommentContent(content);
        new AppointmentDataSource().addComment(new AddCommentBody(addComment)).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                // Data tells whether the server stored the comment: true refreshes the page, and
                // false shows a toast and leaves the page as it is.
                if (response.body().Data) {
                    requestData();
                } else {
                    ToastUtil.getNormalToast(SeeDetailActivity.this, "评论失败");
                }
            }
        });
    }

    private void deleteArticle() {
        // On success the post no longer exists, so after the toast and the event the activity
        // finishes; on false it stays open.
        new AppointmentDataSource().deleteArticle(mArticleDetail.getArticleId()).enqueue(new ResponseCallBack<BooleanResponde>(this) {
            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                if (response.body().Data) {
                    ToastUtil.getNormalToast(SeeDetailActivity.this, "删除成功");
                    // 各帖子列表收到后重新加载
                    EventBus.getDefault().post(new MessageEvent("deleteArticle"));
                    finish();
                } else {
                    ToastUtil.getNormalToast(SeeDetailActivity.this, "删除失败");
                }
            }
        });
    }
}
