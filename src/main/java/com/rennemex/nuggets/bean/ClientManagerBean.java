/*
 * Response model for the customer list: data holds pageData, one page of ClientManager rows, each
 * with contact fields and three boolean flags.
 */
package com.rennemex.nuggets.bean;

import java.util.ArrayList;

/**
 * 客户列表 (/v1/user/customer_list)
 */
public class ClientManagerBean extends BaseBean {
    private ClientManagerData data;

    public ClientManagerData getData() {
        return data;
    }

    public static class ClientManagerData {
        /**
         * Null if the response has no pageData key; an empty array gives an empty list.
         */
        private ArrayList<ClientManager> pageData;

        public ArrayList<ClientManager> getPageData() {
            return pageData;
        }

        public static class ClientManager {
            /**
             * The id is a string, not a number.
             */
            private String id;
            private String name;
            private String mobile;
            private String photoUrl;
            /**
             * Text as sent, not parsed.
             */
            private String updateTime;
            /**
             * Primitive flags read false when their key is absent.
             */
            private boolean open;
            private boolean guarantee;
            private boolean recruit;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getUpdateTime() {
                return updateTime;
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
}
