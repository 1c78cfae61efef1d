/*
 * Wraps the appointment, consultation, article, group and membership endpoints declared by
 * AppointmentApi behind one shared object. The constructor builds a Retrofit instance from the
 * base URL stored in preferences, the Gson from GsonTool and the OkHttp client from OKHttpFactory,
 * then asks Retrofit for a generated AppointmentApi proxy. Every interface method here passes its
 * arguments unchanged to that proxy and returns the resulting Call, so no request is sent until
 * the caller executes or enqueues it. getInstance hands out one cached object whose base URL and
 * client are fixed when it is created.
 */
package com.belnelia.docstudioforpatient.http.rest;

import android.content.Context;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.http.OKHttpFactory;
import com.belnelia.docstudioforpatient.http.rest.consult.AppointmentApi;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAccusationBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAttentionBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddCommentBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddConditionProBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddDiseaseInfoBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddMemberBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplyBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.ArticlePraiseBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.FeedBackBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.OffLineQuestionBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.OrderGreenServiceBody;
import com.belnelia.docstudioforpatient.model.wrapper.request.PublishArticleBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AddConditionProResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.AllArticleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplyRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArticleDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArticleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttachmentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttentionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BooleanResponde;
import com.belnelia.docstudioforpatient.model.wrapper.response.BuyServiceResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ChatHistoryResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.CollectionArticleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.CommentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DepartmentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DiseaseInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorConsultResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorGroupDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorScheduleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.FeedBackResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.GroupMemberResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.GroupResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.GuideLineResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.HospitalResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.InspectionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.KnowledgeResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.LookAlarmResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberListResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberModeltResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemeberInfoResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.MessageResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OffLineHistoryQuestionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OffLineQuestionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.PraiseResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.ProductListResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordIdResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.RequestRecordResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.SuggestResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.TrackRevisitDetailResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.TreamentResponse;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Query;

public class AppointmentDataSource implements AppointmentApi {
    /**
     * Shared object returned by getInstance; null until the first call, then reused for as long as
     * the class stays loaded.
     */
    private static AppointmentDataSource instance;
    /**
     * Static, so every construction replaces it with a fresh client from OKHttpFactory; each
     * Retrofit keeps the client it was built with, so an already created instance keeps using its
     * own.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Retrofit-generated implementation that builds and sends the real requests; final and
     * assigned once in the constructor.
     */
    private final AppointmentApi appointmentApi;
    /**
     * Field initializers run before the constructor body, so this application context is already
     * set when the constructor reads the base URL from preferences.
     */
    private Context mContext = BaseApplication.getApp();

