/* Stand-in for the SenseTime sample tools: the intent that opens the ID-card scanner. */
package com.sensetime.sample.liveness.tool;

import android.content.Context;
import android.content.Intent;

import com.sensetime.idcard.IDCardActivity;

public class ScanIDCardUtils {

    public enum ID {
        FONT, BACK
    }

    public static Intent uploadID(Context context, ID side) {
        Intent intent = new Intent(context, IDCardActivity.class);
        intent.putExtra("com.sensetime.idcard.recognizeMode", side == ID.FONT ? "FRONT" : "BACK");
        intent.putExtra("com.sensetime.card.scanTips", side == ID.FONT ? "请将身份证正面放入扫描框内" : "请将身份证反面放入扫描框内");
        return intent;
    }
}
