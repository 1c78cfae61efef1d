/*
 * A bottom-anchored, full-width dialog with one input box and a send button. Callers set the hint
 * and the send listener through chained setters, then read the trimmed text with getContent, which
 * also works after the dialog is closed.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;

/**
 * 底部弹出的回复输入框，点“发送”交给调用方的监听；关闭后仍可用 getContent() 取输入的内容
 */
public class ReplyDialog extends Dialog {

    private EditText etContent;
    private Button btnCommit;

    public ReplyDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_reply);
        // Touching outside the dialog dismisses it without sending.
        setCanceledOnTouchOutside(true);
        etContent = (EditText) findViewById(R.id.et_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with content height; setAttributes below is needed for these to take effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 弹出时直接打开软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public ReplyDialog setHintText(String hint) {
        etContent.setHint(hint);
        return this;
    }

    /**
     * The listener receives the clicked button and does not dismiss the dialog; the caller must
     * close it.
     */
    public ReplyDialog setOnBtnCommitClickListener(View.OnClickListener listener) {
        btnCommit.setOnClickListener(listener);
        return this;
    }

    public String getContent() {
        // Whitespace-only input comes back as an empty string.
        return etContent.getText().toString().trim();
    }
}
