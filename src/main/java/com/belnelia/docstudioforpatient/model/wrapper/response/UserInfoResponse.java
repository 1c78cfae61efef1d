/*
 * Response wrapper whose public Data field holds a single UserInfo entity.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.UserInfo;

/**
 * <p>
 * Description: 用户信息
 */

public class UserInfoResponse extends BaseResponse {
    public UserInfo Data;
}
