/*
 * Shows the patient's discussion groups and the articles of one selected group. initView builds
 * the views, registers for bus events and calls initData. initData fetches the group list and
 * splits it into joined groups (myGroupList) and all others (moreGroupList), and the first joined
 * group becomes the header and has its articles fetched through getAllArticleListData. That method
 * shares pageIndex, pageSize and mGroupID with the refresh and load-more callbacks, so every page
 * request goes to the group last chosen. Tapping the more-groups row toggles a drop-down popup,
 * where another joined group can be picked or a join request sent for any other group.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.AddMember;
import com.belnelia.docstudioforpatient.model.entities.AllArticle;
import com.belnelia.docstudioforpatient.model.entities.Article;
import com.belnelia.docstudioforpatient.model.entities.Group;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddMemberBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AllArticleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.GroupResponse;
import com.belnelia.docstudioforpatient.ui.GroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.ViewPostsActivity;
import com.belnelia.docstudioforpatient.ui.adapter.TalkAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.AnimationUtil;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 发现
 */
@NBSInstrumented
public class FoundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener {
    private RelativeLayout mMoreGroupRl;
    private XListView mGropLv;
    private TagFlowLayout mGroupFl;
    private View mGrayLayout;
    private ImageView mPostedIv, mArrowIv;
    private PopupWindow mPopupWindow;
    /**
     * True from showPopupWindow until the popup's dismiss listener runs; onClick reads it to
     * choose between opening and closing, and startAnimation reads it to pick the arrow's rotation
     * direction.
     */
    private boolean isPopWindowShowing = false;
    private TextView mGroupNumberTV;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mEmptyLl;
    /**
     * Start offset of the popup's slide animation, set in showPopupWindow and reused by
     * closePopupWindow so the slide-out mirrors the slide-in.
     */
    int fromYDelta;
    /**
     * Groups with check status 2, in server order; popup tag positions index straight into this
     * list, and index 0 is the group loaded on start.
     */
    private ArrayList<Group> myGroupList = new ArrayList<>();
    /**
     * Every other group from the list response; tag positions in both join flows index into it.
     */
    private ArrayList<Group> moreGroupList = new ArrayList<>();
    private List<Article> mArticleList = new ArrayList<>();
    private TalkAdapter mTalkAdapter;
    /**
     * pageIndex is 1-based and advanced by onLoadMore; pageSize is both the request size and the
     * threshold for enabling load-more.
     */
    private int pageIndex = 1, pageSize = 5;
    private boolean mHaveUserNickName;
    /**
     * Position in myGroupList last chosen in the popup, used to preselect that tag when the popup
     * is rebuilt; it starts at 0, matching the group initData loads.
     */
    private int mSelectedPosition;
    /**
     * Group whose articles are shown; refresh, load-more and both click intents use it, and it
     * stays null until a joined group has been loaded.
     */
    private String mGroupID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_found);
        // Paired with the unregister in onDestroy; onMessageEvent depends on this registration to
        // reload the groups.
        EventBus.getDefault().register(this);
        mGroupNumberTV = getViewById(R.id.tv_group_number);//交流圈名字TV
        mGroupNumberTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mGroupNumberTV.getPaint().setAntiAlias(true);// 抗锯齿
        mGroupNumberTV.setOnClickListener(this);
        mGropLv = getViewById(R.id.lv_group);//交流圈listview
        // Load-more starts off and is switched on only once a first page comes back full.
        mGropLv.setPullLoadEnable(false);
        mGropLv.setXListViewListener(this);
        mTalkAdapter = new TalkAdapter(getActivity(), mArticleList);//交流圈适配器
        mGropLv.setAdapter(mTalkAdapter);
        mMoreGroupRl = getViewById(R.id.rl_more_group);//更多交流圈展示界面
        mPostedIv = getViewById(R.id.iv_posted);//已发该交流圈帖子IV
        mPostedIv.setOnClickListener(this);
        LinearLayout moreGroupLl = getViewById(R.id.ll_more_group);//更多交流圈LL
        moreGroupLl.setOnClickListener(this);
        mArrowIv = getViewById(R.id.iv_arrow);//向下箭头
        mGrayLayout = getViewById(R.id.gray_layout);//灰色遮罩view
        mGroupFl = getViewById(R.id.fl_group);//更多交流圈FL
        mEmptyLl = getViewById(R.id.ll_empty);//空View
        //刷新控件
        mSwipeRefreshLayout = getViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        initData();
    }

    private void initData() {
        // Both lists are cleared only inside the success callback, so on failure the previously
        // shown groups stay in place.
        new AppointmentDataSource().getGroupList(1).enqueue(new ResponseCallBack<GroupResponse>(getActivity()) {

            @Override
            public void onSuccess(Response<GroupResponse> response) {
                myGroupList.clear();//清空界面显示的交流圈集合
                moreGroupList.clear();//清空界面显示的交流圈集合
                List<Group> groupList = response.body().Data;
                for (Group group : groupList) {
                    if (group.getCheckStatus() == 2) {//加入成功状态
                        // Only the first joined group in the response fills the header and
                        // triggers an article fetch; later joined groups are just collected for
                        // the popup.
                        if (myGroupList.size() == 0) {//更新标题交流圈信息
                            mPostedIv.setVisibility(View.VISIBLE);
                            mEmptyLl.setVisibility(View.GONE);
                            mMoreGroupRl.setVisibility(View.VISIBLE);
                            mGroupNumberTV.setText(group.getGroupName());
                            getAllArticleListData(group.getGroupID(), false, false);
                        }
                        myGroupList.add(group);
                    } else {
                        moreGroupList.add(group);
                    }
                }

                // With no joined group, the empty view replaces the article area, and its flow
                // layout lists the other groups; tapping one asks for confirmation and then sends
                // a join request through addGroup.
                if (myGroupList.size() == 0) {//初始化更多交流圈界面
                    mPostedIv.setVisibility(View.GONE);
                    mMoreGroupRl.setVisibility(View.GONE);
                    mEmptyLl.setVisibility(View.VISIBLE);
                    mGroupFl.setAdapter(new TagAdapter<Group>(moreGroupList) {
                        @Override
                        public View getView(FlowLayout parent, int position, Group o) {
                            TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_textview_gridview, null);
                            textView.setText(o.getGroupName());
                            return textView;
                        }
                    });
                    mGroupFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, final int position, FlowLayout parent) {
                            new DialogUtils(getActivity(), "提示", "您不属于该交流圈是否向客服申请加入该交流圈？", "确定", "取消", new DialogUtils.DialogClick() {
                                @Override
                                public void click() {
                                    addGroup(moreGroupList.get(position).getGroupID());
                                }
                            });
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches one page of articles for groupID. A fresh load resets pageIndex to 1 and replaces
     * the list, while a load-more appends the page already advanced by onLoadMore.
     * isProgressShowing is handed to the callback and is true only on the popup path.
     */
    private void getAllArticleListData(final String groupID, final boolean isProgressShowing, final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // Stored before the empty check so that later refresh and load-more calls target the same
        // group.
        mGroupID = groupID;
        // With no group yet, for example a pull-to-refresh before any joined group has loaded,
        // only the spinner is stopped and no request is sent.
        if (TextUtils.isEmpty(mGroupID)) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            PreferenceUtils.putString(getActivity(), "GROUPID", groupID);
            new AppointmentDataSource().getAllArticleList(groupID, pageIndex, pageSize).enqueue(new ResponseCallBack<AllArticleResponse>(getActivity(), isProgressShowing) {

                @Override
                public void onSuccess(Response<AllArticleResponse> response) {
                    AllArticle allArticle = response.body().Data;
                    mHaveUserNickName = allArticle.isHaveUserNickName();
                    // Saved alongside GROUPID so other screens can read the last group and the
                    // nickname flag.
                    PreferenceUtils.putBoolean(getActivity(), "HAVEUSERNICKNAME", mHaveUserNickName);
                    final List<Article> articleList = allArticle.getArticleList();

                    // A short page means nothing more is available: with pageSize 5, a load-more
                    // returning 3 articles turns further pull-up loading off.
                    if (articleList.size() < pageSize) {
                        mGropLv.setPullLoadEnable(false);
                    }

                    if (isLoadMore) {//加载
                        mArticleList.addAll(articleList);
                        mTalkAdapter.notifyDataSetChanged();
                        mGropLv.stopLoadMore();
                    } else {
                        mArticleList.clear();
                        mArticleList.addAll(articleList);
                        mTalkAdapter.notifyDataSetChanged();
                        // Only a full first page turns load-more on; a first page of 4 articles
                        // leaves it off.
                        if (mArticleList.size() == pageSize) {
                            mGropLv.setPullLoadEnable(true);
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    // A failed load-more undoes the increment from onLoadMore, so the same page is
                    // asked for next time; for example, a failed request for page 3 drops
                    // pageIndex back to 2.
                    if (isLoadMore) {
                        pageIndex--;
                        mGropLv.stopLoadMore();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_group_number://交流圈名称TV
                startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("groupID", mGroupID));
                break;
            case R.id.iv_posted://已发帖子IV
                startActivity(new Intent(getActivity(), ViewPostsActivity.class).putExtra("groupId", mGroupID));
                break;
            case R.id.ll_more_group://更多交流圈展示区
                // The arrow is rotated before the popup state changes, so startAnimation sees the
                // state being left: closed rotates from 0 to 90 degrees, open rotates from 90 to
                // 0.
                startAnimation();
                if (isPopWindowShowing) {
                    closePopupWindow();
                } else {
                    showPopupWindow();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //关闭更多交流圈
    private void closePopupWindow() {
        // Needs mPopupWindow, which only showPopupWindow creates; onClick reaches this only while
        // isPopWindowShowing is true.
        mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(getActivity(), fromYDelta));
        // Dismissal waits 300 ms so the slide-out can play; the dismiss listener then resets the
        // flag and the overlays.
        mPopupWindow.getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
            }
        }, 300);
    }

    //展示更多交流圈
    private void showPopupWindow() {
        // A new popup and content view are built on each open, so the tag adapters always reflect
        // the current group lists.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.groups_layout, null);
        mPopupWindow = new PopupWindow(contentView, FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable lets an outside touch or the back key
        // dismiss the popup, which goes through the same dismiss listener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mGrayLayout.setVisibility(View.VISIBLE);
        // Measured with unspecified specs before showing, to get the slide offset; for example, a
        // content height of 200 px gives fromYDelta = -250.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        Log.i(TAG, "contentview height=" + contentHeight);
        mPopupWindow.showAsDropDown(mMoreGroupRl, 0, 0);
        ((MainActivity) getActivity()).mGrayRb.setVisibility(View.VISIBLE);
        fromYDelta = -contentHeight - 50;
        Log.i(TAG, "fromYDelta=" + fromYDelta);
        mPopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), fromYDelta));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from a tag tap, an outside touch or
                // closePopupWindow; it is called before the flag is cleared, so the arrow turns
                // back from 90 to 0.
                startAnimation();
                isPopWindowShowing = false;
                mGrayLayout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).mGrayRb.setVisibility(View.GONE);
            }
        });
        isPopWindowShowing = true;
        TagFlowLayout myGroupFL = (TagFlowLayout) contentView.findViewById(R.id.fl_myGroup);//我的交流圈
        myGroupFL.setAdapter(new TagAdapter<Group>(myGroupList) {

            @Override
            public View getView(FlowLayout parent, int position, Group group) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_textview_gridview, null);
                textView.setText(group.getGroupName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Remembered so that the next popup preselects the same group.
                mSelectedPosition = position;
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_selected_group));
                ((TextView) view).setTextColor(getResources().getColor(R.color.blue));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_normal_group));
                ((TextView) view).setTextColor(getResources().getColor(R.color.black_text3));
            }
        });
        // Restores the highlight on the last chosen group; before any choice this is index 0, the
        // group initData loaded.
        myGroupFL.getAdapter().setSelectedList(new int[]{mSelectedPosition});//设置当前选择
        //设置单个交流圈的点击事件
        myGroupFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Switches groups by fetching page 1 with the progress indicator shown; the header
                // name changes and the popup closes at once, without waiting for the result.
                getAllArticleListData(myGroupList.get(position).getGroupID(), true, false);
                mGroupNumberTV.setText(myGroupList.get(position).getGroupName());
                mPopupWindow.dismiss();
                return true;
            }
        });

        TagFlowLayout moreGroupFL = (TagFlowLayout) contentView.findViewById(R.id.fl_more_group);
        moreGroupFL.setAdapter(new TagAdapter<Group>(moreGroupList) {

            @Override
            public View getView(FlowLayout parent, int position, Group group) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.item_textview_gridview, null);
                textView.setText(group.getGroupName());
                return textView;
            }
        });
        moreGroupFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                new DialogUtils(getActivity(), "提示", "您不属于该交流圈是否向客服申请加入该交流圈？", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        addGroup(moreGroupList.get(position).getGroupID());
                    }
                });
                return true;
            }
        });
    }


    /**
     * Sends a join request for groupID; the response's Boolean Data only chooses between the
     * success and failure toasts, and the group lists are not reloaded here.
     */
    private void addGroup(String groupID) {
        AddMember addMember = new AddMember();
        addMember.setGroupId(groupID);
        new AppointmentDataSource().addMember(new AddMemberBody(addMember)).enqueue(new ResponseCallBack<BooleanResponde>(getActivity()) {

            @Override
            public void onSuccess(Response<BooleanResponde> response) {
                if (response.body().Data) {
                    ToastUtil.getNormalToast(getActivity(), "操作成功");
                } else {
                    ToastUtil.getNormalToast(getActivity(), "操作失败");
                }
            }
        });
    }

    //旋转箭头
    private void startAnimation() {
        RotateAnimation rotateAnimation = null;
        if (isPopWindowShowing) {
            rotateAnimation = new RotateAnimation(90f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0f, 90f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        // Keeps the arrow at its end angle after the 300 ms rotation, so it stays pointing at 90
        // degrees while the popup is open.
        rotateAnimation.setFillAfter(true);
        mArrowIv.startAnimation(rotateAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any bus message other than "addAttention" reloads the group list, which in turn reloads
        // the first joined group's articles.
        if (!"addAttention".equals(event.getMessage())) {
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 of the current group without a progress dialog.
        pageIndex = 1;
        getAllArticleListData(mGroupID, false, false);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the fetch; getAllArticleListData keeps this value because
        // isLoadMore is true, and it steps back on failure.
        pageIndex++;
        getAllArticleListData(mGroupID, false, true);
    }
}
