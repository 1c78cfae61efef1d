/*
 * Shows the users the patient follows in a list, each row with a round avatar, nickname, post
 * count and follow date; tapping a row opens AllReportActivity for that user's id. initView binds
 * the views with ButterKnife, registers with EventBus and builds the adapter over mAttentionList.
 * initData fetches the list and swaps its contents in place, so the adapter keeps the same backing
 * list. Any MessageEvent posted while the activity is registered triggers a fresh fetch, and
 * onDestroy unregisters.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.AttentionBean;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttentionResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我关注的人，点一行打开他的全部帖子；在那里取消关注后回来列表随之更新
 */
public class AttentionActivity extends BaseActivity {

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.lv_attention)
    ListView mLvAttention;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Backing list shared by the adapter and the click listener. It is only cleared and refilled,
     * never replaced, so the adapter rows and the click positions refer to the same objects.
     */
    private List<AttentionBean> mAttentionList = new ArrayList<>();
    private CommonAdapter<AttentionBean> mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy; without that pairing the bus
        // would keep a reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        mButtonLeft.setText("我的关注");
        mAdapter = new CommonAdapter<AttentionBean>(this, mAttentionList, R.layout.item_community_user) {
            @Override
            public void convert(ViewHolder helper, int position, AttentionBean item) {
                // While the icon loads, the placeholder shows a default avatar chosen by the
                // user's sex.
                Glide.with(AttentionActivity.this).load(item.getIconPath())
                        .placeholder(AvatarUtil.getDefaultAvatar(item.getSex()))
                        .transform(new GlideCircleTransform(AttentionActivity.this))
                        .into(helper.<ImageView>getView(R.id.iv_avatar));
                // The date text keeps only the part before the first "T", so "yyyy-MM-ddTHH:mm:ss"
                // shows as "yyyy-MM-dd 关注". A value with no "T" is shown whole.
                helper.setText(R.id.tv_name, item.getUserNickName())
                        .setText(R.id.tv_desc, "帖子 " + item.getArticleCount())
                        .setText(R.id.tv_time, item.getAttentionDateTime().split("T")[0] + " 关注");
            }
        };
        mLvAttention.setAdapter(mAdapter);
        mLvAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The user is read from mAttentionList at click time, so the row tapped maps to
                // the list the adapter is currently showing.
                startActivity(new Intent(AttentionActivity.this, AllReportActivity.class)
                        .putExtra("userId", mAttentionList.get(position).getUserId()));
            }
        });
    }

    @Override
    protected void initData() {
        new AppointmentDataSource().getAttentionUserList().enqueue(new ResponseCallBack<AttentionResponse>(this) {
            @Override
            public void onSuccess(Response<AttentionResponse> response) {
                mAttentionList.clear();
                mAttentionList.addAll(response.body().Data);
                mAdapter.notifyDataSetChanged();
                // Visibility is set after every refill: an empty result hides the list and shows
                // tv_empty, and a non-empty one does the reverse, so a later fetch can bring the
                // list back.
                mLvAttention.setVisibility(mAttentionList.isEmpty() ? View.GONE : View.VISIBLE);
                mTvEmpty.setVisibility(mAttentionList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.button_left)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The message text is not checked, so any MessageEvent refetches the whole list.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
