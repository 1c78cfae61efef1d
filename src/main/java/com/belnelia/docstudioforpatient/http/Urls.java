/*
 * Holds the server endpoint paths as string constants, which an interface makes implicitly public,
 * static and final. Most are relative paths beginning with a slash and grouped by the feature
 * comments above each block. Two point at HTML pages rather than API actions, and two end in a
 * query fragment that callers complete. Some constants share one path string, and the leading
 * segment varies between api, Api and API.
 */
package com.belnelia.docstudioforpatient.http;

/**
 * 所有的url接口
 *
 */
public interface Urls {


    // 医生集团，医生服务接口
    String GETDOCTORGROUPINFO = "/api/doctorgroup/GetDoctorGroupInfo"; // 获取医生集团详情
    /**
     * FOCUSDOCTORGROUP, GETATTENTION, BUYDOCTORSERVICE, ADDMYDOCTOR, DELETEDOCTORGROUP,
     * GETSERVICEPROMPT, SERVERISOPEN and the two relation constants further down all sit under the
     * DoctorService path.
     */
    String FOCUSDOCTORGROUP = "/API/DoctorService/FollowDoctorGroup"; // 设置我关注的医生集团
    String GETATTENTION = "/api/DoctorService/GetAttention"; // 获取我关注的
    String GETFOLLOWUPPRODUCT = "/api/inspect/GetFollowUpProduct"; // 线上随访产品
    String BUYDOCTORSERVICE = "/Api/DoctorService/BuyDoctorServiceNew"; // 购买医生服务产品
    String ADDMYDOCTOR = "/API/DoctorService/AddMyPatient"; // 添加我的医生
    String DELETEDOCTORGROUP = "/api/DoctorService/DeleteFollowPatient"; // 删除我的医生、集团、局
    String GETSERVICEPROMPT = "/Api/DoctorService/GetServicePrompt"; // 获取服务提示
    String SERVERISOPEN = "/Api/DoctorService/IsOpen"; // 服务是否开启
    // 文章系列接口
    String PUBLISHARTICLE = "/api/sq_article/PublishArticle"; // 我的发表时，发表文章接口
    String GETALLARTICLELIST = "/api/sq_article/GetAllArticleList"; // 文章首页所有文章请求接口
    String GETATTENTIONARTICLELIST = "/api/sq_article/GetAttentionArticleList"; // 文章关注页面我关注的文章接口
    String GETARTICLELISTBYUSERID = "/api/sq_article/GetArticleListByUserId"; // 他人关于的文章请求
    String GETMYCOMMENTARTICLE = "/api/sq_article/GetMyCommentArticle"; // 我评论过的文章
    String GETMYCOLLECTIONARTICLELIST = "/api/sq_article/GetMyCollectionArticleList"; // 我收藏的文章
    String SEARCHARTICLELIST = "/api/sq_article/SearchArticleList"; // 搜索文章
    String GETARTICLEDETAIL = "/api/sq_article/GetArticleDetail"; // 详情
    String GETMYARTICLECOMMENTLIST = "/api/sq_article/GetMyArticleCommentList"; // 我的评论
    String DELETEARTICLE = "/api/sq_article/DeleteArticle"; // 删除文章
    String ADDCOMMENT = "/api/sq_article/AddComment"; // 新增评论
    String ADDACCUSATION = "/api/sq_article/AddAccusation"; // 举报接口
    String ADDARTICLEPRAISE = "/api/sq_article/AddArticlePraise"; // 发表点赞文章
    String ADDATTENTION = "/api/sq_article/AddAttention"; // 加关注
    // sq_member  member
    String GETPRAISELIST = "/api/sq_articlepraise/GetPraiseList"; // 被赞点赞列表
    /**
     * GETATTENTIONUSERLIST, MEGETMEMBERINFO, ADDMEMBER and UPDATENICKNAME use sq_member, which is
     * separate from the Member path used by the constants at the end of the interface.
     */
    String GETATTENTIONUSERLIST = "/api/sq_member/GetAttentionUserList"; // 我的关注人列表
    String MEGETMEMBERINFO = "/api/sq_member/GetMemberInfo"; // 文章获取用户信息
    String ADDMEMBER = "/api/sq_member/AddMember"; // 登录或者加关注或者获取用户信息，新增成员
    String UPDATENICKNAME = "/api/sq_member/UpdateNickName"; // 修改昵称
    // 我的购买相关的操作
    String GETMYPRODUCTFORAPP = "/API/MyProduct/GetMyProductForApp"; //个人购买服务接口
    String GETDOCTORINFO = "/API/SupDoctor/GetDoctorInfoNew"; //查看专家信息
    /**
     * Calls the CheckIsHaveValidProduct action on the MyProduct path also used by
     * GETMYPRODUCTFORAPP.
     */
    String ISBUYSERVER = "/API/MyProduct/CheckIsHaveValidProduct";
    // 挂号的接口
    String SUPOPDREGISTER = "/api/SupOpdRegister"; //稍后就诊
    String SUPDOCTORSCHEDULE = "/api/SupDoctorSchedule"; // 医生排班
    /**
     * Hospital and department lookups both go to the HrCompany path, via its Get and SearchDept
     * actions.
     */
    String SEARCHHOSPITAL = "/Api/HrCompany/Get"; //获取医院
    String SEARCHDEPARTMENT = "/Api/HrCompany/SearchDept"; //获取医院科室
    String ADDUSERCONTACT = "/API/UserContact/Save"; //添加用户就诊人
    String DELETEUSERCONTACT = " /API/UserContact/Delete"; //删除就诊人
    // 修改或者获取地址的接口
    String GETADDRESS = "/API/UserAddress/GetAddressListByUserId"; // 我的地址
    String GETHAVEREQUESTID = "/api/SupRequestRecord/GetHaveRequestID"; // 转诊医生的接口
    String ADDADDRESS = " /API/UserAddress/SaveUserAddress"; // 添加用户地址
    String DELETEADDRESS = " /API/UserAddress/DeleteAddressById"; // 删除地址
    String GETREQUESTLIST = "/api/SupRequestRecord/GetRequestList"; // 我的申请列表
    String ORDERLIMIT = "/api/SupRequestRecord/IsLimit"; // 申请是否受限
    String ADDRELATION = "/Api/DoctorService/AddRelation"; // 添加就诊关系
    String DELETERELATION = "/Api/DoctorService/DeleteRelation"; // 删除集团科室接口
    // 用户订单
    String ARCHIVESINFO = "/API/medicalrecord/GetDetail"; // 就诊档案
    String SETDISEASE = "/API/UserInfo/SetUserDisease"; // 设置用户障碍
    String GETUSERINFO = "/API/UserInfo/GetUserInfo"; // 获取用户信息
    String GETUSERNAME = "/API/UserInfo/GetUserNameByKwd"; // 搜索用户
    /**
     * This and the following order constants through CLOSEEVALUATEEVENT share the PatientOrder
     * path, with case varying between api and API.
     */
    String PATIENTORDER = "/api/PatientOrder/Get"; // 用户订单
    String CANCELORDER = "/api/PatientOrder/CancelOrder"; // 取消订单
    String SAVEORDER = "api/PatientOrder/SaveOrder"; // 新增订单
    String PATIENTORDERDETAIL = "/api/PatientOrder/GetByOrderCode"; // 根据订单号查询订单
    String UPDATERECEIVEADDRESS = "/api/PatientOrder/UpdateReceiveAddress"; // 更新收货地址
    String GETORDERCOUNT = "/api/PatientOrder/GetOrderCount"; // 待评价和待履约数量
    String ADDEVALUATION = "/api/PatientOrder/AddProductEvaluation"; // 订单评价接口
    String GETEVALUATION = "/api/PatientOrder/GetProductEvalutation"; // 获取订单评价
    String CLOSEEVALUATEEVENT = "/API/PatientOrder/CloseEvalutationEvent"; // 关闭服务，开启评价
    // 健管相关接口
    String GETUSERGUIDELINE = "/API/UserApply/GetUserGuideLine"; // 引导页
    /**
     * Names an HTML page rather than an API action.
     */
    String USERMANUAL = "/patient.html"; // 引导页新增
    String SYMPTOM = "/API/Symptom/GetSymptom"; // 获取症状
    String GETSYMPTOMRECORDS = "/API/Symptom/GetSymptomRecords"; // 症状列表
    /**
     * Ends at the userId key with no value, so the caller appends the id: with an id of 42 the
     * result is /ExamineChart.html?userId=42.
     */
    String EXAMINECHART = "/ExamineChart.html?userId="; // 检查列表
    // 消息详情
    String GETMYMESSAGE = "/api/sq_mymessage/GetMyMessage"; // 获取我的消息
    // 意见反馈
    String SAVEFEEDBACK = "/api/FeedBack/SaveFeedBack"; // 意见反馈
    // 登录频道
    String CHECKUPDATE = "/Common/CheckUpdate"; // 请求网络版本
    String GETDISEASEINFO = "/Common/GetDiseaseInfo"; // 获取障碍数据
    /**
     * Holds the same string as ADDDISEASEINFO at the end, while GETDISEASEINFO above reaches the
     * Common path.
     */
    String GETDISEASEINFODATA = "/Api/DiseaseInfo"; // 获取障碍数据
    String WRITEERRORINFO = "/Common/WriteInfo"; // 闪退信息反馈
    String HUANXINPIC = "/Api/PatientFile/FileUpload"; // 环信后台上传图片
    String USERCONTACT = "/API/UserContact/Select"; // 就诊人查询
    String UPLOAD = "/Api/UserUpload/Post"; // 病历上传
    String QA = "/API/QA/GetQuestionList"; // 健康管理 随访问题列表
    String SAVEUSERIMAGE = "/User/SaveUserImage"; // 修改用户头像
    String SUPDOCTOR = "/API/SupDoctor/GetDoctorByName"; // 获取医生搜索
    String DICTIONARY = "/API/Dictionary"; // 支付方式
    String DECOCTION_ORDER = "/API/RecipeFiles/UpdateRecipeInfo"; // 更新草药配送订单
    // 详情医生建议
    String GETDOCTORSUUGGEST = "/api/GuideLine/GetDoctorSuggest"; // 医生建议详情接口
    // 疾病自我检测
    String GETSIMPLELIST = "/API/DoTreatment/GetSimpleList"; // 问卷请求接口
    String ADDSYMPTOM = "/API/Symptom/Post"; // 症状上传初始化
    /**
     * GETIMGLIST and UPLOADCASE carry no comment; both are actions of the Upload path, which
     * differs from the UserUpload path of UPLOAD and from VIEWUPLOAD.
     */
    String GETIMGLIST = "/api/Upload/GetImgList";
    String UPLOADCASE = "/api/Upload/GetReUploadInfo";
    String ADDCONDITIONPOR = "/API/DeseaseDescript/Add"; // 发送病情进程接口
    String GETCONDITIONPRO = "/API/DeseaseDescript/Get"; // 获取病情进程
    String GETLASTCONDITIONPRO = "/api/DeseaseDescript/GetLastOnToday"; // 获取今天最新的病情进程
    // 短信验证码
    String FORGERPASSVERCODE = "/HPN/sendForgetVerCode"; // 忘记密码
    String GETVERCODE = "/HPN/sendVerCode"; // 验证码
    // 绑定会话id与账号名
    String SESSIONID = "/User/LoginBySSOSessionId";
    /**
     * Shares the DoTreatment path with GETSIMPLELIST, CLOSEEVENT and the bare DOTRESTMENT
     * constant.
     */
    String CHANGEISREAD = "/API/DoTreatment/ChangeIsRead"; // 是否已读接口
    // 用户资料接口
    String UPDATEPASSWORD = "/User/AppUserResetPwd"; // 修改密码
    String ISEXISTS = "/User/CheckUserExists"; // 验证用户账号是否已注册
    String LOGIN = "/User/UserLogin"; // 登录
    String REGISTER = "/User/UserRegister"; // 注册
    /**
     * VIEWUPLOAD and DOTRESTMENT carry no action segment, unlike most constants here.
     */
    String VIEWUPLOAD = "/api/ViewUpload";
    String DOTRESTMENT = "/api/DoTreatment";
    /**
     * Bare UserInfo path, whose named actions appear in SETDISEASE, GETUSERINFO and GETUSERNAME.
     */
    String UPDATEUSERINFO = "/API/UserInfo";
    String GETPRESCRIPTION = "/API/RecipeFiles/GetRecipeFilesByUserId"; // 草药处方详情
    String GETLOGISTIC = "/API/RecipeFiles/GetZHYFOrderInfo"; // 订单物流信息
    /**
     * GetGroupListForApp action on the SQGroup path that SQGROUP holds bare.
     */
    String GETGROUPLIST = "/Api/SQGroup/GetGroupListForApp"; // 常见问题
    String FOLLOW_QUESTION = "/Api/UserQA"; //随访问卷
    /**
     * GetResult action beneath the UserQA path that FOLLOW_QUESTION holds bare.
     */
    String FOLLOW_RESULT  = "/Api/UserQA/GetResult"; //随访问卷结果
    String OFFLINEQUESTION = "/Api/MyQuestion"; // 离线提问
    /**
     * KNOWLEDGE and GETINFO hold the identical string, so either reaches the same endpoint.
     */
    String KNOWLEDGE = "/Api/Adm/GetInfo"; // 帮助更多知识库
    String GETINFO = "/Api/Adm/GetInfo"; // 新版知识库
    String CANCLEREQUESTRECORD = "/api/SupRequestRecord/Delete"; // 删除稍后就诊记录
    /**
     * ALIPAY and WEIXINPAY call an action of the same name, GetOrderPrepayInfo, on two different
     * controllers.
     */
    String ALIPAY = "/api/AliPay/GetOrderPrepayInfo"; // 支付宝支付预支付
    String WEIXINPAY = "/api/WXPay/GetOrderPrepayInfo"; // 微信预支付
    String APPLICATIONFORM = "/Api/ODApplicationForm"; // 申请单
    String ORDERGREENSERVICE = "/Api/GreenChannelOrder";  // 订单绿色通道，用于查看被患者移入绿色通道的订单
    /**
     * Ends in a bare question mark, so a caller appends the query parameters directly, with no
     * separator of its own.
     */
    String CLOSEEVENT = "/Api/DoTreatment/CloseEvent?"; // 关闭活动,结束IM
    String CHAT_HISTORY = "/API/HuanxinMsgHis/GetMsgHistory"; // 获取环信的聊天记录
    /**
     * Bare SupRequestRecord path; GETHAVEREQUESTID, GETREQUESTLIST, ORDERLIMIT and
     * CANCLEREQUESTRECORD name actions beneath it.
     */
    String SUPREQUESTRECORD = "/api/SupRequestRecord";
    String GETKNOWLEDGE = "/Api/Adm/GetOneArticle";
    /**
     * Action beneath the ODApplicationForm path that APPLICATIONFORM holds bare.
     */
    String GETBYORDERID = "/Api/ODApplicationForm/GetByOrderID";
    /**
     * GETFROMIDATTACHFILE, GETATTACHMENT, GETATTACHFILE and HUANXINPIC all sit under the
     * PatientFile path.
     */
    String GETFROMIDATTACHFILE = "/Api/PatientFile/GetAttachFileByFormID";
    String GETATTACHMENT = "/Api/PatientFile/GetAttachment";
    // 文件的上传
    String UPLOADMULTIPARTFILE = "/Api/KindUpload/UploadMultipartFile";  // 文件的上传
    String GETATTACHFILE = "/Api/PatientFile/GetAttachFile"; // 获取上传记录
    String SAVEPATIENTRECORD = "/Api/DoctorRecord/SavePatientRecord";  // 订单的追问
    String LOOKALARM = "/Api/Alarm";  // 首页查看提示信息
    String SQGROUP = "/Api/SQGroup"; // 根据科室获取群
    String RECORDREMARK = "/API/UserRecordRemark/Get"; // 查询服药备注
    String RECORDREMARKLIST = "/API/UserRecordRemark/GetList"; // 查询服药备注列表
    String BANNERPIC = "/Api/Adm/GetBannerSetting"; // 获取轮播图设置
    /**
     * Same action name as MEGETMEMBERINFO but on the Member path, not sq_member, so the two
     * constants reach different endpoints.
     */
    String GETMEMBERINFO = "/Api/Member/GetMemberInfo"; // 查询会员信息
    /**
     * BUYPKG, GETMEMBERLIST and GETONEMEMBER are further actions on that Member path.
     */
    String BUYPKG = "/Api/Member/BuyPkg"; // 会员购买服务
    String GETMEMBERLIST = "/Api/Member/GetList"; // 查询会员
    String GETONEMEMBER = "/Api/Member/GetByID"; // 查询单个服务会员信息
    /**
     * Equal to the GETDISEASEINFODATA string.
     */
    String ADDDISEASEINFO = "/Api/DiseaseInfo";
}
