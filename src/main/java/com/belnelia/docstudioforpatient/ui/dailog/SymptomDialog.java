/*
 * The outer instance acts only as a handle. createDialog builds and shows a second SymptomDialog
 * and keeps references to its text views. setName and setContent write into those views, and
 * stopDialog dismisses the inner dialog and clears it.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;

/**
 * 症状说明弹窗（症状名称和说明）。和 ChatHistoryDialog 一样，外层实例管理 createDialog 建出的内层对话框，
 * setName/setContent 在 createDialog 之后调用
 */
public class SymptomDialog extends Dialog {

    /**
     * The inner dialog that is actually shown. It is null before createDialog and after
     * stopDialog.
     */
    private SymptomDialog dialog = null;
    private TextView tvName;
    private TextView tvContent;

    public SymptomDialog(Context context) {
        super(context);
    }

    public SymptomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建并显示症状说明框
     */
    public void createDialog(Context context) {
        dialog = new SymptomDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_symptom);
        dialog.setCanceledOnTouchOutside(true);
        tvName = (TextView) dialog.findViewById(R.id.tv_name);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog();
            }
        });
        // Window attributes are changed after show, once the window is attached, so the width
        // setting applies to the visible dialog.
        dialog.show();

        Window win = dialog.getWindow();
        // A 40-pixel horizontal padding on the decor view leaves a margin on both sides, even
        // though the width is MATCH_PARENT.
        win.getDecorView().setPadding(40, 0, 40, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public void setName(String name) {
        // Before createDialog the view is null, and the text is dropped silently.
        if (tvName != null) {
            tvName.setText(name);
        }
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    /**
     * 关闭对话框
     */
    public void stopDialog() {
        // Calling this twice, or before createDialog, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
