/*
 * Response model whose data is a plain list of groups, each a type name with its recommended
 * articles, with no paging wrapper as in CourseBean.
 */
package com.rennemex.nuggets.bean;

import java.util.ArrayList;
import java.util.List;

/** /v1/user/recommend_article_list：按类型分组的推荐文章 */
public class HomeCourseBean extends BaseBean {

    /**
     * Null if the data key is absent; an empty array gives no groups.
     */
    private ArrayList<HomeCourseData> data;

    public ArrayList<HomeCourseData> getData() {
        return data;
    }

    public static class HomeCourseData {
        private String type_name;
        private List<ArticlesBean> articles;

        public String getType_name() {
            return type_name;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public static class ArticlesBean {
            private String id;
            private String title;
            private String url;
            private String description;
            /**
             * One string; splitting any list of images inside it is left to the caller.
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

            public String getImg_urls() {
                return img_urls;
            }
        }
    }
}
