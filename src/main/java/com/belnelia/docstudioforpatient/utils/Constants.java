/*
 * Holds app-wide constants: the server base URLs, timing values, fixed customer-service and expert
 * chat identities, request codes and string keys. FINISH_ACTIVITY (sent by Pay) and APPLY_TIME
 * (used by AlarmManagerUtil) serve as broadcast actions. The two URLs are mutable statics, while
 * the rest are final.
 */
package com.belnelia.docstudioforpatient.utils;

/**
 * 类描述：常量的定义
 */

public class Constants {


    public final static long CONNECT_TIME = 20;

    /**
     * Not final, so either URL can be reassigned at runtime, and every later read sees the new
     * value.
     */
    public static String BASE_URL = "https://api.example";
    public static String IMAGE_BASE_URL = "https://api.example";

    public final static int THROTTLE_TIME = 500;

    public static final String COOKIE = "Cookie";
    public static final String CUSTOM_PHONE = "tel:400 000 0000";
    public static final String CUSTOM_PHONE2 = "tel:0000-00000000";
    public static final String HEALTH_NAME = "平台客服";
    public static final String HEALTH_DOCTOR_ID = "172BF2AB-5C66-49E9-83F6-FA3682474932"; //健康咨询
    public static final String HEALTH_USER_ID = "st001"; //健康咨询

    public static final String EXPERT_NAME = "肿瘤专家";
    public static final String EXPERT_DOCTOR_ID = "B3C87E3B-8B98-412D-844F-FDEB31D34A8E"; //专家


    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";//微信支付



    /**
     * These two request codes must stay distinct so a result handler can tell the two user-info
     * results apart.
     */
    public static final int USER_INFO_FORRESULT = 100;
    public static final int USER_INFO_FORRESULT_EDIT = 101;

    public static final String DB_NAME = "patient";  // 数据库名称
    public static final String SEARCH_DEPARTMENT = "SEARCH_DEPARTMENT";
    public static final String SEARCH_DOCOTR = "SEARCH_DOCOTR";
    public static final String FOCUS_DOCTOR = "FOCUS_DOCTOR";
    public static final String SEARCH_DEPARTMENT_DOCTOR = "SEARCH_DEPARTMENT_DOCTOR";
    public static final String UPDATE_USERINFO = "UPDATE_USERINFO";
    public static final String EVALUATION_ORDER = "EVALUATION_ORDER";
    public static final String CLOSE_TREAMENT = "CLOSE_TREAMENT";
    public static final String ADD_ADDRESS = "ADD_ADDRESS";
    public static final String ADDATTENTION = "addAttention";
    public static final String PAYMEMBERSERVICE = "payMemberService";
    public static final String HUANXIN_MESSAGE = "HUANXIN_MESSAGE";
    public static final String SYMPTOM = "SYMPTOM";
    public static final String FRESH_DOCOTR_INFO = "FRESH_DOCOTR_INFO";//通知我的医生和消息界面刷新

    /**
     * Pay broadcasts this action only after an Alipay status of "9000".
     */
    public static final String FINISH_ACTIVITY = "FINISH_ACTIVITY";//通知退出程序接受

    public static final String RECORD_TYPE = "recordType";

    //编辑退出传来的问诊记录刷新pagenum的广播接受
    public static final String COUNT_FLAG = "COUNT_FLAG";
    /**
     * AlarmManagerUtil builds both the scheduled and the cancelling PendingIntent from this
     * action, so both must keep using the same value for cancel to match.
     */
    public static final String APPLY_TIME = "APPLY_TIME";
}
