package com.rennemex.nuggets.bean;

/**
 * 分页信息: totle_size is the total number of rows on the server.
 */
public class PageInfo {
    private int totle_size;

    public int getTotle_size() {
        return totle_size;
    }
}
