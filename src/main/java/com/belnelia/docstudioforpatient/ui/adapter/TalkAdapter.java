/*
 * Binds a list of articles into feed rows that show the author's avatar, name and time, the title,
 * a body capped at two lines with a read-more bar, an image grid, and like, reply and collect
 * counters. getView reuses each row's ViewHolder, fills it from the article at that position, and
 * attaches click handlers that open the detail, author or image-pager screens. Like and collect
 * taps send a toggle request. Its callback always updates the shared Article, and it updates the
 * row's views only while the row still shows that article. The like row's tag holds the bound
 * article, and both callbacks compare against it.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Article;
import com.belnelia.docstudioforpatient.model.entities.ArticlePraise;
import com.belnelia.docstudioforpatient.model.entities.Attention;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAttentionBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.ArticlePraiseBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponse;
import com.belnelia.docstudioforpatient.ui.AllReportActivity;
import com.belnelia.docstudioforpatient.ui.GridViewImagePagerActivity;
import com.belnelia.docstudioforpatient.ui.SeeDetailActivity;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.UIUtil;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

/**
 * 说两句Adapter
 */
public class TalkAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load avatars through Glide, convert dp for text measuring, build
     * intents and start activities.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, and read on every getCount and getView call, so the caller
     * must call notifyDataSetChanged after changing the list.
     */
    private List<Article> mArticleList;
    private String moreText = "查看全部";
    private String ELLIPSIZE = "...";

    public TalkAdapter(Context context, List<Article> mArticleList) {
        this.mContext = context;
        this.mArticleList = mArticleList;
    }

    @Override
    public int getCount() {
        return mArticleList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views looked up only once. A recycled row brings
        // its ViewHolder back through the view tag, so every bind below must reset each view it
        // touches.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listview_item_talk, null);
            viewHolder.descTv = (TextView) view.findViewById(R.id.tv_desc);
            viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_concerned = (TextView) view.findViewById(R.id.tv_concerned);
            viewHolder.tv_concern = (TextView) view.findViewById(R.id.tv_concern);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.gridview = (GridView) view.findViewById(R.id.gridview);
            viewHolder.tv_collect_number = (TextView) view.findViewById(R.id.tv_collect_number);
            viewHolder.iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
            viewHolder.tv_replay_number = (TextView) view.findViewById(R.id.tv_replay_number);
            viewHolder.iv_peplay = (ImageView) view.findViewById(R.id.iv_peplay);
            viewHolder.tv_like_number = (TextView) view.findViewById(R.id.tv_like_number);
            viewHolder.iv_like = (ImageView) view.findViewById(R.id.iv_like);
            viewHolder.ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
            viewHolder.ll_replay = (LinearLayout) view.findViewById(R.id.ll_replay);
            viewHolder.ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
            viewHolder.ll_desc = (LinearLayout) view.findViewById(R.id.ll_desc);
            viewHolder.ll_readmore = (LinearLayout) view.findViewById(R.id.ll_readmore);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listeners and network callbacks created below capture this
        // row's article, not whatever the row shows later.
        final Article article = mArticleList.get(position);
//       圆形头像设置
        Glide.with(mContext)
                .load(article.getIconPath())
                .placeholder(AvatarUtil.getDefaultAvatar(article.getSex()))
                .transform(new GlideCircleTransform(mContext))
                .into(viewHolder.iv_avatar);

        viewHolder.tv_name.setText(article.getUserNickName());
        // The server time separates date and clock with a T; replacing it gives a pattern like
        // yyyy-MM-dd HH:mm:ss for display.
        viewHolder.tv_time.setText(article.getCreateDateTime().replace("T", " "));
        viewHolder.tv_title.setText(article.getArticleTitle());

        // The body is measured off-screen before the TextView lays it out. A 14dp anti-aliased
        // paint matches the body text size, and its line count decides whether the row needs the
        // read-more bar.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UIUtil.dip2px(mContext, 14));
        // The layout width is the first element of UIUtil.getScreenSize, used here as the screen
        // width. Spacing multiplier 1, extra 0 and no font padding keep the measured lines plain.
        StaticLayout layout = new StaticLayout(
                article.getArticleContext(), textPaint, UIUtil.getScreenSize(mContext)[0],
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

//        通过判断文字是否超过两行来决定是否显示阅读更多
        if (layout.getLineCount() > 2) {
            // Both branches set max lines and the bar's visibility because a recycled row may
            // still carry the cap and bar from a longer article.
            viewHolder.descTv.setMaxLines(2);
            viewHolder.ll_readmore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_readmore.setVisibility(View.GONE);
            viewHolder.descTv.setMaxLines(Integer.MAX_VALUE);
        }
        viewHolder.descTv.setText(article.getArticleContext());

        // Each bind with images gives the grid a new TalkGridViewAdapter over the article's temp
        // paths. A row without images only hides the grid.
        if (article.getFileTempPaths().size() > 0) {
            viewHolder.gridview.setVisibility(View.VISIBLE);
            TalkGridViewAdapter talkGridViewAdapter = new TalkGridViewAdapter(mContext, article.getFileTempPaths());
            viewHolder.gridview.setAdapter(talkGridViewAdapter);
        } else {
            viewHolder.gridview.setVisibility(View.GONE);
        }
        // Inside the listener, position is the tapped grid cell, not the list row, and it becomes
        // the pager's starting index.
        viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no file paths there is nothing to page through, so the tap is ignored.
                if (article == null || article.getFilePaths().size() == 0) {
                    return;
                } else {
                    Intent imagePagerIntent = new Intent(mContext, GridViewImagePagerActivity.class);
                    // The path list is cast to Serializable to travel in the intent under
                    // IMAGELIST, with the start cell under POSITION.
                    imagePagerIntent.putExtra("IMAGELIST", (Serializable) article.getFilePaths());
                    imagePagerIntent.putExtra("POSITION", position);
                    mContext.startActivity(imagePagerIntent);
                }
            }
        });

        // A zero count shows an empty label rather than "0"; the like and collect handlers take the
        // count from the article and write it back the same way.
        viewHolder.tv_collect_number.setText(article.getCollectionCount() != 0 ? article.getCollectionCount() + "" : "");
        // The icon follows the article's collected flag and the like icon follows its praised
        // flag, so a rebind after a toggle reflects the stored state.
        viewHolder.iv_collect.setImageResource(article.isIsCollection() ? R.mipmap.collect_press : R.mipmap.collect_normal);
        viewHolder.tv_replay_number.setText(article.getCommentCount() != 0 ? article.getCommentCount() + "" : "");
        viewHolder.tv_like_number.setText(article.getPraiseCount() != 0 ? article.getPraiseCount() + "" : "");
        viewHolder.iv_like.setImageResource(article.isIsPraised() ? R.mipmap.like_press : R.mipmap.like_normal);

        // A final copy lets the like and collect callbacks reach this row's views after getView
        // has returned.
        final ViewHolder holder = viewHolder;
        // Tagging the like row with the article records which article this possibly recycled row
        // shows now. Both network callbacks read this tag back to decide whether to touch the
        // views.
        viewHolder.ll_like.setTag(article);
        viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise uses type 0, and both the article id and the praised object id are
                // set to this article's id.
                ArticlePraise articlePraise = new ArticlePraise();
                articlePraise.setPraiseObjType(0);
                articlePraise.setArticleId(article.getArticleId());
                articlePraise.setPraiseObjId(article.getArticleId());
                // One request serves as both like and unlike. The callback reads the result from
                // IntResponse.Data: 0 means praised, 1 means removed, and any other value changes
                // nothing.
                new AppointmentDataSource().addArticlePraise(new ArticlePraiseBody(articlePraise))
                        .enqueue(new ResponseCallBack<IntResponse>(mContext) {
                            @Override
                            public void onSuccess(Response<IntResponse> response) {
                                int reusult = response.body().Data;
                                // The new count is derived from the article, and the views are
                                // only touched while the row still shows this article.
                                // For example, count 3 with result 0 gives "4", and count 1
                                // with result 1 gives an empty label and a stored count of 0.
                                int number = article.getPraiseCount();
                                boolean bound = holder.ll_like.getTag() == article;
                                if (reusult == 0) {
                                    //赞成功
                                    if (bound) {
                                        holder.iv_like.setImageResource(R.mipmap.like_press);
                                        holder.tv_like_number.setText((number + 1) + "");
                                    }
                                    // The article is updated even when the row has moved on, so
                                    // the next bind of this article shows the new count and icon.
                                    article.setPraiseCount(number + 1);
                                    article.setIsPraised(true);
                                } else if (reusult == 1) {
                                    //取消成功
                                    if (bound) {
                                        holder.iv_like.setImageResource(R.mipmap.like_normal);
                                        holder.tv_like_number.setText(number - 1 > 0 ? (number - 1) + "" : "");
                                    }
                                    article.setPraiseCount(number - 1 > 0 ? number - 1 : 0);
                                    article.setIsPraised(false);
                                }
                            }
                        });
            }
        });
        // Tapping the reply counter opens SeeDetailActivity with the article id, the same target
        // as tapping the body.
        viewHolder.ll_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SeeDetailActivity.class).putExtra("articleId", article.getArticleId()));
            }
        });
        viewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row holder so the callback can check the binding and update the
                // collect views.
                requestCollectData(article, holder);
            }
        });
        // Tapping the body area also opens the detail screen, which shows the full text behind the
        // two-line cap.
        viewHolder.ll_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SeeDetailActivity.class).putExtra("articleId", article.getArticleId()));
            }
        });
        viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens AllReportActivity for the article's author, keyed by userId.
                mContext.startActivity(new Intent(mContext, AllReportActivity.class).putExtra("userId", article.getUserId()));
            }
        });
        return view;
    }

    /**
     * Collecting uses the same toggle contract as praising: result 0 means collected and 1 means
     * removed, with the count again read from the article and clamped at zero when removing.
     */
    private void requestCollectData(final Article article, final ViewHolder viewHolder) {
        // The collection is sent as an Attention with type 1, using the article id as the
        // attention id.
        Attention attention = new Attention();
        attention.setAttentionId(article.getArticleId());
        attention.setAttentionType(1);

        new AppointmentDataSource().addAttention(new AddAttentionBody(attention)).enqueue(new ResponseCallBack<IntResponse>(mContext) {
            @Override
            public void onSuccess(Response<IntResponse> response) {
                int reusult = response.body().Data;
                int number = article.getCollectionCount();
                // The collect row has no tag of its own. The like row's tag, set in getView, is
                // the marker for which article the row currently shows.
                boolean bound = viewHolder.ll_like.getTag() == article;
                if (reusult == 0) {
                    //收藏成功
                    if (bound) {
                        viewHolder.iv_collect.setImageResource(R.mipmap.collect_press);
                        viewHolder.tv_collect_number.setText((number + 1) + "");
                    }
                    // Stored on the article whether or not the row is still bound, so a later
                    // rebind reads the new count and flag.
                    article.setCollectionCount(number + 1);
                    article.setIsCollection(true);
                } else if (reusult == 1) {
                    //取消成功
                    if (bound) {
                        viewHolder.iv_collect.setImageResource(R.mipmap.collect_normal);
                        viewHolder.tv_collect_number.setText(number - 1 > 0 ? (number - 1) + "" : "");
                    }
                    article.setCollectionCount(number - 1 > 0 ? number - 1 : 0);
                    article.setIsCollection(false);
                }
            }
        });
    }

    //    截取并更换样式
    private void subDescText(ViewHolder viewHolder, Article article) {
        int end = viewHolder.descTv.getLayout().getLineEnd(1);
        int subIndex = end - (ELLIPSIZE.length() + moreText.length());
        if (subIndex < article.getArticleContext().length()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(article
                    .getArticleContext(), 0, subIndex);
            spannableStringBuilder.append(ELLIPSIZE);
            spannableStringBuilder.append(moreText);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), subIndex
                    + ELLIPSIZE.length(), spannableStringBuilder.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new UnderlineSpan(), subIndex + ELLIPSIZE.length(),
                    spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.descTv.setText(spannableStringBuilder);
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. getView stores it in
     * the row's tag and reads it back when the row is recycled.
     */
    class ViewHolder {
        LinearLayout ll_like, ll_replay, ll_collect, ll_readmore, ll_desc;
        ImageView iv_like, iv_peplay, iv_collect, iv_avatar;
        TextView tv_name, tv_time, tv_concerned, tv_concern, tv_title, tv_like_number, tv_replay_number, tv_collect_number;
        GridView gridview;
        TextView descTv;
    }
}
