/*
 * Keeps a login name, a password string and an int IsDoctor flag in public fields.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

/**
 * 登录请求体
 */

public class LoginBody {

    public String LoginName;

    public String MD5LoginPwd;

    public int IsDoctor;

    /**
     * The parameters come in a different order from the fields, with isDoctor first. The password
     * string is stored exactly as given, since no hashing happens here.
     */
    public LoginBody(int isDoctor, String loginName, String MD5LoginPwd) {
        IsDoctor = isDoctor;
        LoginName = loginName;
        this.MD5LoginPwd = MD5LoginPwd;
    }


}
