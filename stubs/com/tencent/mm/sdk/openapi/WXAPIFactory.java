/* Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk), which no registry serves: the WeChat app can't be had here, so the API reports it as not installed and not supported unless a test says otherwise. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile boolean installed;

    /** Only tests call this: whether the APIs report an installed, supported WeChat app. */
    public static void setInstalledForTest(boolean installedForTest) {
        installed = installedForTest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    private static class StandInApi implements IWXAPI {

        private String registeredAppId;

        @Override
        public boolean registerApp(String appId) {
            if (!installed) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return installed;
        }

        @Override
        public boolean sendReq(PayReq req) {
            // Nothing comes back from a WeChat app that is not there.
            return installed && registeredAppId != null && req != null;
        }
    }
}
