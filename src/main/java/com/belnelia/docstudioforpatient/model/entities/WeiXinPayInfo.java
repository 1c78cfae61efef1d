/*
 * Holds the WeChat Pay prepay parameters: app id, partner id, prepay id, nonce string, timestamp
 * and signature. Only timestamp has a setter; the other five fields have getters only.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 微信支付的预支付信息
 */
public class WeiXinPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

}
