/*
 * Response model for the favourites list: one page of Favorites rows plus a PageInfo that holds
 * the server-side total.
 */
package com.rennemex.nuggets.bean;

import java.util.ArrayList;

/**
 * 收藏列表 (/v1/user/collection_list)
 */
public class FavoritesBean extends BaseBean {
    private FavoritesData data;

    public FavoritesData getData() {
        return data;
    }

    public static class FavoritesData {
        /**
         * The total covers all pages while pageData holds only the current one; for example, a
         * total of 25 with 10 rows loaded leaves 15 still on the server.
         */
        private PageInfo pageInfo;
        private ArrayList<Favorites> pageData;

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public ArrayList<Favorites> getPageData() {
            return pageData;
        }

        public static class Favorites {
            private String title;
            private String description;
            private String img_urls;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImg_urls() {
                return img_urls;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
