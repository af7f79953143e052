/*
 * Wraps one shared Gson instance to turn JSON text into an object of the given class.
 */
package com.dramevex.pipe.utils;

import com.google.gson.Gson;

/**
 * json 转 bean；解析失败返回 null。
 */
public class JsonAdapter {
    protected static final Gson gson = new Gson();

    public static <T> T getBaseBean(String json, Class<T> claz) {
        try {
            return gson.fromJson(json, claz);
        } catch (Exception e) {
            // The parse error goes through the pipe Log wrapper, which prints it only while
            // isDebug is true.
            Log.d("JsonAdapter", "parse error: " + e);
            return null;
        }
    }
}
