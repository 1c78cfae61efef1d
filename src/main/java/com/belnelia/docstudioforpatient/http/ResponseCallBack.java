/*
 * Retrofit callback base that pairs each request with a progress dialog, checks every body as a
 * BaseResponse and passes only successful ones to onSuccess. Failures toast a message chosen by
 * exception type and connectivity, stop the dialog through onFinish, then reach the overridable
 * onFailure(Throwable).
 */
package com.belnelia.docstudioforpatient.http;

import android.content.Context;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.wrapper.response.BaseResponse;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallBack<T> implements Callback<T>, OnFinishListener {

    private Context mContext;
    /**
     * Both constructors build this, so the stop calls below never meet null.
     */
    private CustomProgressDialog progressDialog = null;

    public ResponseCallBack(Context context) {
        this.mContext = context;
        progressDialog = new CustomProgressDialog(context);
        progressDialog.createDialog(context);
    }

    /**
     * With isProgress false the dialog object still exists, but createDialog is skipped.
     */
    public ResponseCallBack(Context context, boolean isProgress) {
        this.mContext = context;
        progressDialog = new CustomProgressDialog(context);
        if (isProgress)
            progressDialog.createDialog(context);
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // A ServerException shows its own message; otherwise a connected device gets server_error
        // and an offline one gets network_isnot_available.
        if (e instanceof ServerException) ToastUtil.getNormalToast(
                BaseApplication.getApp(), e.getMessage());
        else if (EaseCommonUtils.isNetWorkConnected(BaseApplication.getApp()))
            ToastUtil.getToast(BaseApplication.getApp(),
                    R.string.server_error);
        else
            ToastUtil.getToast(BaseApplication.getApp(),
                    R.string.network_isnot_available);

        onFinish();
        e.printStackTrace();
        onFailure(e);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // T must be BaseResponse or a subtype, or reading the body throws ClassCastException.
        Response<BaseResponse> rspBase = (Response<BaseResponse>) response;//统一将请求响应数据强制特为一个基带的Resposne,如果返回为空，则直接return,否则判断success字段
        // Retrofit leaves the body null for non-2xx replies, so those end here without onSuccess.
        if (rspBase.body() == null) {
            progressDialog.stopProgressDialog();
            ToastUtil.getToast(BaseApplication.getApp(),
                    R.string.server_error);
            return;
        } else if (!(rspBase.body()).IsSuccess) {
            ToastUtil.getNormalToast(BaseApplication.getApp(), rspBase.body().ErrorMsg);
            progressDialog.stopProgressDialog();
        } else {
            // Catching here keeps an exception from onSuccess from skipping the dialog stop.
            try {
                onSuccess(response);
                progressDialog.stopProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.stopProgressDialog();
            }
        }
    }

    @Override
    public void onFinish() {
        progressDialog.stopProgressDialog();
    }

    public abstract void onSuccess(Response<T> response);

    public void onFailure(Throwable e) {
    }
}
