/*
 * Holds a request URL and a thread-safe map of string parameters to send with it.
 */
package com.dramevex.jjservice;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求路径和参数；值为 null 的参数不发送。
 */
public class JJRequestParams {
    private String url;
    private ConcurrentHashMap<String, String> paramMap = new ConcurrentHashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead of being
        // stored.
        if (value == null) {
            paramMap.remove(key);
        } else {
            paramMap.put(key, value);
        }
    }

    public ConcurrentHashMap<String, String> getParamMap() {
        return paramMap;
    }
}
