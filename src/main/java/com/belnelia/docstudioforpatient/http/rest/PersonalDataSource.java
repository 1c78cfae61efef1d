/*
 * Gives the patient app one object for its personal-area server calls (prescriptions,
 * appointments, orders, addresses, symptoms, follow-ups, contacts, record remarks and Q&A) by
 * wrapping a Retrofit proxy of PersonalApi. The constructor builds that proxy once from the stored
 * base URL, the Gson instance from GsonTool and an OkHttp client from OKHttpFactory. Every public
 * method then passes its arguments unchanged to the matching proxy method and returns the
 * resulting Call without running it. Callers normally go through getInstance, which hands out one
 * shared object, and must execute or enqueue each returned Call themselves.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.personal.PersonalApi;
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
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Query;

/**
 * Implements PersonalApi itself, so code typed against the interface can take either this object
 * or the raw proxy.
 */
public class PersonalDataSource implements PersonalApi {

    /**
     * Lazily created shared object; it is assigned only inside getInstance.
     */
    private static PersonalDataSource instance;

    /**
     * Field initializers run before the constructor body, so the context is already set when the
     * constructor reads preferences through it.
     */
    private Context mContext = BaseApplication.getApp();
    private final PersonalApi personalApi;
    /**
     * Static, so every construction overwrites it with a fresh client from the factory; in this
     * class it is read only while building that instance's Retrofit.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * The first call creates the object while holding a lock on the class. The second null check
     * stops a thread that waited on that lock from building another one. Later calls return the
     * same object, so its base URL stays the one read at that first construction.
     */
    public static PersonalDataSource getInstance() {
        if (instance == null) {
            synchronized (PersonalDataSource.class) {
                if (instance == null) {
                    instance = new PersonalDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code can still build extra instances beside the shared one, and each of them
     * builds its own Retrofit and proxy.
     */
    public PersonalDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        // The base URL is read from preferences under "baseUrl" only here, so changing the stored
        // value later does not affect an instance that is already built.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PreferenceUtils.getString(mContext,"baseUrl",""))
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .client(mOkHttpClient)
                .build();
        // Retrofit builds requests from the annotations on PersonalApi, the interface given to
        // create; it does not read the annotations repeated on the overriding parameters below.
        this.personalApi = retrofit.create(PersonalApi.class);
    }

    @Override
    public Call<PrescriptionResponse> getPrescription(@Query("pageIndex") int page, @Query("pageSize") int pageSize, @Query("recStatus") String type) {
        // page and pageSize are both int and are passed by position, so swapping them here would
        // still compile but would send each value in the other's place.
        return personalApi.getPrescription(page,pageSize,type);
    }

    @Override
    public Call<AppointmentResponse> getAppointmentList(int pageIndex, int pageSize, int registration) {
        // All three arguments are int and are forwarded in declaration order; the interface
        // method, not these parameter names, decides which request field each one fills.
        return personalApi.getAppointmentList(pageIndex,pageSize,registration);
    }

    @Override
    public Call<OrderCountResponse> getOrderCount() {
        // A Retrofit Call can be executed only once; to send the same request again, call clone on
        // it instead of reusing the executed Call.
        return personalApi.getOrderCount();
    }


    @Override
    public Call<OrderResponse> getPatientOrder(int currentPage, String status, String keyword) {
        return  personalApi.getPatientOrder(currentPage, status, keyword);
    }

    @Override
    public Call<OrderDetailResponse> getPatientOrderDetail(String orderNo) {
        return personalApi.getPatientOrderDetail(orderNo);
    }

    @Override
    public Call<BooleanResponde> updateOrderDecoction(@Body DaiJianBody daiJianBody ) {
        return personalApi.updateOrderDecoction(daiJianBody);
    }

    @Override
    public Call<StringResponse> cancelOrder(String orderNo) {
        return personalApi.cancelOrder(orderNo);
    }

    @Override
    public Call<BooleanResponde> addEvaluation(@Body EvaluationBody evaluationBody) {
        return personalApi.addEvaluation(evaluationBody);
    }

    @Override
    public Call<EvaluationResponse> getEvaluation(String OrderId) {
        return personalApi.getEvaluation(OrderId);
    }

    @Override
    public Call<StringResponse> saveOrder(@Body SaveOrderBody saveOrderBody) {
        return personalApi.saveOrder(saveOrderBody);
    }

    @Override
    public Call<LogisticResponse> getLogistic(String orderCode) {
        return personalApi.getLogistic(orderCode);
    }

    @Override
    public Call<AddressResponse> getAddress(String userID) {
        return personalApi.getAddress(userID);
    }

    @Override
    public Call<StringResponse> addAddress(@Body AddAddressBody addAddressBody) {
        return personalApi.addAddress(addAddressBody);
    }

    @Override
    public Call<StringResponse> deleteAddress(String AddressID) {
        return personalApi.deleteAddress(AddressID);
    }

    @Override
    public Call<OrderDetailResponse> updateReceiveAddress(String orderCode, String addressID) {
        // Both arguments are Strings, so the order code must come first and the address id second;
        // reversed arguments would compile and reach the server swapped.
        return personalApi.updateReceiveAddress(orderCode, addressID);
    }

    @Override
    public Call<SymptomResponse> getSymptom(@Query("pageIndex") int page, @Query("pageSize") int pageSize ) {
        return personalApi.getSymptom(page, pageSize);
    }

    @Override
    public Call<SymptomResponse> getSymptomRecords(@Query("Id") String id) {
        return personalApi.getSymptomRecords(id);
    }

    @Override
    public Call<SymptomDictionaryResponse> getSymptomDictionary(@Query("keyword") String keyword) {
        return personalApi.getSymptomDictionary(keyword);
    }

    @Override
    public Call<StringResponse> addSymptom(@Body AddSymptomBody addSymptomBody) {
        return personalApi.addSymptom(addSymptomBody);
    }

    @Override
    public Call<StringResponse> setDisease(@Query("diseaseName") String diseaseName, @Query("diseaseCode") String diseaseCode) {
        // Name comes before code, and both are Strings, so their order is kept only by position.
        return personalApi.setDisease(diseaseName, diseaseCode);
    }

    @Override
    public Call<FollowQuestionResponse> getFollowQuestion(@Query("resultId") String resultId) {
        return personalApi.getFollowQuestion(resultId);
    }

    @Override
    public Call<FollowQuestionAnwerResponse> saveFollowQuestion(@Body PostFollowQABody postFollowQABody) {
        return personalApi.saveFollowQuestion(postFollowQABody);
    }

    @Override
    public Call<FollowRecordResponse> getFollowRecord(String keyword, int pageIndex, int pageSize) {
        // The keyword comes first here, ahead of the two int paging values, unlike getQAList
        // below, which also starts with the keyword but puts qType last.
        return personalApi.getFollowRecord(keyword, pageIndex, pageSize);
    }

    @Override
    public Call<FollowQuestionAnwerResponse> getFollowResult(String resultID) {
        return personalApi.getFollowResult(resultID);
    }

    @Override
    public Call<UserContactResponse> getUserContact(int currentPage, int pageSize) {
        return personalApi.getUserContact(currentPage, pageSize);
    }

    @Override
    public Call<StringResponse> addUserContact(@Body UserContactBody userContactBody) {
        return personalApi.addUserContact(userContactBody);
    }

    @Override
    public Call<StringResponse> deleteUserContact(String id) {
        return personalApi.deleteUserContact(id);
    }

    @Override
    public Call<RecordRemarkResponse> getRecordRemark(String trackingID) {
        return personalApi.getRecordRemark(trackingID);
    }

    @Override
    public Call<RecordRemarkListResponse> getRecordRemarkList(String fileID, String userId) {
        // The file id goes before the user id; both are Strings, so only their position tells them
        // apart.
        return personalApi.getRecordRemarkList(fileID, userId);
    }

    @Override
    public Call<QAResponse> getQAList(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("qType") int qType) {
        // Three of the four arguments are int (pageIndex, pageSize, qType), so their order must
        // match the interface exactly.
        return personalApi.getQAList(keyword, pageIndex, pageSize, qType);
    }

}
