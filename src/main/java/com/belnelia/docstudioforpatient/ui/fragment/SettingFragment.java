/*
 * Shows the patient's profile and settings screen: a header with avatar, name, phone and
 * membership level, and a fixed menu list whose rows open other screens. The profile always comes
 * from ACache under "userInfo" and is drawn by getUserInfo into the views that initView creates.
 * getUserInfo runs once the activity is created and again on an "UPDATE_USERINFO" broadcast. A
 * "payMemberService" EventBus message first refetches the profile from the server, rewrites the
 * cache and then redraws. The receiver and EventBus subscription added in onActivityCreated are
 * removed in onDestroyView.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserInfoResponse;
import com.belnelia.docstudioforpatient.ui.EmergencyContactActivity;
import com.belnelia.docstudioforpatient.ui.FeedBackActivity;
import com.belnelia.docstudioforpatient.ui.MemberLevelActivity;
import com.belnelia.docstudioforpatient.ui.MyAddressActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.MyQRCodeActivity;
import com.belnelia.docstudioforpatient.ui.PayMemberActivity;
import com.belnelia.docstudioforpatient.ui.SettingActivity;
import com.belnelia.docstudioforpatient.ui.UserInfoActivity;
import com.belnelia.docstudioforpatient.ui.adapter.SettingListAdapter;
import com.belnelia.docstudioforpatient.ui.base.ActivityManagement;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.ui.entry.UpdatePassWordActivity;
import com.belnelia.docstudioforpatient.ui.widget.MyListView;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

//设置界面
@NBSInstrumented
public class SettingFragment extends BaseFragment {

    /**
     * Host activity, stored in initView and used for intents, receiver registration, preferences
     * and the cache lookup.
     */
    private Context context;
    private ImageView imageHead;
    private TextView textName, textPhone;
    private MyListView listSetting;
    /**
     * Default address, empty until getUserInfo reads it from preferences; it is handed to each new
     * SettingListAdapter.
     */
    private String address = "";
    private SettingListAdapter adapter;
    private TextView mMemberLevelTv;
    private CustomProgressDialog customProgressDialog;
    /**
     * Registered on the host context in onActivityCreated and unregistered in onDestroyView.
     */
    private ReceiveBroadCast receiveBroadCast;
    private TextView mMemberTime;
    private TextView mUpdateTv;
    private ACache aCache;
    /**
     * Profile last read from the cache by getUserInfo; onClick reads its level and member id.
     */
    private UserInfo userInfo;
    private Button textMember;


    /**
     * Inflates the layout, binds the views and wires the click handlers. The list starts with an
     * adapter built from the still-empty address, which getUserInfo later replaces.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        context = getActivity();
        setContentView(R.layout.fragment_setting);
        getViewById(R.id.relative_userinfo).setOnClickListener(this);
        imageHead = (ImageView) getViewById(R.id.image_head);
        textName = (TextView) getViewById(R.id.text_name);
        textMember = (Button) getViewById(R.id.text_member);
        textPhone = (TextView) getViewById(R.id.text_phone);
        listSetting = (MyListView) getViewById(R.id.list_setting);
        listSetting.setFocusable(false);
        mMemberLevelTv = (TextView) getViewById(R.id.tv_member_level);
        mMemberTime = (TextView) getViewById(R.id.tv_memeber_time);
        mUpdateTv = (TextView) getViewById(R.id.tv_update);
        adapter = new SettingListAdapter(context, address);
        listSetting.setAdapter(adapter);
        listSetting.setFocusable(false);
        mMemberLevelTv.setOnClickListener(this);
        mUpdateTv.setOnClickListener(this);
        initData();
        listSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Positions follow the row order of SettingListAdapter: 0 orders, 1 addresses, 2
                // QR code, 3 emergency contact, 4 feedback, 5 password change, 6 settings. Any
                // other position does nothing, so this switch must change whenever the adapter's
                // rows change.
                switch (position) {
                    case 0:
                        Intent intentOrder = new Intent(context, MyOrderActivity.class);
                        intentOrder.putExtra("from", "SettingFragment");//从设置进入
                        startActivity(intentOrder);
                        break;
                    case 1://我的地址
                        Intent intentAddress = new Intent(context, MyAddressActivity.class);
                        intentAddress.putExtra("from", "SettingFragment");//从设置进入
                        startActivity(intentAddress);
                        break;
                    case 2:
                        Intent intentQR = new Intent(context, MyQRCodeActivity.class);
                        startActivity(intentQR);
                        break;
                    case 3:
                        Intent intentContact = new Intent(context, EmergencyContactActivity.class);
                        startActivity(intentContact);
                        break;
                    case 4:
                        Intent intentFeedBack = new Intent(context, FeedBackActivity.class);
                        startActivity(intentFeedBack);
                        break;
                    case 5://修改密码
                        // The password screen gets "setting" as its "from" value, not the
                        // "SettingFragment" value that the order and address screens receive.
                        startActivity(new Intent(context, UpdatePassWordActivity.class).putExtra("from", "setting"));
                        break;
                    case 6://设置
                        Intent intentSetting = new Intent(context, SettingActivity.class);
                        startActivity(intentSetting);
                        break;
                    default:
                        break;

                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });


    }


    /**
     * Runs after initView, so the views that getUserInfo fills already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("UPDATE_USERINFO");
        context.registerReceiver(receiveBroadCast, mFilter);
        EventBus.getDefault().register(this);
        // The cache must be obtained before getUserInfo reads from it; getUserInfoData later
        // writes to it too.
        aCache = ACache.get(context);
        //显示缓存的用户信息
        getUserInfo();
    }


    /**
     * Only builds the progress dialog for this fragment.
     */
    private void initData() {
        customProgressDialog = new CustomProgressDialog(context);
    }

    //显示基本 个人信息
    private void getUserInfo() {
        // With no cached entry the rest is skipped, and the header keeps the layout's defaults.
        userInfo = (UserInfo) aCache.getAsObject("userInfo");
        if (userInfo != null) {
            // The level is compared as a string, so a null level matches no branch. "1" and "2"
            // append the member end date in parentheses. Any level other than "0", "1" or "2"
            // leaves both texts as they were.
            if ("0".equals(userInfo.getMemberLevel())) {
                mMemberLevelTv.setText("普通用户");
                mMemberTime.setText("(您未购买任何会员)");
            } else if ("1".equals(userInfo.getMemberLevel())) {
                mMemberLevelTv.setText("基础会员");
                mMemberTime.setText("(到期时间:" + userInfo.getMemberEndDate() + ")");
            } else if ("2".equals(userInfo.getMemberLevel())) {
                mMemberLevelTv.setText("银级会员");
                mMemberTime.setText("(到期时间：" + userInfo.getMemberEndDate() + ")");
            }
            // setFlags replaces every paint flag with the underline flag, which clears
            // anti-aliasing, so the next line turns anti-aliasing back on.
            mMemberLevelTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            mMemberLevelTv.getPaint().setAntiAlias(true);// 抗锯齿

            // The default head image is shown until the icon loads, and the result is cropped to a
            // circle.
            Glide.with(this).load(userInfo.getIconPath())
                    .placeholder(R.mipmap.image_head_normal)
                    .transform(new GlideCircleTransform(context))
                    .into(imageHead);

            textName.setText(userInfo.getUserName());
            textPhone.setText(userInfo.getMobilePhone());
            // Read under the "address" preference key, with an empty default.
            address = PreferenceUtils.getString(context, "address", "");
            //默认地址
            adapter = new SettingListAdapter(context, address);
            listSetting.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * After confirmation, this logs out of the chat client with true as the first argument. On
     * success it clears the "cookie" preference, sets "loginStatus" to false, closes activities
     * through ActivityManagement and opens LoginActivity. On error it makes one more attempt
     * through LoginOutAgain.
     */
    private void loginOut() {
        new DialogUtils(context,
                "提示",
                "是否退出登录?",
                "确定",
                "取消", new DialogUtils.DialogClick() {
            @Override
            public void click() {
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        PreferenceUtils.putString(context, "cookie", "");
                        PreferenceUtils.putBoolean(mApp, "loginStatus", false);
                        ActivityManagement.getScreenManager().popAllActivityExceptOne(getClass());
                        Intent intentLogin = new Intent(context, LoginActivity.class);
                        startActivity(intentLogin);
                    }

                    @Override
                    public void onError(int i, String s) {
                        LoginOutAgain();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }

    /**
     * 退出登录失败时再次尝试退出
     */
    private void LoginOutAgain() {
        // The retry passes false and runs the same success steps. If it also fails, no further
        // attempt is made, and message 0 is sent to the handler, which shows the failure toast.
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                PreferenceUtils.putString(context, "cookie", "");
                PreferenceUtils.putBoolean(mApp, "loginStatus", false);
                ActivityManagement.getScreenManager().popAllActivityExceptOne(getClass());
                Intent intentLogin = new Intent(context, LoginActivity.class);
                startActivity(intentLogin);
            }

            @Override
            public void onError(int i, String s) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Created without a looper argument, so it delivers on the thread that built the fragment. It
     * reacts only to what == 0; any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtil.getNormalToast(context, "退出失败");
            }
        }
    };


    /**
     * The header row opens UserInfoActivity and the upgrade label opens PayMemberActivity. The
     * level label opens MemberLevelActivity with the member id. super.onClick runs first for any
     * base-class handling.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        if (view.getId() == R.id.relative_userinfo) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_member_level && userInfo != null) {
            Intent intent;
            // userInfo is null when no cached profile was found, and a tap is then ignored.
            // Level "0" also adds the normalUser flag.
            if ("0".equals(userInfo.getMemberLevel())) {
                intent = new Intent(getActivity(), MemberLevelActivity.class);
                intent.putExtra("memberId", userInfo.getMemberId());
                intent.putExtra("normalUser", true);
            } else {
                intent = new Intent(getActivity(), MemberLevelActivity.class);
                intent.putExtra("memberId", userInfo.getMemberId());
            }
            startActivity(intent);
        } else if (view.getId() == R.id.tv_update) {
            Intent intent = new Intent(context, PayMemberActivity.class);
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();

    }


    /**
     * Undoes both registrations from onActivityCreated. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and that exception is caught
     * here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try {
            context.unregisterReceiver(receiveBroadCast);
        } catch (IllegalArgumentException e) {
            //没有注册
        }
    }

    /**
     * Delivered on the main thread. Only the "payMemberService" message starts a refresh; all
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String eventbus = event.getMessage();
        if ("payMemberService".equals(eventbus)) {
            getUserInfoData();
        }
    }

    private void getUserInfoData() {
        // Requests the profile for the stored "userId", or an empty id if none is stored. On
        // success it stores the response Data under "userInfo" before calling getUserInfo, because
        // getUserInfo reads only from the cache. Failures are left to ResponseCallBack.
        new UserInfoDataSource().
                getUserInfo(PreferenceUtils.getString(getActivity(), "userId", ""))
                .enqueue(new ResponseCallBack<UserInfoResponse>(getActivity()) {
            @Override
            public void onSuccess(Response<UserInfoResponse> response) {
                aCache.put("userInfo", response.body().Data);
                getUserInfo();
            }
        });
    }

    /**
     * Inner class, so it can call this fragment's getUserInfo. It re-reads the cache without
     * fetching, so it shows only changes the sender has already written there.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATE_USERINFO")) {
                getUserInfo();
            }

        }
    }
}
