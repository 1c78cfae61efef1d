/*
 * Each constructor builds an AlertDialog and shows it at once. The instance holds nothing
 * afterwards, so it can be discarded. Every overload funnels into the seven-argument constructor.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框，创建即显示，点击确定回调 click()
 */
public class DialogUtils {

    public interface DialogClick {
        void click();
    }

    public DialogUtils(Context context, String title, String message, String okText, String cancelText, DialogClick dialogClick) {
        // The two-button form is always cancelable by back press.
        this(context, title, message, okText, cancelText, true, dialogClick);
    }

    /**
     * 只有一个按钮
     */
    public DialogUtils(Context context, String title, String message, String okText, boolean cancelable, DialogClick dialogClick) {
        // A null cancel text leaves out the negative button, so only OK is shown.
        this(context, title, message, okText, null, cancelable, dialogClick);
    }

    public DialogUtils(Context context, String title, String message, String okText, String cancelText, boolean cancelable, final DialogClick dialogClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dialogClick must not be null. AlertDialog closes itself after the button
                        // is tapped.
                        dialogClick.click();
                    }
                });
        if (cancelText != null) {
            // A null listener means the cancel button only closes the dialog.
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }

    /**
     * 病情自述的提示
     */
    public static void conditionDialog(Context context, String message) {
        // The single button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("我知道了", null).show();
    }
}
