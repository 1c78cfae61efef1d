/*
 * Forwards the two payment calls of PayApi to a Retrofit proxy built the same way as
 * AppointmentDataSource, from the stored base URL, GsonTool's Gson and the client from
 * OKHttpFactory. It has no cached instance: each new PayDataSource builds its own Retrofit.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.pay.PayApi;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.WeiXinPayResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

public class PayDataSource implements PayApi {
    /**
     * Static, so each construction replaces it; each Retrofit keeps the client it was given.
     */
    private static OkHttpClient mOkHttpClient;

    private final PayApi payApi;
    private Context mContext = BaseApplication.getApp();

    /**
     * Reads the base URL at construction, so an object made before the preference is set keeps
     * that earlier value.
     */
    public PayDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(PreferenceUtils.getString(mContext, "baseUrl", "")).
                addConverterFactory(GsonConverterFactory.create(GsonTool.getGson())).
                client(mOkHttpClient).build();
        payApi = retrofit.create(PayApi.class);
    }


    /**
     * weiXinPay is decoded into WeiXinPayResponse while aliPay gives a StringResponse; both take
     * the same five strings in the same order as query parameters.
     */
    @Override
    public Call<WeiXinPayResponse> weiXinPay(@Query("orderCode") String orderCode,
                                             @Query("needDaiJian") String needDaiJian,
                                             @Query("daiJianFee") String daiJianFee,
                                             @Query("needInvoice") String needInvoice,
                                             @Query("invoiceRemark") String invoiceRemark) {
        return payApi.weiXinPay(orderCode, needDaiJian, daiJianFee, needInvoice,invoiceRemark);
    }

    @Override
    public Call<StringResponse> aliPay(@Query("orderCode") String orderCode,
                                       @Query("needDaiJian") String needDaiJian,
                                       @Query("daiJianFee") String daiJianFee,
                                       @Query("needInvoice") String needInvoice,
                                       @Query("invoiceRemark") String invoiceRemark) {
        return payApi.aliPay(orderCode, needDaiJian, daiJianFee, needInvoice,invoiceRemark);
    }
}
