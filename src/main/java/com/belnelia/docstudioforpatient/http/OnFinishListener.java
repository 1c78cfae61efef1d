/*
 * Single callback that ResponseCallBack implements to dismiss its progress dialog.
 */
package com.belnelia.docstudioforpatient.http;

public interface OnFinishListener {

    void onFinish();

}
