/*
 * Keeps one process-wide base URL and builds the payment service endpoint URLs from it. The value
 * sits in a static field, so setBaseUrl on the singleton and the static getters share it. Each
 * endpoint getter reads it at call time, so setBaseUrl must run before any endpoint is built.
 */
package com.dradavo.pay.constant;

public class Constant {

    public static final String REQUEST_SUCCESS_CODE = "1000";
    public static final String REQUEST_SUCCESS_NO_LOGIN = "1042";
    private static String baseUrl = "";

    public static Constant getInstance() {
        return Singleton.instance;
    }

    /**
     * 获取基础路径
     */
    public String getBaseUrl() {
        return baseUrl;
    }
    public static String getServiceUrl() {
        return baseUrl;
    }

    /**
     * 设置基础路径
     */
    public void setBaseUrl(String baseUrl) {
        Constant.baseUrl = baseUrl;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class Singleton {
        private static final Constant instance = new Constant();
    }

    /**
     * 查询购买商品信息
     */
    public static String getGetProductRightsInfo(){
        return Constant.getServiceUrl() + "foss/foss-service/product/getProductRightsInfo";
    }

    /**
     * 购买商品
     */
    public static String getPayAddProductOrder(){
        return Constant.getServiceUrl() + "foss/foss-service/product/addProductOrder";
    }

    /**
     * 取消
     */
    public static String getPayCloseOrder(){
        return Constant.getServiceUrl() + "foss/foss-service/product/closeOrderTrading";
    }

    /**
     * 查询订单支付状态
     */
    public static String getPayQueryOrder(){
        return Constant.getServiceUrl() + "foss/foss-service/product/queryOrderTrading";
    }

    /**
     * 获取订单支付数据
     */
    public static String getPayData(){
        return Constant.getServiceUrl() + "foss/foss-service/product/getPayData";
    }

}
