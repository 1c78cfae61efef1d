/* Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk), which no registry serves: the members the app calls. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands the request to the WeChat app; false when it could not be handed over. */
    boolean sendReq(PayReq req);
}