    /**
     * Double-checked creation: the outer null test skips locking once the object exists, and the
     * second test inside the class lock stops two threads that both saw null from each building
     * one. Because the object is cached, the base URL read on first use stays in force even if the
     * stored "baseUrl" preference changes later.
     */
    public static AppointmentDataSource getInstance() {
        if (instance == null) {
            synchronized (AppointmentDataSource.class) {
                if (instance == null) {
                    instance = new AppointmentDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code can also build separate instances beside the cached one, each with its own
     * Retrofit and proxy. Retrofit requires the stored base URL to be a valid HTTP URL whose path
     * ends in '/'; otherwise the builder throws IllegalArgumentException and no object is created.
     */
    public AppointmentDataSource() {
        mOkHttpClient = OKHttpFactory.getOkHttpClientCookies();
        // The Gson converter decodes JSON replies into the response wrapper types and encodes
        // @Body objects; methods typed Call<ResponseBody> bypass it through Retrofit's built-in
        // converter and get the raw reply.
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(PreferenceUtils.getString(mContext, "baseUrl", "")).
                addConverterFactory(GsonConverterFactory.create(GsonTool.getGson())).
                client(mOkHttpClient).build();
        // create returns a dynamic proxy that checks each interface method lazily, on its first
        // call, so a bad annotation on AppointmentApi shows up when that method is first used
        // rather than here.
        appointmentApi = retrofit.create(AppointmentApi.class);
    }


    /**
     * Each wrapper returns a new, unexecuted Call. A Call can be executed or enqueued only once,
     * so a retry needs clone() or a fresh call to the wrapper.
     */
    @Override
    public Call<DoctorScheduleResponse> getDoctorSchedule(@Query("doctorID") String doctorID,
                                                          @Query("validate") int validate) {
        return appointmentApi.getDoctorSchedule(doctorID, validate);
    }

    /**
     * Paging names here are capitalised (CurrentPage, PageSize) while getDepartment uses
     * currentPage and pageSize; the names actually sent are the ones AppointmentApi declares.
     */
    @Override
    public Call<HospitalResponse> getHostipal(@Query("CurrentPage") int CurrentPage, @Query("PageSize") int PageSize) {
        return appointmentApi.getHostipal(CurrentPage, PageSize);
    }

    @Override
    public Call<DepartmentResponse> getDepartment(@Query("currentPage") int currentPage,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("cmpId") String cmpId) {
        return appointmentApi.getDepartment(currentPage, pageSize, cmpId);
    }

    @Override
    public Call<DoctorGroupDetailResponse> getDoctorGroupInfo(@Query("groupId") String groupId) {
        return appointmentApi.getDoctorGroupInfo(groupId);
    }

    /**
     * Overloaded: this six-argument form returns DoctorConsultResponse, while the two-argument
     * getConsultDoctor further down returns TreamentResponse, so the argument count chooses the
     * endpoint and the result type.
     */
    @Override
    public Call<DoctorConsultResponse> getConsultDoctor(@Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("docName") String docName,
                                                        @Query("docDisease") String docDisease,
                                                        @Query("docHospital") String docHospital,
                                                        @Query("docDepartment") String docDepartment) {
        return appointmentApi.getConsultDoctor(pageIndex, pageSize, docName, docDisease, docHospital, docDepartment);
    }

    @Override
    public Call<StringResponse> getAppointmentDoc(@Query("scheduleID") String scheduleID,
                                                  @Query("regInfo") String regInfo,
                                                  @Query("doctorServiceID") String doctorServiceID) {
        return appointmentApi.getAppointmentDoc(scheduleID, regInfo, doctorServiceID);
    }

    /**
     * The Java parameter doctorID is sent under the query name declared on the interface method,
     * not under this parameter name.
     */
    @Override
    public Call<StringResponse> addMyDoctor(@Query("DoctorId") String doctorID, @Query("PatientId") String patientId) {
        return appointmentApi.addMyDoctor(doctorID, patientId);
    }

    @Override
    public Call<DoctorConsultResponse> getAttentionDoctor(@Query("doctorType") int doctorType) {
        return appointmentApi.getAttentionDoctor(doctorType);
    }

    @Override
    public Call<BooleanResponde> focusDoctor(@Query("doctorID") String doctorID) {
        return appointmentApi.focusDoctor(doctorID);
    }

    @Override
    public Call<StringResponse> deleteDoctor(@Query("doctorID") String doctorID) {
        return appointmentApi.deleteDoctor(doctorID);
    }

    @Override
    public Call<BooleanResponde> focusDoctorGroup(@Query("doctorGroupId") String doctorGroupId, @Query("doctorGroupName") String doctorGroupName) {
        return appointmentApi.focusDoctorGroup(doctorGroupId, doctorGroupName);
    }

    /**
     * Takes a doctor id, an int type and a patient id, whereas focusDoctorGroup sends a group id
     * and group name, so undoing a follow needs different data from creating one.
     */
    @Override
    public Call<BooleanResponde> deleteDoctorGroup(@Query("doctorId") String doctorId, @Query("type") int type, @Query("patientId") String patientId) {
        return appointmentApi.deleteDoctorGroup(doctorId, type, patientId);
    }

    @Override
    public Call<ApplyRecordResponse> applyConsult(@Body ApplyBody applyBody) {
        return appointmentApi.applyConsult(applyBody);
    }

    @Override
    public Call<RequestRecordIdResponse> getHaveRequestId(@Query("doctorServiceID") String doctorServiceID) {
        return appointmentApi.getHaveRequestId(doctorServiceID);
    }

    @Override
    public Call<RequestRecordResponse> getRequestList(@Query("doctorID") String doctorID) {
        return appointmentApi.getRequestList(doctorID);
    }

    @Override
    public Call<StringResponse> cancleApply(@Query("requestRecordID") String requestRecordID) {
        return appointmentApi.cancleApply(requestRecordID);
    }

    /**
     * Eight positional values go out in the interface's order; the two dates are plain strings, so
     * their format is whatever the caller builds.
     */
    @Override
    public Call<ChatHistoryResponse> getChatHistory(@Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("sender") String sender,
                                                    @Query("receive") String receive,
                                                    @Query("content") String content,
                                                    @Query("dtFrom") String dtFrom,
                                                    @Query("dtTo") String dtTo,
                                                    @Query("isImportData") int isImportData) {
        return appointmentApi.getChatHistory(pageIndex, pageSize, sender, receive, content, dtFrom, dtTo, isImportData);
    }

    @Override
    public Call<BuyServiceResponse> buyDoctorService(@Query("doctorServiceId") String doctorServiceId) {
        return appointmentApi.buyDoctorService(doctorServiceId);
    }

    @Override
    public Call<BooleanResponde> isCanBuy(@Query("userID") String userId) {
        return appointmentApi.isCanBuy(userId);
    }

    @Override
    public Call<OffLineQuestionResponse> offLineQuestion(@Body OffLineQuestionBody offLineQuestionBody) {
        return appointmentApi.offLineQuestion(offLineQuestionBody);
    }

    /**
     * Unlike the other paged calls, page index and size are Strings here, so callers convert them
     * first; for example page 1 of 20 is passed as "1" and "20".
     */
    @Override
    public Call<OffLineHistoryQuestionResponse> offLineHistoryQuestion(@Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("keyword") String keyword) {
        return appointmentApi.offLineHistoryQuestion(pageIndex, pageSize, keyword);
    }

    /**
     * Two-argument overload of getConsultDoctor: a page number and a String status instead of the
     * search filters, decoded as TreamentResponse.
     */
    @Override
    public Call<TreamentResponse> getConsultDoctor(@Query("CurrentPage") int currentPage, @Query("ActionStatus") String actionStatus) {
        return appointmentApi.getConsultDoctor(currentPage, actionStatus);
    }

    @Override
    public Call<BooleanResponde> changeIsRead(@Query("eventId") String eventId) {
        return appointmentApi.changeIsRead(eventId);
    }

    @Override
    public Call<KnowledgeDetailResponse> getKnowledgeDetail(@Query("articleId") String articleId) {
        return appointmentApi.getKnowledgeDetail(articleId);
    }

    /**
     * Argument order is keyword, publish flag, page index, then page size; getInfo below puts size
     * before index.
     */
    @Override
    public Call<KnowledgeResponse> getKnowledge(@Query("kwd") String kwd,
                                                @Query("IsPublish") int IsPublish,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize) {
        return appointmentApi.getKnowledge(kwd, IsPublish, pageIndex, pageSize);
    }

    @Override
    public Call<InspectionResponse> getFollowUpProduct(@Query("eventId") String eventId,
                                                       @Query("followUpId") String followUpId) {
        return appointmentApi.getFollowUpProduct(eventId, followUpId);
    }

    @Override
    public Call<SuggestResponse> getDoctorSuggest(@Query("applyId") String applyId) {
        return appointmentApi.getDoctorSuggest(applyId);
    }

    @Override
    public Call<AttachmentResponse> getAttachment(@Query("userId") String userId) {
        return appointmentApi.getAttachment(userId);
    }

    /**
     * type is a primitive int, so it is always sent; getDiseaseInfoFile takes a boxed Integer that
     * may be left out.
     */
    @Override
    public Call<AttachmentResponse> getAttachmentFile(@Query("formId") String formId, @Query("type") int type) {
        return appointmentApi.getAttachmentFile(formId, type);
    }

    @Override
    public Call<StringResponse> getIsBuyService(@Query("doctorServiceId") String doctorServiceId, @Query("doctorLoginName") String doctorLoginName) {
        return appointmentApi.getIsBuyService(doctorServiceId, doctorLoginName);
    }

    @Override
    public Call<BooleanResponde> checkServerStatus(@Query("doctorID") String doctorID, @Query("productName") String productName) {
        return appointmentApi.checkServerStatus(doctorID, productName);
    }

    /**
     * Shares AddConditionProResponse with getConditionPro; this form takes no key, the other
     * selects by order code.
     */
    @Override
    public Call<AddConditionProResponse> getLastConditionPro() {
        return appointmentApi.getLastConditionPro();
    }

    @Override
    public Call<AddConditionProResponse> getConditionPro(@Query("OrderCode") String orderCode) {
        return appointmentApi.getConditionPro(orderCode);
    }

    @Override
    public Call<StringResponse> addConditionPro(@Body AddConditionProBody addConditionProBody) {
        return appointmentApi.addConditionPro(addConditionProBody);
    }

    @Override
    public Call<LookAlarmResponse> lookAlarm(@Query("alarmID") String alarmID) {
        return appointmentApi.lookAlarm(alarmID);
    }

    @Override
    public Call<BooleanResponde> closeAlarm(@Query("id") String id) {
        return appointmentApi.closeAlarm(id);
    }

    /**
     * Typed as a bare List<Attachment>, so the reply is decoded directly as a JSON array rather
     * than through a response wrapper like the other calls.
     */
    @Override
    public Call<List<Attachment>> getConditionImage(@Query("ModelCode") String ModelCode, @Query("FormID") String FormID, @Query("type") String type) {
        return appointmentApi.getConditionImage(ModelCode, FormID, type);
    }

    @Override
    public Call<StringResponse> orderGreenService(@Body OrderGreenServiceBody orderGreenServiceBody) {
        return appointmentApi.orderGreenService(orderGreenServiceBody);
    }

    /**
     * Returns the undecoded reply. The caller must read or close the ResponseBody, because an
     * unclosed OkHttp body keeps its connection held; the same applies to getDiseaseInfo,
     * closeEvaluateAlarm and writeErrorInfo.
     */
    @Override
    public Call<ResponseBody> getUploadCase(@Query("userUploadId") String uploadId) {
        return appointmentApi.getUploadCase(uploadId);
    }

    @Override
    public Call<StringResponse> addDiseaseInfo(@Body AddDiseaseInfoBody addDiseaseInfoBody) {
        return appointmentApi.addDiseaseInfo(addDiseaseInfoBody);
    }

    /**
     * Leaves decoding to the caller, unlike getDiseaseInfoFile, which returns a decoded
     * DiseaseInfoResponse.
     */
    @Override
    public Call<ResponseBody> getDiseaseInfo(@Query("ID") String id) {
        return appointmentApi.getDiseaseInfo(id);
    }

    @Override
    public Call<DiseaseInfoResponse> getDiseaseInfoFile(@Query("formId") String formId,
                                                        @Query("type") Integer type) {
        return appointmentApi.getDiseaseInfoFile(formId, type);
    }

    @Override
    public Call<ResponseBody> closeEvaluateAlarm(@Query("orderCode") String orderCode) {
        return appointmentApi.closeEvaluateAlarm(orderCode);
    }

    /**
     * msg travels in the query string, which Retrofit URL-encodes, so spaces and symbols in an
     * error text arrive percent-encoded and a long message makes a long URL.
     */
    @Override
    public Call<ResponseBody> writeErrorInfo(@Query("msg") String msg) {
        return appointmentApi.writeErrorInfo(msg);
    }

    @Override
    public Call<GuideLineResponse> getUserGuideLine(@Query("userId") String userId) {
        return appointmentApi.getUserGuideLine(userId);
    }

    /**
     * All seven arguments are positional, so swapping startDate and endDate, or the two page ints,
     * compiles but sends the wrong filters.
     */
    @Override
    public Call<TrackRevisitDetailResponse> getSimpleList(@Query("userId") String userId,
                                                          @Query("applyID") String applyID,
                                                          @Query("linkUrls") String linkUrls,
                                                          @Query("startDate") String startDate,
                                                          @Query("endDate") String endDate,
                                                          @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize) {
        return appointmentApi.getSimpleList(userId, applyID, linkUrls, startDate, endDate, pageIndex,
                pageSize);
    }

    @Override
    public Call<FeedBackResponse> saveFeedback(@Body FeedBackBody feedBackBody) {
        return appointmentApi.saveFeedback(feedBackBody);
    }

    /**
     * Here pageSize comes before pageIndex, the reverse of getKnowledge, so copying that call's
     * argument order swaps them; for example intending page 2 of 10 but writing (kwd, 2, 10, ...)
     * asks for page 10 of size 2. categoryCode is boxed and left out of the query when null.
     */
    @Override
    public Call<KnowledgeResponse> getInfo(@Query("kwd") String kwd,
                                           @Query("pageSize") int pageSize,
                                           @Query("pageIndex") int pageIndex,
                                           @Query("categoryCode") Integer categoryCode) {
        return appointmentApi.getInfo(kwd, pageSize, pageIndex, categoryCode);
    }

    @Override
    public Call<GroupResponse> getGroupList(@Query("currentPage") int currentPage) {
        return appointmentApi.getGroupList(currentPage);
    }

    @Override
    public Call<AllArticleResponse> getAllArticleList(@Query("groupId") String groupId,
                                                      @Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize) {
        return appointmentApi.getAllArticleList(groupId, pageIndex, pageSize);
    }

    @Override
    public Call<ArticleResponse> searchArticleList(@Query("Kwd") String Kwd) {
        return appointmentApi.searchArticleList(Kwd);
    }

    /**
     * Returns IntResponse, as addArticlePraise does, rather than the BooleanResponde used by
     * addComment and addAccusation.
     */
    @Override
    public Call<IntResponse> addAttention(@Body AddAttentionBody addAttentionBody) {
        return appointmentApi.addAttention(addAttentionBody);
    }

    @Override
    public Call<IntResponse> addArticlePraise(@Body ArticlePraiseBody articlePraiseBody) {
        return appointmentApi.addArticlePraise(articlePraiseBody);
    }

    @Override
    public Call<ArticleResponse> getAttentionArticleList(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize) {
        return appointmentApi.getAttentionArticleList(pageIndex, pageSize);
    }

    /**
     * Both values go in the query string, so a nickname containing spaces or non-ASCII characters
     * is sent percent-encoded by Retrofit.
     */
    @Override
    public Call<BooleanResponde> updateNickName(@Query("nickName") String nickName, @Query("userId")
            String userId) {
        return appointmentApi.updateNickName(nickName, userId);
    }

    @Override

    public Call<ArticleDetailResponse> getArticleDetail(@Query("articleId") String articleId) {
        return appointmentApi.getArticleDetail(articleId);
    }

    @Override
    public Call<PraiseResponse> getPraiseList(@Query("objId") String objId) {
        return appointmentApi.getPraiseList(objId);
    }

    @Override
    public Call<BooleanResponde> addComment(@Body AddCommentBody addCommentBody) {
        return appointmentApi.addComment(addCommentBody);
    }

    @Override
    public Call<AllArticleResponse> getArticleListByUserId(@Query("userId") String userId, @Query
            ("pageIndex") int pageIndex, @Query("pageSize") int pageSize) {
        return appointmentApi.getArticleListByUserId(userId, pageIndex, pageSize);
    }

    /**
     * Parameterless calls such as this one add no query or body of their own, so the only request
     * data is what the shared client and the interface declaration supply.
     */
    @Override
    public Call<MemeberInfoResponse> getMemberInfo() {
        return appointmentApi.getMemberInfo();
    }

    @Override
    public Call<CollectionArticleResponse> getMyCollectionArticleList() {
        return appointmentApi.getMyCollectionArticleList();
    }

    @Override
    public Call<AttentionResponse> getAttentionUserList() {
        return appointmentApi.getAttentionUserList();
    }

    @Override
    public Call<CommentResponse> getMyArticleCommentList() {
        return appointmentApi.getMyArticleCommentList();
    }

    /**
     * Same CommentResponse type as getMyArticleCommentList; the endpoint chosen comes only from
     * the interface declaration behind each name.
     */
    @Override
    public Call<CommentResponse> getMyCommentArticle() {
        return appointmentApi.getMyCommentArticle();
    }

    @Override
    public Call<BooleanResponde> addAccusation(@Body AddAccusationBody addAccusationBody) {
        return appointmentApi.addAccusation(addAccusationBody);
    }

    @Override
    public Call<GroupMemberResponse> getGroup(@Query("groupID") String groupID) {
        return appointmentApi.getGroup(groupID);
    }

    @Override
    public Call<BooleanResponde> addMember(@Body AddMemberBody addMemberBody) {
        return appointmentApi.addMember(addMemberBody);
    }

    @Override
    public Call<StringResponse> publishArticle(@Body PublishArticleBody publishArticleBody) {
        return appointmentApi.publishArticle(publishArticleBody);
    }

    @Override
    public Call<MessageResponse> getMyMessage() {
        return appointmentApi.getMyMessage();
    }

    @Override
    public Call<StringResponse> getServicePrompt(@Query("dsId") String dsId) {
        return appointmentApi.getServicePrompt(dsId);
    }

    @Override
    public Call<BooleanResponde> deleteArticle(@Query("articleId") String articleId) {
        return appointmentApi.deleteArticle(articleId);
    }

    /**
     * name is sent as a query value as given; with a null name Retrofit omits it from the URL.
     */
    @Override
    public Call<MemberListResponse> getMemberList(@Query("name") String name) {
        return appointmentApi.getMemberList(name);
    }

    @Override
    public Call<StringResponse> buyMemberPackage(@Query("id") String id) {
        return appointmentApi.buyMemberPackage(id);
    }

    @Override
    public Call<MemberModeltResponse> getOneMember(@Query("id") String id) {
        return appointmentApi.getOneMember(id);
    }

    /**
     * Last wrapper. Because the class implements AppointmentApi directly, every method added to
     * the interface needs a matching override here, or this class stops compiling.
     */
    @Override
    public Call<ProductListResponse> getMyProductForapp() {
        return appointmentApi.getMyProductForapp();
    }
}
