/* Stand-in for the SenseTime sample tools: reads the liveness screen's answer. */
package com.sensetime.sample.liveness.tool;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class StartLivenessResultUtils {

    public static JSONObject startLiveness(Context context, int requestCode, int resultCode, Intent data) {
        return ToolResult.of(resultCode, data, "活体检测已取消");
    }
}
