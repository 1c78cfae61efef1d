/*
 * Renders chat history messages in a multi-type list and sends taps on special messages to other
 * screens. convert gets the item view type from the MultiItemTypeSupport given to the constructor
 * and fills a header with sender name, date and time. The header is green when the sender's login
 * name equals the stored one and blue otherwise, and the date row shows only for the first message
 * of a day. The body is then filled by type: text with emoji spans, an image loaded by Glide, an
 * order card, a condition card or a date row. The message's ext JSON is parsed into HXExt for the
 * order code and condition id, and tapping an order card fetches the order and opens a screen
 * chosen by its status.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.ChatHistory;
import com.belnelia.docstudioforpatient.model.entities.HXExt;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.ui.ConditionProActivity;
import com.belnelia.docstudioforpatient.ui.ConsultOrderDetailActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;
import com.belnelia.docstudioforpatient.ui.PrescriptionDetailActivity;
import com.belnelia.docstudioforpatient.ui.ShowImageActivity;
import com.belnelia.docstudioforpatient.ui.adapter.port.MultiItemTypeSupport;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class ChatHistoryListAdapter extends MultiItemCommonAdapter<ChatHistory> {
    /**
     * Compared with each message's sender login name to choose the header colours.
     */
    private String mLoginName; // 当前登录名

    private Context context;

    public ChatHistoryListAdapter(Context context, List<ChatHistory> datas, MultiItemTypeSupport<ChatHistory>
            multiItemTypeSupport, String mLoginName) {
        super(context, datas, multiItemTypeSupport);
        this.context = context;
        this.mLoginName = mLoginName;
    }

    /**
     * 判断是否是我发送的消息
     */
    public boolean isSentFromMe(String senderLoginName) {
        // TextUtils.equals treats two nulls as equal, so a null login name also counts a message
        // with a null sender as sent from me.
        return TextUtils.equals(mLoginName, senderLoginName);
    }

    /**
     * 判断是否是当天聊天的第一个条目
     */
    public boolean isFirstItemOfTheDay(int position) {
        // The first row has no predecessor, so it always starts a day.
        if (position == 0) {
            return true;
        }

        ChatHistory chatHistory = getItem(position);
        ChatHistory chatHistoryLast = getItem(position - 1);

        // The date is the text before the first space of the formatted time; two messages with the
        // same date part and different times return false, so only the earlier one shows the date
        // row.
        String dateNow = TimeUtil.replaceTime(chatHistory.getMsgTime()).split(" ")[0];
        String dateLast = TimeUtil.replaceTime(chatHistoryLast.getMsgTime()).split(" ")[0];

        return !TextUtils.equals(dateNow, dateLast);// 说明不相等
    }

    @Override
    public void convert(ViewHolder holder, int position, ChatHistory chatHistory) {
        TextView tv = holder.getView(R.id.tv_content);
        // Comes from the same support object the base class was given, so the switch below follows
        // the row's own type.
        final int itemViewType = mMultiItemTypeSupport.getItemViewType(position, chatHistory);// position 返回的type

        // 发射时间日期-处理
        String[] times = TimeUtil.replaceTime(chatHistory.getMsgTime()).split(" ");
        try {
            holder.setText(R.id.tv_name, chatHistory.getSenderUserName()).setText(R.id.tv_date, times[0])
                    .setText(R.id.tv_time, times[1])
                    .setTextColorRes(R.id.tv_name, isSentFromMe(chatHistory.getSenderLoginName()) ?
                            R.color.colorPrimaryGreen : R.color.colorPrimaryBlue)
                    .setTextColorRes(R.id.tv_time, isSentFromMe(chatHistory.getSenderLoginName()) ?
                            R.color.colorPrimaryGreen : R.color.colorPrimaryBlue)
                    .setVisible(R.id.ll_date, isFirstItemOfTheDay(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hxExt stays null when ext is missing or not valid JSON; the click handlers for types 2
        // and 3 then do nothing.
        HXExt hxExt = null;
        Gson gson = new Gson();
        try {
            hxExt = gson.fromJson(
                    chatHistory.getExt(), HXExt.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        switch (itemViewType) {
            case 0: // 文字数据
                // A type-0 row whose msgType is none of txt, audio or video keeps whatever text tv
                // already has.
                if (TextUtils.equals("txt", chatHistory.getMsgType())) { // 文字消息-设置内容
                    try {
                        // A null message throws on toString; the catch leaves the text unchanged.
                        tv.setText(EaseSmileUtils.getSmiledText(context, chatHistory.getMsg()
                                .toString()), TextView.BufferType.SPANNABLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("audio", chatHistory.getMsgType())) { // 语音消息暂时只显示[语音消息]
                    String content = "[语音消息]";
                    tv.setText(content);
                } else if (TextUtils.equals("video", chatHistory.getMsgType())) { // 视频消息暂时只[视频消息]
                    String content = "[视频消息]";
                    tv.setText(content);
                }

                break;
            case 1: // 图片
                // The placeholder shows until Glide has loaded the path stored in the message.
                Glide.with(context).load(chatHistory.getMsg())
                        .placeholder(R.mipmap.image_chat_history_default)
                        .into((ImageView) holder.getView(R.id.iv_icon));// getMsg()中存储的是路径
                // Opens ShowImageActivity with the fixed extra url "attach" and the message's
                // path.
                holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, ShowImageActivity.class)
                                .putExtra("url", "attach")
                                .putExtra("path", chatHistory.getMsg()));
                    }
                });

                break;
            case 2: // 订单消息
                holder.setText(R.id.tv_type, chatHistory.getMsg());
                // Copied into a final local so the anonymous subscriber can capture it.
                final HXExt finalHxExt = hxExt;
                // throttleFirst lets the first click through and drops the rest for 500 ms, so a
                // quick double tap sends one detail request.
                RxView.clicks(holder.getView(R.id.ll_message)).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (finalHxExt == null) return;
                                // The ext's DATA field is used as the order code.
                                getOrderDetail(finalHxExt.DATA);
                            }
                        });
                break;
            case 3: // 病症推荐
                holder.setText(R.id.tv_type, chatHistory.getMsg());
                final HXExt finalHxExt1 = hxExt;
                RxView.clicks(holder.getView(R.id.ll_message)).throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (finalHxExt1 == null) return;
                                // Passes DATA as orderCode and CONDITION_ID as conditionId.
                                context.startActivity(new Intent(context, ConditionProActivity.class)
                                        .putExtra("orderCode", finalHxExt1.DATA)
                                        .putExtra("conditionId", finalHxExt1.CONDITION_ID));
                            }
                        });
                break;
            case 4: // 日期
                // Date rows show getDateTime rather than the formatted message time.
                holder.setText(R.id.tv_date, chatHistory.getDateTime());
                break;
        }
    }

    /**
     * Sends an asynchronous Retrofit request; on Android the callback runs on the main thread and
     * starts the next activity from the adapter's context.
     */
    private void getOrderDetail(final String ordercode) {
        PersonalDataSource personalDataSource = new PersonalDataSource();
        personalDataSource.getPatientOrderDetail(ordercode)
                .enqueue(new Callback<OrderDetailResponse>() {
                    @Override
                    public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse>
                            response) {
                        LogUtils.i("success");
                        // Retrofit gives a null body for non-2xx responses, so those fall through
                        // with no feedback.
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {
                                // Status "0" opens OrderPayActivity, "3" opens
                                // ConsultOrderDetailActivity with status, id and product name, and
                                // any other status opens PrescriptionDetailActivity; a null Data
                                // or status throws here.
                                if (response.body().Data.getOrderStatus().equals("0")) {
                                    context.startActivity(new Intent(context, OrderPayActivity.class)
                                            .putExtra("orderCode", ordercode));
                                } else if (response.body().Data.getOrderStatus().equals("3")) {
                                    context.startActivity(new Intent(context, ConsultOrderDetailActivity.class)
                                            .putExtra("orderCode", ordercode)
                                            .putExtra("orderStatus", response.body().Data.getOrderStatus())
                                            .putExtra("orderId", response.body().Data.getOrderID())
                                            .putExtra("productName", response.body().Data.getProductName()));
                                } else {
                                    context.startActivity(new Intent(context, PrescriptionDetailActivity.class)
                                            .putExtra("orderCode", ordercode));
                                }
                            } else {
                                // A response the server marks as failed shows the server's
                                // ErrorMsg as a toast.
                                ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                        // Network failures are only logged; the user sees nothing.
                        LogUtils.i("onFailure");

                    }
                });
    }
}
