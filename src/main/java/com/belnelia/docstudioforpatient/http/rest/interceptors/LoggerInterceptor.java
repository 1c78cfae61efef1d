/*
 * Adds the same four device headers as the other interceptors, but no cookie, and logs the request
 * after the headers are added and the response once it returns.
 */
package com.belnelia.docstudioforpatient.http.rest.interceptors;

import android.content.Context;

import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    private Context mContext;

    public LoggerInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder()
                .header("CallOperation","Android" + SystemUtils.getSDKversion())
                .header("Version", "Patient"  + SystemUtils.getAppVersionName(mContext))
                .header("Model", "Patient"  + SystemUtils.getPhoneModel())
                .header("Release", "Patient"  + SystemUtils.getSystemVersion());

        Request compressedRequest = builder.build();
        // Headers are logged in full because this interceptor sets no cookie itself, though a
        // cookie already on the incoming request would still appear here.
        LogUtils.i("ProcessedRequest:" + compressedRequest.toString() + "\nHeaders:\n" + compressedRequest.headers().toString());

        Response response = chain.proceed(compressedRequest);
        LogUtils.i("Response:" + response.body().toString() + "\nHeaders:\n" + response.headers().toString());

        return response;
    }
}
