/*
 * Status fields, code and msg, that every response bean extending this class inherits.
 */
package com.rennemex.nuggets.bean;

/**
 * 接口返回的公共部分：code 为 "0000" 表示成功，msg 为提示信息。
 */
public class BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
