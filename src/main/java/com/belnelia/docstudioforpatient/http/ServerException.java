/*
 * Exception whose message ResponseCallBack.onFailure shows as a toast.
 */
package com.belnelia.docstudioforpatient.http;

/**
 * 服务器异常,请求成功，但服务有错
 */

public class ServerException extends Exception {

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

}
