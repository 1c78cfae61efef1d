/*
 * Sets up process-wide state once per launch: it keeps a static handle to the running Application,
 * seeds the server and image base URLs in preferences, and then starts the chat SDK.
 */
package com.belnelia.docstudioforpatient;

import android.app.Application;

import com.belnelia.docstudioforpatient.huanxin.DemoHelper;
import com.belnelia.docstudioforpatient.utils.Constants;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;

/**
 * 应用入口，初始化服务器地址和聊天
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getApp returns null until the system has created the application.
     */
    private static BaseApplication sApp;

    public static BaseApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        // 服务器地址只在为空时取默认值，切换后的地址(UrlSettingActivity)保持不变
        if (StringUtil.isEmpty(PreferenceUtils.getString(this, "baseUrl", ""))) {
            PreferenceUtils.putString(this, "baseUrl", Constants.BASE_URL);
        }
        if (StringUtil.isEmpty(PreferenceUtils.getString(this, "imageBaseUrl", ""))) {
            PreferenceUtils.putString(this, "imageBaseUrl", Constants.IMAGE_BASE_URL);
        }
        // The chat SDK receives the Application rather than an activity, so its context lives as
        // long as the process.
        DemoHelper.getInstance().init(this);
    }
}
