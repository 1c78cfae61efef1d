/*
 * Forwards file-upload and form calls to a Retrofit proxy of UploadApi, built in the constructor
 * from the stored base URL, GsonTool's Gson and the cookie client from OKHttpFactory. The
 * multipart methods take parts the caller has already built and pass them through unchanged:
 * RequestBody values for text fields and MultipartBody.Part values for files. The remaining
 * methods take a request body object or a single query value. There is no getInstance, so each new
 * UploadDataSource builds its own Retrofit.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.file.UploadApi;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplicationFormBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.CaseUploadBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplicationFormResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ListStringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public class UploadDataSource implements UploadApi {

    /**
     * The field initializer runs before the constructor body, so the context is ready for the
     * preference read below.
     */
    private Context mContext = BaseApplication.getApp();
    private final UploadApi uploadApi;

    /**
     * Static and overwritten by each construction; in this class it is read only while building
     * that instance's Retrofit.
     */
    private static OkHttpClient mOkHttpClient;

    public UploadDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        // The base URL is read once here, so later changes to the stored value reach only
        // instances created after the change.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceUtils.getString(mContext, "baseUrl", ""))
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .client(mOkHttpClient)
                .build();
        // Retrofit takes request shape, such as multipart part names, from the annotations on
        // UploadApi; the annotations repeated on the methods below are not read by it.
        this.uploadApi = retrofit.create(UploadApi.class);
    }

    @Override
    public Call<UploadResponse> upload(@Part("ModelCode") RequestBody ModelCode,
                                       @Part("ModeName") RequestBody ModeName,
                                       @Part("FormID") RequestBody FormId,
                                       @Part MultipartBody.Part content) {
        return uploadApi.upload(ModelCode, ModeName, FormId, content);
    }

    @Override
    public Call<UploadResponse> upload(@Part("FormID") RequestBody PatientCode,
                                       @PartMap Map<String, RequestBody> body) {
        return uploadApi.upload(PatientCode, body);
    }


    @Override
    public Call<UploadRecordResponse> uploadRecord(@Part("userID") RequestBody userID,
                                                   @Part("ModelCode") RequestBody ModelCode,
                                                   @Part("ModeName") RequestBody ModeName,
                                                   @Part("remark") RequestBody remark,
                                                   @Part MultipartBody.Part file) {
        return uploadApi.uploadRecord(userID, ModelCode, ModeName, remark, file);
    }

    @Override
    public Call<UploadResponse> saveUserImage(@Part("filename") String filename, @Part("userId") RequestBody userId, @Part MultipartBody.Part file) {
        return uploadApi.saveUserImage(filename, userId, file);
    }

    @Override
    public Call<StringResponse> caseUpload(@Body CaseUploadBody caseUploadBody) {
        return uploadApi.caseUpload(caseUploadBody);
    }

    @Override
    public Call<StringResponse> getHuanXinPic(@Part("fileName") RequestBody userId, @Part MultipartBody.Part file) {
        return uploadApi.getHuanXinPic(userId, file);
    }

    @Override
    public Call<ListStringResponse> uploadMultipartFile(@PartMap Map<String, RequestBody> map) {
        return uploadApi.uploadMultipartFile(map);
    }

    @Override
    public Call<StringResponse> applicationForm(@Body ApplicationFormBody applicationFormBody) {
        return uploadApi.applicationForm(applicationFormBody);
    }

    @Override
    public Call<ApplicationFormResponse> getByOrderID(@Query("orderID") String orderID) {
        return uploadApi.getByOrderID(orderID);
    }
}
