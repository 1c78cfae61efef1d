/*
 * Adds the device headers to a request and, once the response arrives, copies a session token from
 * its Set-Cookie headers into the preference key Cookie, where CookiesInterceptor reads it back
 * for later requests. Request headers are logged before the device headers are added, and response
 * headers are logged with Set-Cookie removed.
 */
package com.belnelia.docstudioforpatient.http.rest.interceptors;

import android.content.Context;

import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.SystemUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoginInterceptor implements Interceptor {

    private Context mContext;

    public LoginInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        LogUtils.i("Request:" + request.toString() + "\nHeaders:\n" + request.headers().toString());

        Request.Builder builder = request.newBuilder()
                .header("CallOperation","Android" + SystemUtils.getSDKversion())
                .header("Version", "Patient"  + SystemUtils.getAppVersionName(mContext))
                .header("Model", "Patient"  + SystemUtils.getPhoneModel())
                .header("Release", "Patient"  + SystemUtils.getSystemVersion());
        Request compressedRequest = builder.build();

        Response response = chain.proceed(compressedRequest);
        // cookie values are kept out of the log
        LogUtils.i("Response:" + response.body().toString() + "\nHeaders:\n"
                + response.headers().newBuilder().removeAll("Set-Cookie").build().toString());

        // Only the text before the first semicolon is kept: for Token=abc; path=/ that is
        // Token=abc, of which just the name is logged and the whole pair stored. Each matching
        // cookie overwrites the stored one, so the last wins, and a response with no Set-Cookie
        // keeps the earlier value.
        List<String> cookies = response.headers("Set-Cookie");
        if (cookies.size() > 0) {
            for (String cookie : cookies) {
                String[] cookieStrs = cookie.split(";");
                LogUtils.w("Cookie:" + cookieStrs[0].split("=")[0]);

                if (cookieStrs[0].startsWith("Token")) {
                    PreferenceUtils.putString(mContext, "Cookie", cookieStrs[0]);
                }
            }
        }
        return response;
    }
}
