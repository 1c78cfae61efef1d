/*
 * Builds a registration request from public fields for login credentials, a verification code,
 * contact and work details and a recommend code. A nested PatientInfoEntity adds sex and birth
 * date. Two constructors fill the fields, and they differ only in whether a login name is given.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

/**
 * 注册
 */

public class RegisterBody {

    public String LoginName;

    public String LoginPwd;

    public String ConfirmLoginPwd;

    public String Vercode;

    public String MobilePhone;

    public String UserName;

    public String Email;

    public String UserCompany;

    public String UserDept;

    public String UserPost;

    public String RecommendCode;

    /**
     * Holds the caller's PatientInfoEntity by reference; if the caller passes null, it stays null.
     */
    public PatientInfoEntity PatientInfo;

    /**
     * It is a static nested class, so it can be created without a RegisterBody instance. Its two
     * fields are private and are reached only through the getters and setters, which store values
     * as given with no format check.
     */
    public static class PatientInfoEntity {

        private String SEX;
        private String BIRTHDATE;

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getBIRTHDATE() {
            return BIRTHDATE;
        }

        public void setBIRTHDATE(String BIRTHDATE) {
            this.BIRTHDATE = BIRTHDATE;
        }
    }

    /**
     * Copies every argument into the matching field. No check is made that LoginPwd equals
     * ConfirmLoginPwd, and empty strings are kept as they are.
     */
    public RegisterBody(String loginName, String loginPwd, String confirmLoginPwd, String vercode, String mobilePhone, String userName, String email, String userCompany, String userDept, String userPost, String recommendCode, PatientInfoEntity patientInfo) {
        LoginName = loginName;
        LoginPwd = loginPwd;
        ConfirmLoginPwd = confirmLoginPwd;
        Vercode = vercode;
        MobilePhone = mobilePhone;
        UserName = userName;
        Email = email;
        UserCompany = userCompany;
        UserDept = userDept;
        UserPost = userPost;
        PatientInfo = patientInfo;
        RecommendCode = recommendCode;
    }


    /**
     * Assigns the same fields as the constructor above except LoginName, which is left at its
     * default of null.
     */
    public RegisterBody(String loginPwd, String confirmLoginPwd, String vercode, String mobilePhone, String userName, String email, String userCompany, String userDept, String userPost, String recommendCode, PatientInfoEntity patientInfo) {
        LoginPwd = loginPwd;
        ConfirmLoginPwd = confirmLoginPwd;
        Vercode = vercode;
        MobilePhone = mobilePhone;
        UserName = userName;
        Email = email;
        UserCompany = userCompany;
        UserDept = userDept;
        UserPost = userPost;
        PatientInfo = patientInfo;
        RecommendCode = recommendCode;
    }
}
