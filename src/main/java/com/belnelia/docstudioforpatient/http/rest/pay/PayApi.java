/*
 * Declares two GET calls that ask the server for prepay information for an order, one per payment
 * channel, with identical query parameters. They differ only in response type: one returns a
 * WeiXinPayResponse, the other a plain StringResponse.
 */
package com.belnelia.docstudioforpatient.http.rest.pay;

import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.WeiXinPayResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves any query parameter whose argument is null out of the URL.
 */
public interface PayApi {

    //微信支付
    @GET("/api/WXPay/GetOrderPrepayInfo")
    Call<WeiXinPayResponse> weiXinPay(@Query("orderCode") String orderCode, @Query("needDaiJian") String needDaiJian,
                                      @Query("daiJianFee") String daiJianFee, @Query("needInvoice") String needInvoice,
                                      @Query("invoiceRemark") String invoiceRemark);

    //支付宝支付
    @GET("/api/AliPay/GetOrderPrepayInfo")
    Call<StringResponse> aliPay(@Query("orderCode") String orderCode, @Query("needDaiJian") String needDaiJian,
                                @Query("daiJianFee") String daiJianFee, @Query("needInvoice") String needInvoice,
                                @Query("invoiceRemark") String invoiceRemark);
}
