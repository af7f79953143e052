/*
 * Application entry point that keeps a static reference to itself for getInstance, which returns
 * null until onCreate has run. It then sets up, in order, file directories, the database, push
 * messaging, the image loader, the local H5 web files, TalkingData analytics and SMS, and
 * SenseTime service activation. FilePath is initialized first because webInit reads the web
 * download directory from it.
 */
package com.rennemex.nuggets.activity.base;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.gartatra.cn.db.DbOpenHelper;
import com.gartatra.cn.manager.WebManager;
import com.rennemex.nuggets.utils.FilePath;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.sensetime.service.STService;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataSMS;

public class NuggetsApplication extends MultiDexApplication {

    private static NuggetsApplication application;

    private static final String APP_ID = "YOUR_SENSETIME_APP_ID";
    private static final String APP_SECRET = "YOUR_SENSETIME_APP_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        application=this;
        FilePath.initFileDir(this);//文件路径初始化
        //数据库初始化
        DbOpenHelper.init(this);
        //jpush初始化
        jpushInit();
        //ToolImage初始化
        ToolImage.initImageLoader(this);
        //初始化H5总路径
        webInit();
        // TalkingData 初始化
        TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", "dtb");
        // 不上报未捕获异常
        TCAgent.setReportUncaughtExceptions(false);
        // 短信服务初始化
        TalkingDataSMS.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", "YOUR_TALKINGDATA_SMS_SECRET");
        // The SenseTime service is activated with the APP_ID and APP_SECRET constants declared
        // above.
        STService.getInstance(this)
                .activateInBackground(APP_ID,APP_SECRET);
    }

    public static NuggetsApplication getInstance(){
        return application;
    }

    private void jpushInit(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * The path stored in WebManager is read back as the target for installing the web files, so
     * setPath must run before installWeb.
     */
    private void webInit(){
        //初始化H5总路径
        WebManager.getInstance().setPath(FilePath.getWebFileDownloadDir());
        //复制web 到安装路径下
        RemoteWebUtil.installWeb(this,WebManager.getInstance().getPath());
    }
}
