/*
 * Lets a Weex script open the camera or the photo album and records how the result should be
 * handled. Each entry point sets the static cropImage flag and stores the caller's callback id in
 * the static capturePhotoCallbackId, and the album calls also store it in the instance field
 * callbackId. It then launches with TAKE_PHOTO or PHONO_ALBUM. Because the flag and id are static,
 * a second request made before the first result arrives overwrites them, and onActivityResult only
 * defers to the base module.
 */
package com.dd.engine.module;

import android.content.Intent;
import android.text.TextUtils;

import com.dd.engine.data.RequestCode;
import com.dd.engine.utils.IntentUtil;
import com.taobao.weex.common.WXModuleAnno;

import org.json.JSONObject;

public class DDPhotoModule extends DDBaseModule {

    /**
     * Set only by the album methods; the camera methods leave it unchanged.
     */
    public String callbackId;

    public static String capturePhotoCallbackId;

    public static boolean cropImage = false;

    @WXModuleAnno(runOnUIThread = false)
    public void capturePhoto(String callbackId) {
        cropImage = true;
        capturePhotoCallbackId = callbackId;
        IntentUtil.doCamera(getContext(), RequestCode.TAKE_PHOTO);
    }

    @WXModuleAnno(runOnUIThread = false)
    public void capturePhotoWithParams(String params, String callbackId) {
        try {
            // Cropping is on only when params has a crop field equal to the string "true"; a
            // missing field, any other value or unparsable JSON turns it off.
            JSONObject jsonObject = new JSONObject(params);
            String crop = jsonObject.getString("crop");
            if (TextUtils.equals(crop, "true")) {
                cropImage = true;
            } else {
                cropImage = false;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            cropImage = false;
        }
        capturePhotoCallbackId = callbackId;
        IntentUtil.doCamera(getContext(), RequestCode.TAKE_PHOTO);
    }

    @WXModuleAnno(runOnUIThread = false)
    public void selectPhoto(String callbackId) {
        cropImage = true;
        capturePhotoCallbackId = callbackId;
        this.callbackId = callbackId;
        IntentUtil.doAlbum(getContext(), RequestCode.PHONO_ALBUM);
    }

    @WXModuleAnno(runOnUIThread = false)
    public void selectPhotoWithParams(String params, String callbackId) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String crop = jsonObject.getString("crop");
            if (TextUtils.equals(crop, "true")) {
                cropImage = true;
            } else {
                cropImage = false;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            cropImage = false;
        }
        capturePhotoCallbackId = callbackId;
        this.callbackId = callbackId;
        IntentUtil.doAlbum(getContext(), RequestCode.PHONO_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
