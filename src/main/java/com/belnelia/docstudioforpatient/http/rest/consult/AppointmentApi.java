/*
 * Declares, through Retrofit annotations, the HTTP calls for consultations, doctor services,
 * community articles, members, alarms and patient files. Retrofit builds the implementation at
 * runtime. Each method returns a Call that sends nothing until the caller runs execute or enqueue,
 * and a Call can run only once. Return types are built from the response body by the converter set
 * on the Retrofit instance, except the ResponseBody methods, which return the raw bytes. Every
 * path starts with a slash, so it replaces any path part of the base URL and keeps only its scheme
 * and host.
 */
package com.belnelia.docstudioforpatient.http.rest.consult;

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

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods keep no state between calls and build each request only from their own arguments, so any
 * order needed between endpoints has to be kept by the calling code.
 */
public interface AppointmentApi {

    /**
     * userId goes into the query string. Retrofit leaves out any query parameter whose value is
     * null, so a null id sends the request with no userId key at all.
     */
    @GET("/Api/PatientFile/GetAttachment")
    Call<AttachmentResponse> getAttachment(@Query("userId") String userId);

    /**
     * type is a primitive int, so it is always sent, 0 included, unlike the boxed Integer type in
     * getDiseaseInfoFile.
     */
    @GET("/Api/PatientFile/GetAttachFile")
    Call<AttachmentResponse> getAttachmentFile(@Query("formId") String formId, @Query("type") int type);

    /**
     * A POST with only query parameters. Retrofit sends an empty request body, and doctorServiceId
     * travels in the URL.
     */
    @POST("/Api/DoctorService/BuyDoctorServiceNew")
    Call<BuyServiceResponse> buyDoctorService(@Query("doctorServiceId")String doctorServiceId);

    @GET("/Api/Member/GetList")
    Call<MemberListResponse> getMemberList(@Query("name") String name);

    /**
     * Returns the raw ResponseBody, so no converter runs. The caller parses it and must close it
     * to release the connection.
     */
    @GET("/Api/DiseaseInfo")
    Call<ResponseBody> getDiseaseInfo(@Query("ID") String id);

    /**
     * Paging values are Strings here, not ints as in most list calls, so the caller formats them.
     * A null keyword is dropped from the URL rather than sent empty.
     */
    @GET("/Api/MyQuestion")
    Call<OffLineHistoryQuestionResponse> offLineHistoryQuestion(@Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("keyword") String keyword);

    /**
     * Same path as offLineHistoryQuestion. Only the HTTP method tells posting a question apart
     * from listing past ones, and here the body is written by the converter.
     */
    @POST("/Api/MyQuestion")
    Call<OffLineQuestionResponse> offLineQuestion(@Body OffLineQuestionBody body);

    @GET("/Api/DoctorService/GetServicePrompt")
    Call<StringResponse> getServicePrompt(@Query("dsId") String dsId);

    /**
     * The comment content goes in the serialized body. The answer is a BooleanResponde, read
     * through the converter like the other wrapper responses.
     */
    @POST("/api/sq_article/AddComment")
    Call<BooleanResponde> addComment(@Body AddCommentBody body);

    @GET("/api/sq_article/GetMyCollectionArticleList")
    Call<CollectionArticleResponse> getMyCollectionArticleList();

    @GET("/api/sq_article/GetArticleDetail")
    Call<ArticleDetailResponse> getArticleDetail(@Query("articleId") String articleId);

    @GET("/api/sq_articlepraise/GetPraiseList")
    Call<PraiseResponse> getPraiseList(@Query("objId") String objId);

    @POST("/api/sq_article/AddAttention")
    Call<IntResponse> addAttention(@Body AddAttentionBody body);

    @POST("/api/sq_article/AddArticlePraise")
    Call<IntResponse> addArticlePraise(@Body ArticlePraiseBody body);

    @GET("/Api/SQGroup")
    Call<GroupMemberResponse> getGroup(@Query("groupID") String groupId);

