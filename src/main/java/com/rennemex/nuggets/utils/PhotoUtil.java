package com.rennemex.nuggets.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 头像: 拍照或相册取图, 然后裁剪. The crop returns with request code 15 and the cropped Bitmap
 * in the "data" extra.
 */
public class PhotoUtil {
    public static final int REQUEST_CAMERA = 13;
    public static final int REQUEST_ALBUM = 14;
    public static final int REQUEST_CROP = 15;

    /**
     * Where the camera writes the full-size photo before it is cropped, handed to the camera and
     * the crop through the manifest's FileProvider (a file:// address is refused since Android 7).
     */
    private static Uri getCameraUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(context.getFilesDir(), "camera.jpg"));
    }

    public static void doCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri(context));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void doAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Takes the camera and album results on to the crop; other request codes are left to the
     * caller.
     */
    public static void onActivityResultHelper(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            cropImage(activity, getCameraUri(activity));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            cropImage(activity, data.getData());
        }
    }

    private static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
