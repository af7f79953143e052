/*
 * Thin subclass whose private constructor leaves the two static get factories as the only way to
 * create one; each call builds a new instance, and get(context) uses the inherited DEFAULT_NAME.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;

/**
 * 与 com.dramevex.pipe.utils.ACache 同一个存储（同一目录、同一 key 映射）。
 */
public class ACache extends com.dramevex.pipe.utils.ACache {

    private ACache(Context context, String cacheName) {
        super(context, cacheName);
    }

    public static ACache get(Context context) {
        return new ACache(context, DEFAULT_NAME);
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(context, cacheName);
    }
}
