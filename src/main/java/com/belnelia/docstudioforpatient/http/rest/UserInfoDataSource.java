/*
 * Fetches and updates profile data through a Retrofit proxy of UserInfoApi: the user's own info
 * and archives, doctor and member info, a name search and banner pictures. The constructor builds
 * the proxy from the stored base URL, GsonTool's Gson and the cookie client from OKHttpFactory.
 * Each method forwards its arguments unchanged and returns an unexecuted Call for the caller to
 * run. There is no shared instance, so each new object builds its own Retrofit.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.profile.UserInfoApi;
import com.belnelia.docstudioforpatient.model.wrapper.request.UpdateUserInfoBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArchivesResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BannerResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorUserInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserInfoResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Query;

public class UserInfoDataSource implements UserInfoApi {
    /**
     * Set by the field initializer before the constructor body reads preferences with it.
     */
    private Context mContext = BaseApplication.getApp();


    /**
     * Static and overwritten by every construction; in this class it is read only while building
     * that instance's Retrofit.
     */
    private static OkHttpClient mOkHttpClient;
    private final UserInfoApi userInfoApi;

    public UserInfoDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        // The base URL is read once here, so an existing instance keeps the value it was built
        // with.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceUtils.getString(mContext,"baseUrl",""))
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .client(mOkHttpClient)
                .build();
        // Retrofit reads query names from the annotations on UserInfoApi; the annotations repeated
        // on the overriding parameters below have no effect on the requests.
        this.userInfoApi = retrofit.create(UserInfoApi.class);
    }

    @Override
    public Call<UserInfoResponse> getUserInfo(@Query("userId") String userId) {
        return userInfoApi.getUserInfo(userId);
    }

    @Override
    public Call<ArchivesResponse> getArchviesInfo(@Query("userID") String userId, @Query("type") int medicalType, @Query("currentPage") int currentPage,
                                                  @Query("pageSize") int pageSize, @Query("dtStart") String dtStart, @Query("dtEnd") String dtEnd, @Query("checkStatus") int checkStatus) {
        // Seven arguments: the user id, then three ints (type, page, page size), then the two date
        // Strings, then checkStatus as a fourth int. Swapping any two ints or the two dates would
        // still compile.
        return userInfoApi.getArchviesInfo(userId, medicalType, currentPage, pageSize, dtStart, dtEnd, checkStatus);
    }

    @Override
    public Call<StringResponse> updateUserInfo(@Body UpdateUserInfoBody updateUserInfoBody) {
        return userInfoApi.updateUserInfo(updateUserInfoBody);
    }

    @Override
    public Call<DoctorInfoResponse> getDoctorUserInfo(@Query("doctorId") String doctorId) {
        return userInfoApi.getDoctorUserInfo(doctorId);
    }

    @Override
    public Call<MemberInfoResponse> getMemberInfo(@Query("memberId") String memberId) {
        return userInfoApi.getMemberInfo(memberId);
    }

    @Override
    public Call<DoctorUserInfoResponse> getUserName(@Query("kwd") String kwd) {
        // Sends the search keyword as given; an empty or null value is passed straight to the
        // proxy without being checked.
        return userInfoApi.getUserName(kwd);
    }

    @Override
    public Call<BannerResponse> getBannerPic(@Query("platFormId") String platFormId) {
        return userInfoApi.getBannerPic(platFormId);
    }

}
