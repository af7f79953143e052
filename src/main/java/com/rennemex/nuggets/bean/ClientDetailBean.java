/*
 * Response model for one customer's details, nested in ClientDetailData and filled reflectively,
 * since no setters exist.
 */
package com.rennemex.nuggets.bean;

/**
 * 客户详情 (/v1/user/customer_detail)
 */
public class ClientDetailBean extends BaseBean {
    /**
     * Stays null if the response has no data key.
     */
    private ClientDetailData data;

    public ClientDetailData getData() {
        return data;
    }

    public static class ClientDetailData {
        private String name;
        private String mobile;
        /**
         * Identity and card numbers are plain strings, kept without validation or masking.
         */
        private String idCard;
        /**
         * Kept as text; the bean does no date parsing.
         */
        private String idCardTime;
        private String cardNo;
        private String address;
        private String addressDetail;
        /**
         * The three flags are primitives, so a missing key leaves them false rather than null.
         */
        private boolean open;
        private boolean guarantee;
        private boolean recruit;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIdCardTime() {
            return idCardTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public boolean isOpen() {
            return open;
        }

        public boolean isGuarantee() {
            return guarantee;
        }

        public boolean isRecruit() {
            return recruit;
        }
    }
}
