/*
 * Response wrapper whose public Data field carries the list of UserContact entities fetched for
 * patients.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.UserContact;

import java.util.List;

/**
 * <p>
 * Description:获取就诊人信息
 */

public class UserContactResponse extends BaseResponse {
    public List<UserContact> Data;
}
