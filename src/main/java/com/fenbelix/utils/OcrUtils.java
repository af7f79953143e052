/*
 * Shared base for the ID card and liveness helpers. It activates the SenseTime service and records
 * the directory for saved images, converts bitmaps to and from byte arrays, writes bitmaps as PNG
 * files, and wraps each result in a JSON object with a code and data. init should run before
 * getUrlImage, because the saved paths are built from the directory it stores.
 */
package com.fenbelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.sensetime.service.STService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class OcrUtils {

    /**
     * Directory used by getUrlImage. It is empty until init sets it, in which case the built paths
     * start directly with the separator.
     */
    private static String imagefilePath = "";

    public static void init(Context context, String filePath) {
        String APP_ID = "YOUR_APP_ID";
        String APP_SECRET = "YOUR_APP_SECRET";
        STService.getInstance(context).activateInBackground(APP_ID,APP_SECRET);
        imagefilePath = filePath;
    }

    /**
     * Encodes the bitmap as PNG bytes and returns null for a null bitmap; callers check for null
     * before Base64-encoding.
     */
    public static byte[] getContent(Bitmap bitmap) {
        byte[] content = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            content = baos.toByteArray();
        }
        return content;
    }

    /**
     * 识别成功处理传输结果
     */
    public static String backSucceed(Object data) {
        return backJsonString("0000", data);

    }

    /**
     * 识别失败
     */
    public static String backFailure(Object data) {
        return backJsonString("1111", data);
    }


    /**
     * Code 0000 marks success and 1111 failure. data may be a JSONObject, a JSONArray or a message
     * string, and is stored as the data field.
     */
    private static String backJsonString(String code, Object data) {
        String msg = null;
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("data", data);
            msg = json.toString();
        } catch (Exception e) {
            Log.e("Exception", "Exception: " + e.getLocalizedMessage());
        }
        // Returns null if building the JSON failed.
        return msg;
    }

    public static Bitmap byteToBitmap(byte[] data) {
        // data must be non-null; bytes that do not decode yield a null bitmap.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static String getUrlImage(Bitmap bitmap, int index) {
        // The same index always maps to the same file, so a later save replaces an earlier one. A
        // failed save returns an empty string instead of a path.
        String path = imagefilePath + File.separator + "ocr-urlImage" + index + ".png"; // 每张图一个文件
        boolean b = saveBitmap(bitmap, path);
        if(b){
            return path;
        }else {
            return "";
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        return saveBitmap(bitmap, new File(path));
    }

    public static boolean saveBitmap(Bitmap bitmap, File file)
    {
        boolean isSuccess = false;
        if ((bitmap == null) || (file == null))
        {
            return isSuccess;
        }
        if (file.exists())
        {
            // An existing file is deleted first, so the stream writes a new file.
            file.delete();
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // Success is reported once compress and flush finish without an exception; the stream
            // is closed in finally in either case.
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null) {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }
}
