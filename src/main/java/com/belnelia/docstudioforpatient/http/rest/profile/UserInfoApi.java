/*
 * Declares Retrofit calls that read banner settings, a user's info, a doctor's info, user names
 * matching a keyword, paged medical-record detail and member info, plus one POST that sends an
 * UpdateUserInfoBody as the request body. Paths are sent exactly as written, so the mixed /Api and
 * /API prefixes reach the server unchanged. Each call builds a Call object and waits for the
 * caller to execute or enqueue it.
 */
package com.belnelia.docstudioforpatient.http.rest.profile;

import com.belnelia.docstudioforpatient.model.wrapper.request.UpdateUserInfoBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArchivesResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BannerResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorUserInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoApi {
    @GET("/Api/Adm/GetBannerSetting")
    Call<BannerResponse> getBannerPic(@Query("platFormId") String platFormId);

    @GET("/API/UserInfo/GetUserInfo")
    Call<UserInfoResponse> getUserInfo(@Query("userId") String userId);

    /**
     * The Java parameter docId is sent under the doctorId key, which is the name the server sees.
     */
    @GET("/API/SupDoctor/GetDoctorInfoNew")
    Call<DoctorInfoResponse> getDoctorUserInfo(@Query("doctorId") String docId);

    @GET("/API/UserInfo/GetUserNameByKwd")
    Call<DoctorUserInfoResponse> getUserName(@Query("kwd") String kwd);

    /**
     * The whole UpdateUserInfoBody is converted by the Retrofit converter and sent as the POST
     * body, with no query parameters.
     */
    @POST("/API/UserInfo")
    Call<StringResponse> updateUserInfo(@Body UpdateUserInfoBody UpdateUserInfoBody);

    /**
     * This call sends seven query keys. The four ints are always present, while Retrofit omits a
     * null dtStart or dtEnd. For example, ("u1", 1, 1, 10, null, null, 0) sends
     * type=1&currentPage=1&pageSize=10&checkStatus=0 with no date keys.
     */
    @GET("/API/medicalrecord/GetDetail")
    Call<ArchivesResponse> getArchviesInfo(@Query("userID") String userID,@Query("type") int type,@Query("currentPage") int currentPage,@Query("pageSize") int pageSize,@Query("dtStart") String dtStart,@Query("dtEnd") String dtEnd,@Query("checkStatus") int checkStatus);

    @GET("/Api/Member/GetMemberInfo")
    Call<MemberInfoResponse> getMemberInfo(@Query("memberId") String memberId);
}
