/*
 * Response model whose data is a single string alongside the inherited code and msg.
 */
package com.rennemex.nuggets.bean;

/**
 * data 为字符串的通用返回。
 */
public class CommonResBeen extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
