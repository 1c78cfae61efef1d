/*
 * Response wrapper whose public Data field holds a single WeiXinPayInfo entity.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.WeiXinPayInfo;

/**
 * <p>
 * Description: 微信支付信息返回
 */

public class WeiXinPayResponse extends BaseResponse {
    public WeiXinPayInfo Data;
}
