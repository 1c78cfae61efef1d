/*
 * Serves account calls through a Retrofit proxy of UserApi: verification codes, registration, a
 * phone-existence check, password change, disease and version lookups, and saving IM messages. The
 * class implements UserRepository rather than UserApi, so each method it overrides must also exist
 * with a matching signature on UserApi for the forwarding calls to compile. It offers a lazily
 * created shared instance, and the constructor builds the proxy once from the stored base URL,
 * GsonTool's Gson and the cookie client from OKHttpFactory.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.profile.UserApi;
import com.belnelia.docstudioforpatient.http.rest.profile.UserRepository;
import com.belnelia.docstudioforpatient.model.wrapper.request.IMSaveBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.RegisterBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.DiseaseResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.IsExistsPhoneResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.VersoinResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Query;

public class UserDataSource implements UserRepository {


    /**
     * Shared object, assigned only inside getInstance.
     */
    private static UserDataSource instance;

    /**
     * Set by the field initializer before the constructor body reads preferences with it.
     */
    private Context mContext = BaseApplication.getApp();
    private final UserApi userApi;

    /**
     * Static, so each construction replaces it; it is read only while building that instance's
     * Retrofit.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * The second null check inside the class lock stops a thread that waited there from creating
     * another object; later calls return the first one built.
     */
    public static UserDataSource getInstance() {
        if (instance == null) {
            synchronized (UserDataSource.class) {
                if (instance == null) {
                    instance = new UserDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so extra instances can still be made beside the shared one, each with its own proxy
     * and freshly read base URL.
     */
    public UserDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceUtils.getString(mContext,"baseUrl",""))
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .client(mOkHttpClient)
                .build();
        // Requests take their shape from the annotations on UserApi, not from those repeated on
        // the overriding parameters below.
        this.userApi = retrofit.create(UserApi.class);
    }

    @Override
    public Call<IntResponde> getCode(String phone,String vercode) {
        // Phone and verification code are both Strings and are forwarded in that order.
        return userApi.getCode(phone,vercode);
    }

    @Override
    public Call<IntResponde> getPassCode(@Query("phone") String phone, @Query("vercode") String vercode) {
        return userApi.getPassCode(phone, vercode);
    }

    @Override
    public Call<StringResponse> userRegister(RegisterBody registerBody) {
        return userApi.userRegister(registerBody);
    }

    @Override
    public Call<IsExistsPhoneResponse> getIsExists(@Query("phone") String phone) {
        return  userApi.getIsExists(phone);
    }

    @Override
    public Call<StringResponse> updatePassWord(String phone, String vercode, String loginPwd, String confirmLoginPwd) {
        // All four arguments are Strings, so only their position keeps phone, code, password and
        // confirmation apart; the confirmation is forwarded as given and not compared with
        // loginPwd here.
        return userApi.updatePassWord(phone, vercode, loginPwd, confirmLoginPwd);
    }

    @Override
    public Call<DiseaseResponse> getDiseaseInfo(int currentPage, int pageSize, String keyword) {
        // Paging ints come first and the keyword last, the reverse of some lookups in the other
        // data sources.
        return userApi.getDiseaseInfo(currentPage, pageSize, keyword);
    }

    @Override
    public Call<VersoinResponse> getVersionInfo(int sysCode) {
        return userApi.getVersionInfo(sysCode);
    }

    @Override
    public Call<StringResponse> saveImMessage(@Body IMSaveBody body) {
        return userApi.saveImMessage(body);
    }
}
