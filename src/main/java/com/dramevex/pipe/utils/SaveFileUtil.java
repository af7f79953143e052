/*
 * Keeps a token, a phone number and a uuid in a private SharedPreferences file. The uuid is
 * generated on the first request and stored so later requests return the same value.
 */
package com.dramevex.pipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 保存登录 token、手机号和本机 uuid（安装后生成一次）。
 */
public class SaveFileUtil {
    private static final String SP_NAME = "SaveFileUtil";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_UUID = "uuid";

    private SharedPreferences sp;

    public SaveFileUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // A missing token reads as an empty string, not null, and the phone getter behaves the
        // same way.
        return sp.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        // commit writes to storage synchronously before returning.
        sp.edit().putString(KEY_TOKEN, token).commit();
    }

    public String getPhone() {
        return sp.getString(KEY_PHONE, "");
    }

    public void setPhone(String phone) {
        sp.edit().putString(KEY_PHONE, phone).commit();
    }

    /**
     * synchronized so that two calls on the same instance cannot each generate and store a
     * different id; separate instances use separate locks.
     */
    public synchronized String getUUID() {
        String uuid = sp.getString(KEY_UUID, null);
        // The null default marks the first call, and the new id is committed before it is returned
        // so that later calls read the same value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
