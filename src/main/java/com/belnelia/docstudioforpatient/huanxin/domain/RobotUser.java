/*
 * An EaseUser built from the lower-cased username, so "Bot" and "bot" match; a null name throws
 * NullPointerException.
 */
package com.belnelia.docstudioforpatient.huanxin.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
    
    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
