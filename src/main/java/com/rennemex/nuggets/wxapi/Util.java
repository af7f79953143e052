/*
 * Turns a bitmap into PNG bytes for sharing, optionally recycling the bitmap.
 */
package com.rennemex.nuggets.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** 微信分享用的工具 */
public class Util {

    /** 图片转成PNG字节，needRecycle时回收图片 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compressing, so the bytes are already in the stream; the caller
            // must not use the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
