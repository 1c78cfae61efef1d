/*
 * Builds a user-info update request as a nested tree. The private Data field holds a
 * UserInfoForView, which holds a UserInfo with the mobile phone, a CnrUser with personal and
 * address details, and a VerCode string. The outer constructor takes a finished UserInfoForView,
 * so callers fill the nested objects through their setters first and then wrap them. Every nested
 * field is private and stays null until its setter is called.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class UpdateUserInfoBody {

    /**
     * Set only by the constructor; the outer class has no getter or setter for it.
     */
    private UserInfoForView Data;

    public UpdateUserInfoBody(UserInfoForView data) {
        Data = data;
    }

    /**
     * It is a static nested class, so it can be built before any UpdateUserInfoBody exists. Any
     * part left unset, such as a missing CnrUser, stays null.
     */
    public static class UserInfoForView {
        /**
         * These fields have the same names as their nested types. The accessors below write the
         * types in full as UserInfoForView.UserInfo and UserInfoForView.CnrUser.
         */
        private UserInfo UserInfo;

        private CnrUser CnrUser;

        /**
         * A plain string stored as given, kept next to the user data rather than inside UserInfo
         * or CnrUser.
         */
        private String VerCode;

        public String getVerCode() {
            return VerCode;
        }

        public void setVerCode(String verCode) {
            VerCode = verCode;
        }

        public UserInfoForView.UserInfo getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(UserInfoForView.UserInfo userInfo) {
            UserInfo = userInfo;
        }

        public UserInfoForView.CnrUser getCnrUser() {
            return CnrUser;
        }

        public void setCnrUser(UserInfoForView.CnrUser cnrUser) {
            CnrUser = cnrUser;
        }

        /**
         * Holds only the mobile phone string, set and read through the accessor pair below.
         */
        public static class UserInfo {
            private String MobilePhone;

            public String getMobilePhone() {
                return MobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                MobilePhone = mobilePhone;
            }
        }

        /**
         * Holds eleven string fields, including BIRTHDATE and ISMARRYED, so any date or marital
         * format is whatever the caller supplies. Every setter stores its argument unchecked, null
         * included.
         */
        public static class CnrUser {
            private String NAME;
            private String SEX;
            private String BIRTHDATE;
            private String IDCARD;
            private String ISMARRYED;
            private String ADDRESSDETAIL;
            private String USERPROVINCE;
            private String CITY;
            private String USERAREA;
            private String USERTOWN;
            /**
             * This is the only CnrUser field named in mixed case rather than capitals. Its
             * accessors are getAllergy and setAllergy.
             */
            private String Allergy;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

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

            public String getIDCARD() {
                return IDCARD;
            }

            public void setIDCARD(String IDCARD) {
                this.IDCARD = IDCARD;
            }

            public String getISMARRYED() {
                return ISMARRYED;
            }

            public void setISMARRYED(String ISMARRYED) {
                this.ISMARRYED = ISMARRYED;
            }

            public String getADDRESSDETAIL() {
                return ADDRESSDETAIL;
            }

            public void setADDRESSDETAIL(String ADDRESSDETAIL) {
                this.ADDRESSDETAIL = ADDRESSDETAIL;
            }

            public String getUSERPROVINCE() {
                return USERPROVINCE;
            }

            public void setUSERPROVINCE(String USERPROVINCE) {
                this.USERPROVINCE = USERPROVINCE;
            }

            public String getCITY() {
                return CITY;
            }

            public void setCITY(String CITY) {
                this.CITY = CITY;
            }

            public String getUSERAREA() {
                return USERAREA;
            }

            public void setUSERAREA(String USERAREA) {
                this.USERAREA = USERAREA;
            }

            public String getUSERTOWN() {
                return USERTOWN;
            }

            public void setUSERTOWN(String USERTOWN) {
                this.USERTOWN = USERTOWN;
            }

            public String getAllergy() {
                return Allergy;
            }

            public void setAllergy(String allergy) {
                Allergy = allergy;
            }
        }
    }


}
