/*
 * Customer-service dialog for contacting support or placing an order. The instance that
 * createDialog is called on acts as a controller: it builds a second BlueDialog, shows it, keeps
 * it in a field and handles the clicks from that dialog's views. Consult opens the chat screen
 * with a fixed service contact. Call asks for confirmation and then opens the dialer. Order runs
 * the stored callback and closes the dialog.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BlueDialog extends Dialog implements View.OnClickListener {

    /**
     * The dialog that createDialog builds and shows; stopProgressDialog dismisses this one, not
     * the controller instance.
     */
    private BlueDialog dialog = null;
    private Context context;
    private TextView tvConsult;
    private TextView tvCall;
    private Button btnOrder;
    OrderInterface orderInterface;

    public BlueDialog(Context context) {
        super(context);
    }

    public BlueDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建并显示对话框
     *
     * @param context
     * @param inter
     */
    public void createDialog(Context context, OrderInterface inter) {
        // Kept so that onClick can start activities after this method returns.
        this.context = context;
        this.orderInterface = inter;

        dialog = new BlueDialog(context);
        dialog.setContentView(R.layout.dialog_blue);
        dialog.setCanceledOnTouchOutside(true);

        // Views are looked up on the new dialog, so their clicks come back to this controller's
        // onClick.
        initView(dialog);


        dialog.show();

        Window win = dialog.getWindow();
        win.getDecorView().setTop(200);
        WindowManager.LayoutParams lp = win.getAttributes();

        // Sized after show(): full screen width and 80% of screen height. Example: a 1080x1920
        // screen gives 1080x1536.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 1);
        lp.height = (int) (d.heightPixels * 0.8);

        win.setAttributes(lp);

    }


    private void initView(BlueDialog dialog) {

        tvConsult = dialog.findViewById(R.id.tv_consult);
        tvConsult.setOnClickListener(this);

        tvCall = dialog.findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);

        btnOrder = dialog.findViewById(R.id.btn_order);
        btnOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click-trace hooks: the enter call here and the exit call after the switch bracket every
        // click, whichever case runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.tv_consult://咨询
                // The fixed service id and name are passed both as plain extras and inside a
                // DoctorConsult object, with empty icon path and service id.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", "st001");
                intent.putExtra("userName", "平台客服");
                DoctorConsult doctorConsult = new DoctorConsult();
                doctorConsult.setDoctorID("st001");
                doctorConsult.setIconPath("");
                doctorConsult.setLoginName("平台客服");
                doctorConsult.setTWDoctorServiceId("");
                doctorConsult.setDocName("平台客服");
                intent.putExtra("doctorConsult", doctorConsult);
                context.startActivity(intent);
                break;

            case R.id.tv_call://拨打电话
                // Asks for confirmation, then opens the dialer on the number; ACTION_DIAL needs no
                // CALL_PHONE permission.
                new DialogUtils(context, "提示", "是否拨打客服电话?", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        Intent intent1 = new Intent("android.intent.action.DIAL", Uri.parse("tel:400 555 0100"));
                        context.startActivity(intent1); //内部类
                    }
                });
                break;

            case R.id.btn_order://添加订单
                // With no callback set, the click does nothing and the dialog stays open.
                if (orderInterface != null) {
                    orderInterface.order();
                    stopProgressDialog();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 关闭对话框
     */
    public void stopProgressDialog() {
        // Clearing the field makes repeated calls no-ops; createDialog must run again to show the
        // dialog again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 点击事件回调
     */
    public interface OrderInterface {
        void order();
    }

    /**
     * Replaces the callback. onClick reads the field at click time, so this can be called before
     * or after createDialog.
     */
    public void order(OrderInterface inter) {
        orderInterface = inter;
    }

}
