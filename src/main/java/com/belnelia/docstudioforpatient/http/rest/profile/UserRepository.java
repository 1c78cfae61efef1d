/*
 * Mirrors UserApi's methods with renamed parameters but the same query keys. Most methods carry
 * the same HTTP annotations and paths as UserApi. userRegister and updatePassWord have no HTTP
 * method annotation here.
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

public interface UserRepository {
    @GET("/User/CheckUserExists")
    Call<IsExistsPhoneResponse> getIsExists(@Query("phone") String userPhone);

    /**
     * This method has no HTTP annotation, unlike its UserApi twin, so the route for registration
     * is given only there.
     */
    Call<StringResponse> userRegister(RegisterBody registerBody);

    @GET("/HPN/sendVerCode")
    Call<IntResponde> getCode(@Query("phone") String phone, @Query("vercode") String vercode);

    @GET("/Common/CheckUpdate")
    Call<VersoinResponse> getVersionInfo(@Query("sysCode") int sysCode);

    Call<StringResponse> updatePassWord(@Query("MobilePhone") String phone, @Query("Vercode") String vercode, @Query("LoginPwd") String pass, @Query("ConfirmLoginPwd") String pass2);

    @GET("/HPN/sendForgetVerCode")
    Call<IntResponde> getPassCode(@Query("phone") String phone, @Query("vercode") String vercode);

    @POST("/API/HuanxinMsgHis/ImportByStr")
    Call<StringResponse> saveImMessage(@Body IMSaveBody IMSaveBody);

    /**
     * rows and sort fill the pageSize and kwd keys. The server sees only the key names, never
     * these Java names.
     */
    @GET("/Common/GetDiseaseInfo")
    Call<DiseaseResponse> getDiseaseInfo(@Query("currentPage") int page, @Query("pageSize") int rows, @Query("kwd") String sort);
}
