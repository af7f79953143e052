package com.rennemex.nuggets.utils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 与 com.dramevex.pipe.utils.JsonAdapter 相同，另可解析列表。
 */
public class JsonAdapter extends com.dramevex.pipe.utils.JsonAdapter {

    public static List getListBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