    /**
     * The Java names myId and friendId map to the query keys sender and receive, so swapping these
     * arguments swaps the direction asked for. The int paging values and isImportData are always
     * sent. Null text filters such as content, dtFrom or dtTo are omitted.
     */
    @GET("/API/HuanxinMsgHis/GetMsgHistory")
    Call<ChatHistoryResponse> getChatHistory(@Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize,
                                             @Query("sender") String myId,
                                             @Query("receive") String friendId,
                                             @Query("content") String content,
                                             @Query("dtFrom") String dtFrom,
                                             @Query("dtTo") String dtTo,
                                             @Query("isImportData") int isImportData);

    /**
     * Same paging shape as getAllArticleList below, filtered by userId instead of groupId.
     */
    @GET("/api/sq_article/GetArticleListByUserId")
    Call<AllArticleResponse> getArticleListByUserId(@Query("userId") String userId,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize);

    @GET("/api/sq_mymessage/GetMyMessage")
    Call<MessageResponse> getMyMessage();

    @POST("/api/sq_member/AddMember")
    Call<BooleanResponde> addMember(@Body AddMemberBody body);

    @GET("/api/sq_member/GetMemberInfo")
    Call<MemeberInfoResponse> getMemberInfo();

    @GET("/api/sq_article/GetAllArticleList")
    Call<AllArticleResponse> getAllArticleList(@Query("groupId") String groupId,
                                               @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize);

    @GET("/Api/Adm/GetOneArticle")
    Call<KnowledgeDetailResponse> getKnowledgeDetail(@Query("articleId") String id);

    /**
     * Uses the same GetInfo path as getInfo further down, but sends IsPublish and no categoryCode.
     * The argument order here is pageIndex, then pageSize.
     */
    @GET("/Api/Adm/GetInfo")
    Call<KnowledgeResponse> getKnowledge(@Query("kwd") String kwd,
                                         @Query("IsPublish") int IsPublish,
                                         @Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize);

    @POST("/Api/DiseaseInfo")
    Call<StringResponse> addDiseaseInfo(@Body AddDiseaseInfoBody body);

    /**
     * Typed as a bare List, so the body must be a top-level array of Attachment rather than one of
     * the wrapper responses. The capitalised parameter names are the exact keys sent.
     */
    @GET("/api/Upload/GetImgList")
    Call<List<Attachment>> getConditionImage(@Query("ModelCode") String ModelCode,
                                                    @Query("FormID") String FormID,
                                                    @Query("type") String type);

    @GET("/API/DeseaseDescript/Get")
    Call<AddConditionProResponse> getConditionPro(@Query("OrderCode") String OrderCode);

    @POST("/API/DeseaseDescript/Add")
    Call<StringResponse> addConditionPro(@Body AddConditionProBody body);

    /**
     * Another raw-body call, so the ResponseBody must be closed after reading.
     */
    @GET("/api/Upload/GetReUploadInfo")
    Call<ResponseBody> getUploadCase(@Query("userUploadId") String userUploadId);

    /**
     * Takes four text filters, and any one passed as null drops out of the query, so the server
     * sees only the filters given. The two paging ints are always present.
     */
    @GET("/API/SupDoctor/GetDoctorByName")
    Call<DoctorConsultResponse> getConsultDoctor(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,@Query("docName") String docName, @Query("docDisease") String docDisease, @Query("docHospital") String docHospital, @Query("docDepartment") String docDepartment);

    @GET("/api/SupDoctorSchedule")
    Call<DoctorScheduleResponse> getDoctorSchedule(@Query("doctorID") String doctorID, @Query("validate") int validate);

    /**
     * Despite the get prefix, this is a POST. scheduleID, regInfo and doctorServiceID all travel
     * URL-encoded in the query string, with an empty request body.
     */
    @POST("/api/SupOpdRegister")
    Call<StringResponse> getAppointmentDoc(@Query("scheduleID") String scheduleID, @Query("regInfo")String regInfo, @Query("doctorServiceID")String doctorServiceID);

    @GET("/api/GuideLine/GetDoctorSuggest")
    Call<SuggestResponse> getDoctorSuggest(@Query("applyId")String applyId);

