package com.rennemex.nuggets.bean;

import com.google.gson.JsonArray;

/**
 * 应用列表(首页导航/应用商城), data 原样保留为JSON数组, toString 即其JSON文本
 */
public class WebAppBean extends BaseBean {
    private JsonArray data;

    public JsonArray getData() {
        return data;
    }

    @Override
    public String toString() {
        // The result is not pure JSON: with an empty array it yields WebAppBean{code=..., msg=...,
        // data=[]}, and only the data part is JSON text.
        return "WebAppBean{code=" + getCode() + ", msg=" + getMsg() + ", data=" + data + "}";
    }
}
