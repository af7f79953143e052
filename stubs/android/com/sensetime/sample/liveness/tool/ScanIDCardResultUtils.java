/* Stand-in for the SenseTime sample tools: reads the ID-card scanner's answer. */
package com.sensetime.sample.liveness.tool;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class ScanIDCardResultUtils {

    public static JSONObject scanIDCard(Context context, int requestCode, int resultCode, Intent data) {
        return ToolResult.of(resultCode, data, "取消扫描");
    }
}
