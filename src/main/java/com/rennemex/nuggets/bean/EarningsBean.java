/*
 * Response model for a page of earnings rows, the same Earnings type that EarningsAdapter
 * displays.
 */
package com.rennemex.nuggets.bean;

import java.util.ArrayList;

/**
 * 收益明细 (/v1/user/earn_list)
 */
public class EarningsBean extends BaseBean {
    private EarningsData data;

    public EarningsData getData() {
        return data;
    }

    public static class EarningsData {
        private ArrayList<Earnings> pageData;

        public ArrayList<Earnings> getPageData() {
            return pageData;
        }

        public static class Earnings {
            private String title;
            /**
             * A string, so EarningsAdapter shows it exactly as the server formats it.
             */
            private String amount;
            /**
             * Also text, unlike the millisecond long used in MessageBean.
             */
            private String create_time;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
