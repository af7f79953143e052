/* Stand-in for the SenseTime sample tools: the answer a scanner or liveness screen gave, as the page gets it. */
package com.sensetime.sample.liveness.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class ToolResult {

    /** {"code":"0000","data":{the screen's extras}} for a result, else {"code":"1111","data":failMsg}. */
    static JSONObject of(int resultCode, Intent data, String failMsg) {
        JSONObject json = new JSONObject();
        try {
            Bundle extras = data == null ? null : data.getExtras();
            if (resultCode == Activity.RESULT_OK && extras != null) {
                JSONObject result = new JSONObject();
                for (String key : extras.keySet()) {
                    result.put(key, String.valueOf(extras.get(key)));
                }
                json.put("code", "0000");
                json.put("data", result);
            } else {
                json.put("code", "1111");
                json.put("data", failMsg);
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
