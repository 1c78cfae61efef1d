/*
 * Declares Retrofit endpoints for accounts: checking a phone, registering, requesting codes for
 * sign-up and password reset, resetting the password, checking for an update, importing chat
 * history and paging disease data. Every path starts with a slash, so Retrofit resolves it against
 * the host root of the base URL and drops any path the base URL has. Each method only builds a
 * Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.belnelia.docstudioforpatient.http.rest.profile;

import com.belnelia.docstudioforpatient.model.wrapper.request.IMSaveBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.RegisterBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.DiseaseResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.IsExistsPhoneResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.VersoinResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @GET("/User/CheckUserExists")
    Call<IsExistsPhoneResponse> getIsExists(@Query("phone") String phone);

    @POST("/User/UserRegister")
    Call<StringResponse> userRegister(@Body RegisterBody registerBody);

    /**
     * "vercode" is the picture code that the user read from /Common/GetAuthCode and typed; the
     * server checks it and then texts its own SMS code to the phone.
     */
    @GET("/HPN/sendVerCode")
    Call<IntResponde> getCode(@Query("phone") String phone, @Query("vercode") String vercode);

    /**
     * sysCode is a primitive int, so the key is always in the URL and can never be dropped the way
     * a null String would be.
     */
    @GET("/Common/CheckUpdate")
    Call<VersoinResponse> getVersionInfo(@Query("sysCode") int sysCode);

    /**
     * All four values go as query parameters of a POST with no body. The Java name LoginPwd1 fills
     * the ConfirmLoginPwd key, and Retrofit leaves any null value out of the URL.
     */
    @POST("/User/AppUserResetPwd")
    Call<StringResponse> updatePassWord(@Query("MobilePhone") String MobilePhone, @Query("Vercode") String Vercode, @Query("LoginPwd") String LoginPwd, @Query("ConfirmLoginPwd") String LoginPwd1);

    /**
     * Takes the same two query keys as getCode but targets a separate path.
     */
    @GET("/HPN/sendForgetVerCode")
    Call<IntResponde> getPassCode(@Query("phone") String phone, @Query("vercode") String vercode);

    @POST("/API/HuanxinMsgHis/ImportByStr")
    Call<StringResponse> saveImMessage(@Body IMSaveBody IMSaveBody);

    /**
     * The third argument fills the kwd key whatever its Java name. For example, (1, 20, "flu")
     * sends currentPage=1&pageSize=20&kwd=flu, and a null keyword drops kwd.
     */
    @GET("/Common/GetDiseaseInfo")
    Call<DiseaseResponse> getDiseaseInfo(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("kwd") String GimageOnly);
}
