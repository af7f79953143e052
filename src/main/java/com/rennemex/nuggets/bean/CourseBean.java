/*
 * Response model for a page of articles: data wraps pageData, a list of PageDataBean items, and
 * carries no page totals.
 */
package com.rennemex.nuggets.bean;

import java.util.List;

/** /v1/user/article_list：某一类型的文章，分页 */
public class CourseBean extends BaseBean {

    private CourseData data;

    public CourseData getData() {
        return data;
    }

    public static class CourseData {
        /**
         * Declared as List, unlike the ArrayList used in EarningsBean or MessageBean.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String title;
            private String url;
            private String description;
            /** 创建时间，毫秒 */
            private long create_time;
            /**
             * A single string even when it lists several images; the bean does not split it.
             */
            private String img_urls;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getDescription() {
                return description;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getImg_urls() {
                return img_urls;
            }
        }
    }
}
