/*
 * Builds the backend endpoint URLs by prefixing fixed paths with a base that is chosen at call
 * time from the app settings. Every path getter goes through getServiceUrl, so a change to the
 * SWITCHMODEL setting takes effect on the next call. The production base is
 * ServerConfig.accumulationServiceUrl (app_settings.conf can point it elsewhere); the geolocation
 * server's address (ServerConfig.geolocationUrl, read by HttpRetrofit) does not follow that switch.
 */
package com.dradavo.accumulation.base.network;

import app.backup2.ServerConfig;
import app.util.AppSettings;

/**
 * <p>描述：接口地址。</p>
 */
public class HttpConstant {
    private static String BASE_URL_TEST = "http://test.service.example:8080/";

    /**
     * 服务器不同环境接口地址。
     */
    public static String getServiceUrl(){
        // Only the exact value "test" selects the test host. A missing setting defaults to
        // "official", and any other value falls back to the production base.
        if(AppSettings.getInstance().getString2("SWITCHMODEL", "official").equals("test")){
            return BASE_URL_TEST;
        }
        return ServerConfig.accumulationServiceUrl;
    }

    /**
     * 请求成功码
     */
    public static final String REQUEST_SUCCESS_CODE = "1000";
    public static final String REQUEST_SUCCESS_NO_LOGIN = "1042";
    public static final String TOKEN = "YOUR_TOKEN";

    /**
     * 登录接口地址。
     */
    public static String getLoginUrl(){
        // Returns the bare base URL with no path appended.
        return getServiceUrl() ;
    }

    /**
     * 上传用户访问时间。
     */
    public static String getUploadTimeUrl(){
        // Example: with SWITCHMODEL set to "test", this yields the test base followed by
        // "sso-service/app/access".
        return getServiceUrl() + "sso-service/app/access";
    }

    /**
     * 上传用户行为日志。
     */
    public static String getUploadLogUrl(){
        return getServiceUrl() + "/foss/foss-service/userBehaviorLog/v1/add";
    }

    /**
     * 上传问题反馈。
     */
    public static String getUserFeedbackUrl(){
        return getServiceUrl() + "foss/usercenter/mobile/feedback/";
    }

    /**
     * 获取用户信息及产品权益信息接口。
     */
    public static String getGetUserInfoAndRights(){
        return getServiceUrl() + "foss/foss-service/access/getUserInfoAndRights";
    }

    /**
     * 获取产品权益。
     */
    public static String getGetProductRightsInfo(){
        return getServiceUrl() + "foss/foss-service/product/getProductRightsInfo";
    }

    /**
     * 获取用户的订单。
     */
    public static String getGetOrderList(){
        return getServiceUrl() + "foss/foss-service/product/getOrderList";
    }

    /**
     * 创建订单接口。
     */
    public static String getPayAddProductOrder(){
        return getServiceUrl() + "foss/foss-service/product/addProductOrder";
    }

    /**
     * 关闭订单接口。
     */
    public static String getPayCloseOrder(){
        return getServiceUrl() + "foss/foss-service/product/closeOrderTrading";
    }

    /**
     * 数据同步推送接口。
     */
    public static String getUpdataPath(){
        return getServiceUrl() + "/lcb/lcb-sync-service/msp/dataSync/pushData";
    }

    /**
     * 上传文件接口。
     */
    public static String getSendFilePath(){
        return getServiceUrl() + "/foss/foss-service/fileServer/AppService/uploadFile.do";
    }

    /**
     * 上传日志接口。
     */
    public static String getSendLogPath(){
        return getServiceUrl() + "/foss/foss-service/app/v1/uploadAppLog";
    }

    /**
     * 上传设备信息接口。
     */
    public static String getSendSoftInfoPath(){
        return getServiceUrl() + "/foss/foss-service/app/v1/uploadAppDeviceInfo";
    }

    /**
     * 获取反馈已读信息。
     */
    public static String getHasNoReadPath(){
        return getServiceUrl() + "/foss/foss-service/feedback/hasRead";
    }
}
