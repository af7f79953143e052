package com.rennemex.nuggets.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件路径
 */
public class FilePath {
    private static String rootDir;

    /**
     * 建立应用目录：有外部存储时放在外部存储，否则放在应用私有目录
     */
    public static void initFileDir(Context context) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = new File(Environment.getExternalStorageDirectory(), ".rennemex2");
        } else {
            root = new File(context.getFilesDir(), ".rennemex2");
        }
        rootDir = root.getAbsolutePath() + File.separator;
        new File(getWebFileDownloadDir()).mkdirs();
    }

    /**
     * H5模块安装目录，以"/"结尾
     */
    public static String getWebFileDownloadDir() {
        return rootDir + "web" + File.separator + "www" + File.separator;
    }
}
