/*
 * Retrofit declarations for the patient's personal data on the server: addresses, orders and
 * evaluations, symptoms, appointments, follow-up questionnaires, contacts, prescriptions and
 * questions. Each method only builds a Call. Reads use GET with query parameters, and most writes
 * POST a request object through the Retrofit converter, though deletes, cancellation and some
 * updates go through GET. Paged lists take an int page index and page size, which become query
 * strings.
 */
package com.belnelia.docstudioforpatient.http.rest.personal;

import com.belnelia.docstudioforpatient.model.wrapper.request.AddAddressBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddSymptomBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.DaiJianBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.EvaluationBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.PostFollowQABody;
import com.belnelia.docstudioforpatient.model.wrapper.request.SaveOrderBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.UserContactBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AddressResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.AppointmentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.EvaluationResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionAnwerResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.LogisticResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderCountResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.PrescriptionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.QAResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RecordRemarkListResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RecordRemarkResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomDictionaryResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UserContactResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PersonalApi {

    /**
     * Addresses are listed by user id and deleted by address id, while adding posts the whole
     * address object.
     */
    @POST(" /API/UserAddress/SaveUserAddress")
    Call<StringResponse> addAddress(@Body AddAddressBody bean);

    @GET("/API/UserAddress/GetAddressListByUserId")
    Call<AddressResponse> getAddress(@Query("userId") String userID);

    @GET(" /API/UserAddress/DeleteAddressById")
    Call<StringResponse> deleteAddress(@Query("addressId") String addressId);

    @GET("/api/PatientOrder/GetOrderCount")
    Call<OrderCountResponse> getOrderCount();

    /**
     * The page number goes out under the name CurrentPage, unlike the pageIndex used by the other
     * paged calls, and a null status or keyWord is left off the URL.
     */
    @GET("/api/PatientOrder/Get")
    Call<OrderResponse> getPatientOrder(@Query("CurrentPage") int pageIndex, @Query("status") String status,
                                        @Query("keyWord") String keyWord);

    @GET("/api/PatientOrder/GetByOrderCode")
    Call<OrderDetailResponse> getPatientOrderDetail(@Query("orderCode") String orderCode);

    @GET("/api/PatientOrder/CancelOrder")
    Call<StringResponse> cancelOrder(@Query("orderCode") String orderCode);

    /**
     * Changing the delivery address returns the full order detail, the same type as
     * getPatientOrderDetail, so the caller can refresh from the reply.
     */
    @GET("/api/PatientOrder/UpdateReceiveAddress")
    Call<OrderDetailResponse> updateReceiveAddress(@Query("orderCode") String orderCode, @Query("addressID") String addressId);

    @POST("/api/PatientOrder/AddProductEvaluation")
    Call<BooleanResponde> addEvaluation(@Body EvaluationBody evaluationBody);

    @POST("api/PatientOrder/SaveOrder")
    Call<StringResponse> saveOrder(@Body SaveOrderBody orderBody);

    /**
     * A disease is set by passing both its name and code as query parameters on a GET.
     */
    @GET("/API/UserInfo/SetUserDisease")
    Call<StringResponse> setDisease(@Query("diseaseName") String diseaseName, @Query("diseaseCode") String diseaseCode);

    @GET("/API/Dictionary")
    Call<SymptomDictionaryResponse> getSymptomDictionary(@Query("keyword") String keyword);

    @GET("/API/Symptom/GetSymptom")
    Call<SymptomResponse> getSymptom(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @POST("/API/Symptom/Post")
    Call<StringResponse> addSymptom(@Body AddSymptomBody bean);

    /**
     * Records for one symptom are fetched by its id under the query name Id.
     */
    @GET("/API/Symptom/GetSymptomRecords")
    Call<SymptomResponse> getSymptomRecords(@Query("Id") String symptomID);

    /**
     * regStatus is an int filter here, while the prescription status filter recStatus is a string.
     */
    @GET("/api/SupOpdRegister")
    Call<AppointmentResponse> getAppointmentList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("regStatus") int regStatus);

    /**
     * GET /Api/UserQA is declared twice: with keyword and paging it returns follow-up records, and
     * with resultId it returns one questionnaire. The two differ only in query parameters and
     * response type, and a POST to the same path saves answers.
     */
    @GET("/Api/UserQA")
    Call<FollowRecordResponse> getFollowRecord(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/API/UserContact/Select")
    Call<UserContactResponse> getUserContact(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @POST("/API/UserContact/Save")
    Call<StringResponse> addUserContact(@Body UserContactBody bean);

    @GET(" /API/UserContact/Delete")
    Call<StringResponse> deleteUserContact(@Query("userContactId") String userContactId);

    @GET("/Api/UserQA")
    Call<FollowQuestionResponse> getFollowQuestion(@Query("resultId") String resultId);

    /**
     * Saving answers and fetching a result by resultID both return FollowQuestionAnwerResponse, so
     * both replies share one shape.
     */
    @POST("/Api/UserQA")
    Call<FollowQuestionAnwerResponse> saveFollowQuestion(@Body PostFollowQABody bean);

    @GET("/Api/UserQA/GetResult")
    Call<FollowQuestionAnwerResponse> getFollowResult(@Query("resultID") String resultId);

    /**
     * Decoction changes for a prescription are posted as a DaiJianBody and answered with a boolean
     * wrapper.
     */
    @POST("/API/RecipeFiles/UpdateRecipeInfo")
    Call<BooleanResponde> updateOrderDecoction(@Body DaiJianBody bean);

    @GET("/API/RecipeFiles/GetRecipeFilesByUserId")
    Call<PrescriptionResponse> getPrescription(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("recStatus") String recStatus);

    /**
     * Logistics are looked up by order code, the same key used by the order detail, cancel and
     * address calls.
     */
    @GET("/API/RecipeFiles/GetZHYFOrderInfo")
    Call<LogisticResponse> getLogistic(@Query("orderCode") String orderCode);

    @GET("/API/QA/GetQuestionList")
    Call<QAResponse> getQAList(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("qType") int qType);

    /**
     * Remarks are listed by file id and user id, while a single remark is fetched by its
     * trackingID.
     */
    @GET("/API/UserRecordRemark/GetList")
    Call<RecordRemarkListResponse> getRecordRemarkList(@Query("fileID") String fileId, @Query("userId") String userId);

    @GET("/API/UserRecordRemark/Get")
    Call<RecordRemarkResponse> getRecordRemark(@Query("trackingID") String trackingId);

    /**
     * Though a POST, this call sends the order id only as a query parameter and no body.
     */
    @POST("/api/PatientOrder/GetProductEvalutation")
    Call<EvaluationResponse> getEvaluation(@Query("OrderId") String OrderId);
}
