/*
 * Holds constants shared by the payment SDK: the preferences file name and key code used by
 * PaySdkUtils, status and refusal messages, a default order id, and server paths.
 */
package com.rennemex.paysdk.utils;

public final class Utils {
    /**
     * sp的文件名
     */
    public final static String SP_NAME = "PaySdkQuickPass";
    /**
     * 输入订单号为空
     */
    public static final String REFUSE_PAY_ORDER = "订单为空";
    /**
     * 检查网络连接并重试
     */
    public static final String REFUSE_PAY_NO_NETWORK = "请检查网络连接并重试";
    /**
     * 请检查你的api_key是否配置，或则是否配置正确
     */
    public static final String REFUSE_PAY_API_KEY = "请检查你的api_key是否配置,或则是否配置正确";

    /**
     * Key code that PaySdkUtils.popAct passes to an activity's onKeyDown, with a null event,
     * before removing it from the stack.
     */
    public final static int ACTIVITY_KEYCODE_BACK = 45058;
    /**
     * 默认订单 号
     */
    public final static String INWARD_ORDER_ID = "0000000000000000";

    public static final String PAY_SUCCESS = "支付成功";
    public static final String PAY_PAYING = "正在支付";
    public static final String PAY_PRINT_FAIL = "打印签购单失败";
    public static final String PAY_CANCLE = "支付取消";

    public static class HttpUrl {
        /**
         * UPLOAD and DOPAY are relative to this base, which ends in a slash.
         */
        public static final String URL = "https://pay-server.example/";
        /**
         * 上传接口路径
         */
        public static final String UPLOAD = "rc-server/mateApi/handSign/V1/upload";

        /**
         * 支付请求
         */
        public static final String DOPAY = "rc-server/api/pay/V1/doPay";

        public static String checkUrl(String url) {
            // A null or empty url falls back to the base URL; any other value is returned
            // unchanged.
            return (null == url || "".equals(url) || url.length() <= 0) ? URL : url;
        }
    }

}
