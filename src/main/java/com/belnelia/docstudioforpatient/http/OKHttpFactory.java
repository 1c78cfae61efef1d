/*
 * Builds OkHttp clients that differ only in their single application interceptor: the login client
 * uses LoginInterceptor and the other client uses CookiesInterceptor. Each call builds a fresh
 * client, and the connect, read and write timeouts are all Constants.CONNECT_TIME seconds.
 */
package com.belnelia.docstudioforpatient.http;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.rest.interceptors.CookiesInterceptor;
import com.belnelia.docstudioforpatient.http.rest.interceptors.LoginInterceptor;
import com.belnelia.docstudioforpatient.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端，登录用的保存 Token cookie，其余的带上 cookie
 */
public class OKHttpFactory {

    public static OkHttpClient getOkHttpClientCookies() {
        // Both interceptors get the Application from BaseApplication.getApp, so these factories
        // need BaseApplication.onCreate to have run first.
        return build(new CookiesInterceptor(BaseApplication.getApp()));
    }

    public static OkHttpClient getOkHttpClientLogin() {
        return build(new LoginInterceptor(BaseApplication.getApp()));
    }

    private static OkHttpClient build(Interceptor interceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(Constants.CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(Constants.CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(Constants.CONNECT_TIME, TimeUnit.SECONDS)
                .build();
    }
}
