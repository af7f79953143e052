/*
 * Builds the JSON body string for a request from a parameter map, adding the stored token and UUID
 * read through a shared SaveFileUtil. getInstance must run first, because it sets the static
 * SaveFileUtil that createReq reads.
 */
package com.dramevex.jjservice;

import android.content.Context;
import android.text.TextUtils;

import com.dramevex.pipe.utils.SaveFileUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateJJRequest {

    public static Context mContext;

    public static CreateJJRequest instance;
    public static SaveFileUtil mSaveFileUtil;

    /**
     * Each call replaces the static context, instance and SaveFileUtil with new ones.
     */
    public static synchronized CreateJJRequest getInstance(Context context){
        mContext = context;
        instance = new CreateJJRequest();
        mSaveFileUtil = new SaveFileUtil(context);
        return instance;
    }

    public static String createReq (ConcurrentHashMap<String,String> paramMap){
        JSONObject obj = new JSONObject();

        try {
            if (paramMap != null) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    obj.put(""+entry.getKey(),""+entry.getValue());
                }
            }
            // token is added only when non-empty and uuid always; both overwrite same-named map
            // entries, e.g. {a=1} with token t gives {"a":"1","token":"t","uuid":…}.
            if (!TextUtils.isEmpty(mSaveFileUtil.getToken())) {
                obj.put("token",mSaveFileUtil.getToken());
            }
            obj.put("uuid",mSaveFileUtil.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
