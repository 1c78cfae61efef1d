/*
 * Retrofit endpoint declarations for sending files and form data to the server. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it. Multipart methods
 * send each annotated argument as its own named part, while applicationForm and caseUpload post a
 * request object through the Retrofit instance's converter.
 */
package com.belnelia.docstudioforpatient.http.rest.file;

import com.belnelia.docstudioforpatient.model.wrapper.request.ApplicationFormBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.CaseUploadBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplicationFormResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ListStringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface UploadApi {

    /**
     * Each entry of params becomes an extra part named by its map key, sent alongside the formID
     * part.
     */
    @Multipart
    @POST("/Api/UserUpload/Post")
    Call<UploadResponse> upload(@Part("formID") RequestBody formID, @PartMap Map<String, RequestBody> params);

    /**
     * filename is a plain String part, so Retrofit runs it through the configured converter
     * instead of sending it as a ready-made RequestBody.
     */
    @Multipart
    @POST("/User/SaveUserImage")
    Call<UploadResponse> saveUserImage(@Part("filename") String filename,
                                       @Part("userId") RequestBody userId,
                                       @Part MultipartBody.Part formData);

    @POST("/Api/ODApplicationForm")
    Call<StringResponse> applicationForm(@Body ApplicationFormBody bean);

    @GET("/Api/ODApplicationForm/GetByOrderID")
    Call<ApplicationFormResponse> getByOrderID(@Query("orderID") String orderID);

    /**
     * The file part carries its own field name and headers from how the caller built the
     * MultipartBody.Part, so that name is set there, not here.
     */
    @Multipart
    @POST("/Api/DoctorRecord/SavePatientRecord")
    Call<UploadRecordResponse> uploadRecord(@Part("userID") RequestBody userID, @Part("ModelCode") RequestBody ModelCode, @Part("ModeName") RequestBody ModeName,
                                            @Part("remark") RequestBody remark, @Part MultipartBody.Part recordfile);


    @Multipart
    @POST("/Api/KindUpload/UploadMultipartFile")
    Call<ListStringResponse> uploadMultipartFile(@PartMap Map<String, RequestBody> params);

    /**
     * Posts to the same path as the map-based upload but with fixed parts; the form id part is
     * named FormID here and formID in the other overload.
     */
    @Multipart
    @POST("/Api/UserUpload/Post")
    Call<UploadResponse> upload(@Part("ModelCode") RequestBody modelCode, @Part("ModeName") RequestBody modelName,
                                @Part("FormID") RequestBody formID, @Part MultipartBody.Part recordfile);

    @Multipart
    @POST("/Api/PatientFile/FileUpload")
    Call<StringResponse> getHuanXinPic(@Part("fileName") RequestBody fileName ,@Part MultipartBody.Part formData);

    @POST("/api/ViewUpload")
    Call<StringResponse> caseUpload(@Body CaseUploadBody bean);
}
