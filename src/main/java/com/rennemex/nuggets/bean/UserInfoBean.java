/*
 * Response model for the user profile and profit figures, nested in UserInfoData.
 */
package com.rennemex.nuggets.bean;

/**
 * 用户信息 /v1/user/user_info
 */
public class UserInfoBean extends BaseBean {
    private UserInfoData data;

    public UserInfoData getData() {
        return data;
    }

    public static class UserInfoData {
        /**
         * All text fields stay null when their key is absent.
         */
        private String realName;
        private String phoneNo;
        private String idCardNo;
        /**
         * A URL string; the bean neither loads nor checks it.
         */
        private String photoUrl;
        /**
         * sex is free text; the bean maps no values.
         */
        private String sex;
        private String address;
        private String addressDetail;
        /**
         * The profit totals are strings, so they are shown as sent and need parsing before any
         * arithmetic.
         */
        private String total_profit;
        private String week_profit;
        /**
         * Primitive flags default to false when the key is missing.
         */
        private boolean open;
        private boolean guarantee;
        private boolean recruit;

        public String getRealName() {
            return realName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public String getWeek_profit() {
            return week_profit;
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
