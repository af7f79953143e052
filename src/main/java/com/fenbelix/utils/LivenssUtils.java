/*
 * Starts the SenseTime motion liveness activity with settings read from a JSON config, and
 * converts its outcome into the shared JSON result string. The caller runs start, then passes its
 * activity result to getResult. On success, getResult does not read the returned Intent; it takes
 * the images from the MotionLivenessApi singleton's last detection and returns each one as Base64,
 * a saved file path and a digest. Failures become messages, and error codes carried in the Intent
 * are mapped to string resources by showErrorMessage.
 */
package com.fenbelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.sensetime.library.liveness.liveness.LivenessCode;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.sample.common.motion.liveness.R;
import com.sensetime.sample.liveness.LivenessActivity;
import com.sensetime.sample.liveness.util.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenssUtils extends OcrUtils {


    /**
     * 进行活体检测
     */
    public static void start(Context context, String config, int requestCode){
        // These defaults are used when config is null, is not valid JSON or lacks a key, because
        // parse errors are ignored and the defaults remain.
        String complexity = "normal";
        boolean soundNotice = true;
        // Space-separated action names; Settings.getSequencesInt turns the chosen list into the
        // extra_sequences value.
        String detectList = "BLINK MOUTH NOD YAW";
        try {
            JSONObject jsonObject = new JSONObject(config);
            jsonObject.optString("outputType");
            complexity = jsonObject.optString("complexity", complexity);
            soundNotice = jsonObject.optBoolean("soundNotice", soundNotice);
            detectList = jsonObject.optString("detectList", detectList);
        } catch (Exception e) {
        }

        // The context must be an Activity, because it is cast below to start the check for a
        // result with requestCode.
        Intent mIntent = new Intent(context, LivenessActivity.class);

        // Settings.getDifficulty converts the complexity text into the value sent as
        // extra_difficulty.
        mIntent.putExtra("extra_difficulty", Settings.getDifficulty(context, complexity));

        mIntent.putExtra("extra_voice", soundNotice);

        mIntent.putExtra("extra_sequences", Settings.getSequencesInt(context, detectList));

        ((Activity) context).startActivityForResult(mIntent, requestCode);

    }

    /**
     * 把byte[]字节输出为图片
     */
    public static String saveImage(byte[] data) {
        String fileName = null;
        // The file is named by the current time in milliseconds, so two calls in the same
        // millisecond use the same path and the later write replaces the earlier one.
        long dataTake = new Date().getTime();
        fileName = String.valueOf(dataTake);
        // The bytes are written exactly as given, under a .png name, directly in the external
        // storage root rather than in the init directory.
        File jpgFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator, fileName
                + ".png");
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(jpgFile);
            outStream.write(data);
            outStream.close();
            // Returns the full path on success and null when opening or writing the file fails.
            return Environment.getExternalStorageDirectory().getPath() + File.separator + fileName + ".png";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getResult(Context context, int requestCode, int resultCode, Intent data) {
        String errorMsg = "";
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The images come from the liveness library's most recent run, not from data, so
                // they reflect whatever detection ran last.
                List<byte[]> lastDetectImages = MotionLivenessApi.getInstance().getLastDetectImages();
                if (lastDetectImages.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    // Each image i is Base64-encoded, saved with index i so that
                    // ocr-urlImage0.png, ocr-urlImage1.png and so on stay distinct, and digested.
                    for (int i = 0; i < lastDetectImages.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("image", lastDetectImages.get(i) != null ? Base64Utils.encode(lastDetectImages.get(i)) : "");
                            // If the bytes do not decode, byteToBitmap returns null, saveBitmap
                            // fails and urlImage becomes an empty string.
                            jsonObject.put("urlImage", getUrlImage(byteToBitmap(lastDetectImages.get(i)), i));
                            jsonObject.put("imageSign", lastDetectImages.get(i) != null ? CryptoUtils.getInstance().EncodeDigest(lastDetectImages.get(i)) : "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    return backSucceed(jsonArray);
                } else {
                    // An empty image list after RESULT_OK is reported as a failure.
                    errorMsg = "image size =0,未知错误";
                }
                break;
            case Activity.RESULT_CANCELED:
                errorMsg = "活体检测已取消";
                break;
            default:
                // Any other result code carries its reason as the extra_message string, which
                // showErrorMessage turns into a resource id. A value of -1 means there is no known
                // mapping and gives the generic text.
                if (data != null && data.getExtras() != null) {
                    String message = data.getExtras().getString("extra_message");
                    int id = showErrorMessage(message);
                    errorMsg = id != -1 ? context.getResources().getString(id) : "default 未知错误";
                } else {
                    errorMsg = "default 未知错误";
                }
                break;
        }

        return backFailure(errorMsg);
    }

    /**
     * Compares errorCode with the activity's MESSAGE_ names and the LivenessCode enum constant
     * names; null, empty or unmatched codes return -1.
     */
    private static int showErrorMessage(String errorCode) {
        int ret = -1;
        if (TextUtils.isEmpty(errorCode)) {
            return ret;
        }
        if ("MESSAGE_CANCELED".equals(errorCode)) {
            ret = R.string.txt_error_canceled;
        } else if ("MESSAGE_ERROR_CAMERA".equals(errorCode)) {
            ret = R.string.txt_error_camera;
        } else if ("MESSAGE_ERROR_NO_PERMISSIONS".equals(errorCode)) {
            ret = R.string.txt_error_permission;
        } else if ("MESSAGE_ERROR_TIMEOUT".equals(errorCode)) {
            ret = R.string.txt_error_timeout;
        } else if ("MESSAGE_ACTION_OVER".equals(errorCode)) {
            ret = R.string.txt_error_action_over;
        } else if (LivenessCode.ERROR_MODEL_FILE_NOT_FOUND.name().equals(errorCode)) {
            ret = R.string.txt_error_model_not_found;
        } else if (LivenessCode.ERROR_LICENSE_FILE_NOT_FOUND.name().equals(errorCode)) {
            ret = R.string.txt_error_license_not_found;
        } else if (LivenessCode.ERROR_CHECK_CONFIG_FAIL.name().equals(errorCode)) {
            ret = R.string.txt_error_config;
        } else if (LivenessCode.ERROR_CHECK_LICENSE_FAIL.name().equals(errorCode)) {
            ret = R.string.txt_error_license;
        } else if (LivenessCode.ERROR_CHECK_MODEL_FAIL.name().equals(errorCode)) {
            ret = R.string.txt_error_model;
        } else if (LivenessCode.ERROR_LICENSE_EXPIRE.name().equals(errorCode)) {
            ret = R.string.txt_error_license_expire;
        } else if (LivenessCode.ERROR_LICENSE_PACKAGE_NAME_MISMATCH.name().equals(errorCode)) {
            ret = R.string.txt_error_license_package_name;
        } else if (LivenessCode.ERROR_WRONG_STATE.name().equals(errorCode)) {
            ret = R.string.txt_error_state;
        }
        return ret;
    }

}
