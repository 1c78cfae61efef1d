/*
 * Shows the user's system messages in a list, or an empty-state label when there are none.
 * initView binds the views and labels the left button, then initData requests the messages, and
 * the success callback either gives the list to the inner adapter or swaps to the empty label. The
 * adapter reuses row views through a tagged holder whose single TextView shows each message's
 * content. The lifecycle overrides pass the class name to the NBS trace engine and
 * application-state monitor around the usual super calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.MessageBean;
import com.belnelia.docstudioforpatient.model.wrapper.response.MessageResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * des:系统消息
 */
@NBSInstrumented
public class SystemMessageActivity extends BaseActivity implements TraceFieldInterface{

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.lv_message)
    ListView mLvMessage;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_message);
        // Binding must come after setContentView so the @BindView fields can find their views; the
        // next line already uses mButtonLeft.
        ButterKnife.bind(this);
        mButtonLeft.setText("系统消息");
        // The result is set as soon as the screen is built, so the caller receives RESULT_OK
        // however this activity finishes, including through the left button.
        setResult(RESULT_OK);
    }

    @Override
    protected void initData() {
        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        Call<MessageResponse> call = appointmentDataSource.getMyMessage();
        call.enqueue(new ResponseCallBack<MessageResponse>(this) {
            @Override
            public void onSuccess(Response<MessageResponse> response) {
                // The Data list is read straight from the body and used without a null check.
                List<MessageBean> messageBeanList = response.body().Data;
                // One or more messages show the list and hide the empty label; a list of size 0
                // does the reverse and leaves any earlier adapter in place.
                if (messageBeanList.size() > 0){
                    mLvMessage.setVisibility(View.VISIBLE);
                    mTvEmpty.setVisibility(View.GONE);
                    // Each successful load builds a new adapter around the returned list instead
                    // of updating an existing one.
                    mLvMessage.setAdapter(new MessageAdapter(messageBeanList));
                }else {
                    mLvMessage.setVisibility(View.GONE);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.button_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Backs the list directly with the response list; only getCount and getView supply real data.
     */
    class MessageAdapter extends BaseAdapter{
        private List<MessageBean> messageBeanList;

        public MessageAdapter(List<MessageBean> messageBeans) {
            this.messageBeanList = messageBeans;
        }

        @Override
        public int getCount() {
            return messageBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so a row is inflated and its
            // holder is stored in the tag; recycled rows take their holder back from the tag and
            // skip the view lookup.
            if (convertView == null){
                convertView = View.inflate(SystemMessageActivity.this, R.layout.item_message_listview, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Row position i indexes the message list directly, so getCount must stay equal to
            // that list's size.
            MessageBean messageBean = messageBeanList.get(i);
            viewHolder.mTvDesc.setText(messageBean.getMessageContent());
            return convertView;
        }

        /**
         * Holds the row's description view so that recycled rows do not look it up again.
         */
        class ViewHolder{
            @BindView(R.id.tv_desc)
            TextView mTvDesc;
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }
}
