/*
 * Lists the users who praised one post. initView binds the views and sets the page caption.
 * initData then reads the "articleId" extra and requests that post's praise list. On success it
 * installs a CommonAdapter over the returned list, whose convert fills each item_community_user
 * row with a round avatar, the nickname, a fixed caption and the praise time. The callback writes
 * to the ListView bound in initView, so the binding has to happen before initData sends the
 * request.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.PraiseItem;
import com.belnelia.docstudioforpatient.model.wrapper.response.PraiseResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;

import retrofit2.Response;

/**
 * 赞过这条帖子的人(帖子详情里点赞头像那一行打开，传 articleId)
 */
public class PraiseListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView and null before that; mButtonRight and mTextTitle are
     * bound but not otherwise used here.
     */
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.lv_praise)
    ListView mLvPraise;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_praise_list);
        ButterKnife.bind(this);
        mButtonLeft.setText("赞过的人");
    }

    @Override
    protected void initData() {
        // One request is sent per initData call, and each success builds a fresh adapter around
        // response.body().Data rather than updating an existing one.
        new AppointmentDataSource().getPraiseList(getIntent().getStringExtra("articleId"))
                .enqueue(new ResponseCallBack<PraiseResponse>(this) {
                    @Override
                    public void onSuccess(Response<PraiseResponse> response) {
                        mLvPraise.setAdapter(new CommonAdapter<PraiseItem>(PraiseListActivity.this, response.body().Data,
                                R.layout.item_community_user) {
                            @Override
                            public void convert(ViewHolder helper, int position, PraiseItem item) {
                                // While the avatar loads, the default picture for the user's sex
                                // stands in, and the transform crops the image to a circle.
                                Glide.with(PraiseListActivity.this).load(item.getIconPath())
                                        .placeholder(AvatarUtil.getDefaultAvatar(item.getSex()))
                                        .transform(new GlideCircleTransform(PraiseListActivity.this))
                                        .into(helper.<ImageView>getView(R.id.iv_avatar));
                                // setText returns the holder, so the three fields are chained; the
                                // time string has its "T" separator replaced by a space for
                                // display.
                                helper.setText(R.id.tv_name, item.getUserNickName())
                                        .setText(R.id.tv_desc, "赞了这条帖子")
                                        .setText(R.id.tv_time, item.getCreateDateTime().replace("T", " "));
                            }
                        });
                    }
                });
    }
}