    /**
     * Overloads the six-argument getConsultDoctor by parameter list only. It calls a different
     * endpoint and returns a TreamentResponse.
     */
    @GET("/api/DoTreatment")
    Call<TreamentResponse> getConsultDoctor(@Query("CurrentPage") int currentPage,@Query("ActionStatus") String status);

    @GET("/API/DoTreatment/ChangeIsRead")
    Call<BooleanResponde> changeIsRead(@Query("eventId") String eventId);

    /**
     * Keys are currentPage and pageSize in lower camel case. cmpId is dropped when null.
     */
    @GET("/Api/HrCompany/SearchDept")
    Call<DepartmentResponse> getDepartment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("cmpId") String cmpId);

    /**
     * The keys here are CurrentPage and PageSize, capitalised, unlike getDepartment above.
     * Retrofit sends each key exactly as written.
     */
    @GET("/Api/HrCompany/Get")
    Call<HospitalResponse> getHostipal(@Query("CurrentPage") int currentPage, @Query("PageSize") int pageSize);

    @POST("/api/SupRequestRecord")
    Call<ApplyRecordResponse> applyConsult(@Body ApplyBody applyBody);

    @POST("/Api/DoTreatment/CloseEvent?")
    Call<BooleanResponde> closeAlarm(@Query("id") String id);

    @GET("/Api/Alarm")
    Call<LookAlarmResponse> lookAlarm(@Query("alarmID") String alarmID);

    @GET("/api/SupRequestRecord/GetHaveRequestID")
    Call<RequestRecordIdResponse> getHaveRequestId(@Query("doctorServiceID") String doctorServiceID);

    /**
     * Sends both the service id and the doctor login name. The answer comes back as a
     * StringResponse, whose content the caller interprets.
     */
    @GET("/API/MyProduct/CheckIsHaveValidProduct")
    Call<StringResponse> getIsBuyService(@Query("doctorServiceId") String doctorServiceId, @Query("doctorLoginName") String doctorLoginName);

    @GET("/api/SupRequestRecord/IsLimit")
    Call<BooleanResponde> isCanBuy(@Query("userID") String userID);

    /**
     * A POST with requestRecordID in the query and an empty body.
     */
    @POST("/api/SupRequestRecord/Delete")
    Call<StringResponse> cancleApply(@Query("requestRecordID") String requestRecordID);

    @GET("/API/DoctorService/AddMyPatient")
    Call<StringResponse> addMyDoctor(@Query("DoctorId") String doctorId, @Query("PatientId") String patientId);

    @POST("/Api/DoctorService/DeleteRelation")
    Call<StringResponse> deleteDoctor(@Query("doctorID") String doctorID);

    /**
     * The int type is always sent. Either id passed as null is left out of the query.
     */
    @GET("/api/DoctorService/DeleteFollowPatient")
    Call<BooleanResponde> deleteDoctorGroup(@Query("doctorId") String doctorId, @Query("type") int type, @Query("patientId") String patientId);

    @GET("/Api/DoctorService/IsOpen")
    Call<BooleanResponde> checkServerStatus(@Query("doctorID") String doctorId, @Query("productName") String productName);

    @GET("/Api/SQGroup/GetGroupListForApp")
    Call<GroupResponse> getGroupList(@Query("currentPage") int currentPage);

    /**
     * A POST carrying doctorID in the URL with an empty body, returning a BooleanResponde.
     */
    @POST("/Api/DoctorService/AddRelation")
    Call<BooleanResponde> focusDoctor(@Query("doctorID") String doctorID);

    /**
     * doctorType is a primitive int, so a value is always present in the request.
     */
    @GET("/api/DoctorService/GetAttention")
    Call<DoctorConsultResponse> getAttentionDoctor(@Query("doctorType") int type);

    @GET("/Api/Member/GetByID")
    Call<MemberModeltResponse> getOneMember(@Query("id") String id);

    @GET("/api/sq_article/GetAttentionArticleList")
    Call<ArticleResponse> getAttentionArticleList(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize);

    @GET("/api/sq_member/GetAttentionUserList")
    Call<AttentionResponse> getAttentionUserList();

    @GET("/api/sq_article/DeleteArticle")
    Call<BooleanResponde> deleteArticle(@Query("articleId") String articleId);

    /**
     * Sends both the group id and its display name as query keys on a GET. Retrofit encodes the
     * name.
     */
    @GET("/API/DoctorService/FollowDoctorGroup")
    Call<BooleanResponde> focusDoctorGroup(@Query("doctorGroupId") String doctorGroupId,@Query("doctorGroupName") String doctorGroupName);

    @GET("/api/doctorgroup/GetDoctorGroupInfo")
    Call<DoctorGroupDetailResponse> getDoctorGroupInfo(@Query("groupId") String doctorGroupId);

    @GET("/api/sq_article/GetMyCommentArticle")
    Call<CommentResponse> getMyCommentArticle();

    @GET("/api/sq_article/GetMyArticleCommentList")
    Call<CommentResponse> getMyArticleCommentList();

    @GET("/API/MyProduct/GetMyProductForApp")
    Call<ProductListResponse> getMyProductForapp();

    @POST("/api/sq_article/AddAccusation")
    Call<BooleanResponde> addAccusation(@Body AddAccusationBody body);

    @GET("/api/inspect/GetFollowUpProduct")
    Call<InspectionResponse> getFollowUpProduct(@Query("eventId") String eventId, @Query("followUpId") String followUpId);

    @POST("/api/FeedBack/SaveFeedBack")
    Call<FeedBackResponse> saveFeedback(@Body FeedBackBody body);

    /**
     * A GET whose only input is the package id. The result comes back as a StringResponse.
     */
    @GET("/Api/Member/BuyPkg")
    Call<StringResponse> buyMemberPackage(@Query("id") String id);

    @GET("/api/SupRequestRecord/GetRequestList")
    Call<RequestRecordResponse> getRequestList(@Query("doctorID") String doctorID);

    @GET("/api/sq_article/SearchArticleList")
    Call<ArticleResponse> searchArticleList(@Query("Kwd") String kwd);

    @POST("/api/sq_article/PublishArticle")
    Call<StringResponse> publishArticle(@Body PublishArticleBody body);

    @GET("/api/DeseaseDescript/GetLastOnToday")
    Call<AddConditionProResponse> getLastConditionPro();

    @GET("/API/UserApply/GetUserGuideLine")
    Call<GuideLineResponse> getUserGuideLine(@Query("userId") String userId);

    @GET("/Api/Adm/GetInfo")
    Call<KnowledgeResponse> getInfo(@Query("kwd") String kwd,
                                    @Query("pageSize") int pageSize,
                                    @Query("pageIndex") int pageIndex,
                                    @Query("categoryCode") Integer categoryCode);

    /**
     * The boxed Integer type lets a caller omit the key by passing null, unlike getAttachmentFile,
     * whose int type is always sent.
     */
    @GET("/Api/PatientFile/GetAttachFileByFormID")
    Call<DiseaseInfoResponse> getDiseaseInfoFile(@Query("formId") String formId, @Query("type") Integer type);

    /**
     * Seven parameters, each bound by key. The five String filters drop out when null, while the
     * two paging ints are always sent.
     */
    @GET("/API/DoTreatment/GetSimpleList")
    Call<TrackRevisitDetailResponse> getSimpleList(@Query("userId") String userId,@Query("applyID") String applyID,@Query("linkUrls") String linkUrls,@Query("startDate") String startDate,@Query("endDate") String endDate,@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize);

    @GET("/api/sq_member/UpdateNickName")
    Call<BooleanResponde> updateNickName(@Query("nickName") String nickName,@Query("userId") String userId);

    @POST("/Api/GreenChannelOrder")
    Call<StringResponse> orderGreenService(@Body OrderGreenServiceBody body);

    /**
     * Sends the message text as a URL-encoded query value, so long texts make the URL longer. The
     * raw body returned must be closed.
     */
    @GET("/Common/WriteInfo")
    Call<ResponseBody> writeErrorInfo(@Query("msg") String msg);

    /**
     * Returns a raw body that the caller must close, even when it ignores the content.
     */
    @GET("/API/PatientOrder/CloseEvalutationEvent")
    Call<ResponseBody> closeEvaluateAlarm(@Query("orderCode")String orderCode);

}
