/*
 * Stamps every outgoing request with the stored session cookie and four device headers, then logs
 * the request and the response. The cookie comes from the preference key Cookie, which
 * LoginInterceptor fills from a Token Set-Cookie header, so until that has happened the header
 * goes out with an empty value.
 */
package com.belnelia.docstudioforpatient.http.rest.interceptors;

import android.content.Context;

import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookiesInterceptor implements Interceptor {
    private Context mContext;

    public CookiesInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // header() replaces any value of that name already on the request; each device header is a
        // fixed prefix joined directly to whatever SystemUtils returns, with no separator.
        Request.Builder builder = request.newBuilder()
                .header("cookie", PreferenceUtils.getString(mContext, "Cookie", ""))
                .header("CallOperation","Android" + SystemUtils.getSDKversion())
                .header("Version", "Patient"  + SystemUtils.getAppVersionName(mContext))
                .header("Model", "Patient"  + SystemUtils.getPhoneModel())
                .header("Release", "Patient"  + SystemUtils.getSystemVersion());

        Request compressedRequest = builder.build();

        // the session cookie is kept out of the log
        LogUtils.i("ProcessedRequest:" + compressedRequest.toString() + "\nHeaders:\n"
                + compressedRequest.headers().newBuilder().removeAll("cookie").build().toString());

        Response response = chain.proceed(compressedRequest);
        LogUtils.i("Response:" + response.body().toString() + "\nHeaders:\n" + response.headers().toString());

        return response;
    }
}
