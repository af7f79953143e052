/*
 * Carries the merchant's order into the SDK as a Serializable bean: merchant, order and org ids,
 * amount, product name, free-form params, appKey and secret, an environment address, and a flag
 * that asks for an electronic sales slip. It holds no logic; every field has a plain getter and
 * setter.
 */
package com.rennemex.paysdk.entity;

import java.io.Serializable;

/**
 * Description: 配合进入JFPAY-SDK的数据结构，及属性:商户数据
 */
public class OrderInfo implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String merchantID;//商户ID
    private String orderID;//订单ID
    /**
     * Kept as a String; this class applies no format or range check to the amount.
     */
    private String amount;//支付金额
    private String productName;//商品名称
    private String params;//参数
    /**
     * When left false, the caller does not ask for an electronic sales slip.
     */
    private boolean needSaleSlip = false;//是否需要电子签购单，默认为false
    private String appKey;
    private String secret;
    private String orgID;
    /**
     * Starts as an empty string, while the other String fields start as null until they are set.
     */
    private String environmentAddress = "";

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }


    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchentID) {
        this.merchantID = merchentID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public boolean isNeedSaleSlip() {
        return needSaleSlip;
    }

    public void setNeedSaleSlip(boolean needSaleSlip) {
        this.needSaleSlip = needSaleSlip;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getEnvironmentAddress() {
        return environmentAddress;
    }

    public void setEnvironmentAddress(String environmentAddress) {
        this.environmentAddress = environmentAddress;
    }
}
