/*
 * Wraps a Retrofit proxy of ProfileApi for the login and session calls. The constructor builds it
 * from the stored base URL and GsonTool's Gson. Unlike the other data sources in this package,
 * which take getOkHttpClientCookies, it uses the client from OKHttpFactory.getOkHttpClientLogin.
 * Both methods forward their arguments unchanged and return an unexecuted Call.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.profile.ProfileApi;
import com.belnelia.docstudioforpatient.model.wrapper.request.LoginBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.MapResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

/**
 * There is no getInstance here, so each new object reads the base URL and builds its own Retrofit
 * and proxy.
 */
public class ProfileDataSource implements ProfileApi {

    /**
     * Set by the field initializer before the constructor body reads preferences with it.
     */
    private Context mContext = BaseApplication.getApp();

    private final ProfileApi mProfileApi;

    /**
     * Static and overwritten by every construction; in this class it is read only while building
     * that instance's Retrofit.
     */
    private static OkHttpClient mOkHttpClient;

    public ProfileDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientLogin();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceUtils.getString(mContext,"baseUrl",""))
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .client(mOkHttpClient)
                .build();
        mProfileApi = retrofit.create(ProfileApi.class);
    }

    @Override
    public Call<MapResponse> loginAndGetToken(LoginBody loginBody) {
        return mProfileApi.loginAndGetToken(loginBody);
    }

    @Override
    public Call<MapResponse> getSessionId(@Query("sessionId") String sessionId) {
        return mProfileApi.getSessionId(sessionId);
    }
}
