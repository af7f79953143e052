/*
 * Holds the values shown on an electronic sales slip, all as Strings, and travels between screens
 * as a Serializable intent extra. PaySalesSlipActivity reads it under the key "salesSlipInfo" and
 * puts each field into its matching TextView. It joins dateSlip and timeSlip with a space and
 * shows systemId in the view named tv_select_id. The class performs no validation or formatting;
 * every value is displayed exactly as it was set.
 */
package com.rennemex.paysdk.entity;

import java.io.Serializable;

/**
 * Description: 电子签购单数据结构
 */
public class SalesSlipInfo implements Serializable {

    /**
     * Fixed at 1, so a slip serialized into an intent deserializes only against a class with the
     * same value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Shown in the slip's tv_posId field.
     */
    private String termIdSlip;//终端号
    private String merchantIdSlip;//商户编号
    private String merchantNameSlip;//商户名称
    private String cardBankSlip;//银行
    private String merchantBankSlip;//商户银行发卡方名称
    /**
     * Kept exactly as set. Any shortening of the card number has to happen before the setter is
     * called, because the display copies this value verbatim.
     */
    private String cardIdSlip;//卡号
    private String transTypeSlip;//交易类型
    private String periodTimeSlip;//有效期
    private String cardTeamSlip;//收卡组织
    private String lotIdSlip;//批次号
    /**
     * Date and time are stored separately. The slip screen shows them together as "date time" in
     * one line.
     */
    private String dateSlip;//交易日期
    private String timeSlip;//交易时间
    /**
     * Unlike the other fields, this one has no Slip suffix; its getter is getSystemId.
     */
    private String systemId;//系统参考号
    private String serialIdSlip;//流水号
    private String accreditIdSlip;//授权码
    /**
     * A String, shown unchanged in the slip's amount field, so any currency or decimal formatting
     * has to be applied by whoever sets it.
     */
    private String amountSlip;//金额

    public String getTermIdSlip() {
        return termIdSlip;
    }

    public void setTermIdSlip(String termIdSlip) {
        this.termIdSlip = termIdSlip;
    }

    public String getMerchantIdSlip() {
        return merchantIdSlip;
    }

    public void setMerchantIdSlip(String merchantIdSlip) {
        this.merchantIdSlip = merchantIdSlip;
    }

    public String getMerchantNameSlip() {
        return merchantNameSlip;
    }

    public void setMerchantNameSlip(String merchantNameSlip) {
        this.merchantNameSlip = merchantNameSlip;
    }

    public String getCardBankSlip() {
        return cardBankSlip;
    }

    public void setCardBankSlip(String cardBankSlip) {
        this.cardBankSlip = cardBankSlip;
    }

    public String getMerchantBankSlip() {
        return merchantBankSlip;
    }

    public void setMerchantBankSlip(String merchantBankSlip) {
        this.merchantBankSlip = merchantBankSlip;
    }

    public String getCardIdSlip() {
        return cardIdSlip;
    }

    public void setCardIdSlip(String cardIdSlip) {
        this.cardIdSlip = cardIdSlip;
    }

    public String getTransTypeSlip() {
        return transTypeSlip;
    }

    public void setTransTypeSlip(String transTypeSlip) {
        this.transTypeSlip = transTypeSlip;
    }

    public String getPeriodTimeSlip() {
        return periodTimeSlip;
    }

    public void setPeriodTimeSlip(String periodTimeSlip) {
        this.periodTimeSlip = periodTimeSlip;
    }

    public String getCardTeamSlip() {
        return cardTeamSlip;
    }

    public void setCardTeamSlip(String cardTeamSlip) {
        this.cardTeamSlip = cardTeamSlip;
    }

    public String getLotIdSlip() {
        return lotIdSlip;
    }

    public void setLotIdSlip(String lotIdSlip) {
        this.lotIdSlip = lotIdSlip;
    }

    public String getDateSlip() {
        return dateSlip;
    }

    public void setDateSlip(String dateSlip) {
        this.dateSlip = dateSlip;
    }

    public String getTimeSlip() {
        return timeSlip;
    }

    public void setTimeSlip(String timeSlip) {
        this.timeSlip = timeSlip;
    }

    public String getSerialIdSlip() {
        return serialIdSlip;
    }

    public void setSerialIdSlip(String serialIdSlip) {
        this.serialIdSlip = serialIdSlip;
    }

    public String getAccreditIdSlip() {
        return accreditIdSlip;
    }

    public void setAccreditIdSlip(String accreditIdSlip) {
        this.accreditIdSlip = accreditIdSlip;
    }

    public String getAmountSlip() {
        return amountSlip;
    }

    public void setAmountSlip(String amountSlip) {
        this.amountSlip = amountSlip;
    }

    /**
     * A static accessor that always returns the fixed value 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

}
