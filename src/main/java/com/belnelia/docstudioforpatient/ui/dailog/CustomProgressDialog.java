/*
 * Loading dialog that cannot be closed by touching outside it. createDialog builds and shows a
 * second, styled instance; stopProgressDialog dismisses it and clears the reference. Each
 * controller tracks only the last dialog it created.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.belnelia.docstudioforpatient.R;

public class CustomProgressDialog extends Dialog{

	private CustomProgressDialog customProgressDialog = null;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
    
    /**
     * 创建加载框
     * @param context
     */
    public void createDialog(Context context) {
    	customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
    	customProgressDialog.setContentView(R.layout.dialog_custom);
    	customProgressDialog.setCanceledOnTouchOutside(false);
    	// The context must be an Activity or the cast throws. Showing is skipped while the
    	// activity is finishing, but the dialog is still kept, so a later stopProgressDialog is
    	// harmless.
    	if(!((Activity)context).isFinishing())
    		customProgressDialog.show();
    }
 
    /**
     * 停止加载
     */
    public void stopProgressDialog() {
    	// Only a showing dialog is dismissed and cleared; otherwise the reference is kept.
    	if (customProgressDialog != null && customProgressDialog.isShowing()) {
    		customProgressDialog.dismiss(); 
    		customProgressDialog = null;
    	}
    }
}
