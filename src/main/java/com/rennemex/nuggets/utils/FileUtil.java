/*
 * File helpers: reading a raw resource or an asset into a single string, deleting a file or
 * directory tree, and saving a bitmap as a JPEG under a fixed external-storage folder. Both
 * readers follow one pattern: read line by line, join the lines, re-decode with the given charset,
 * close both readers in finally, and return null on any exception.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    public static String readRawByName(Context context, int rawId) {
        return readRawByName(context, rawId, "utf-8");
    }

    public static String readRawByName(Context context, int rawId, String charsetName) {
        String res = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().openRawResource(rawId));
            bufReader = new BufferedReader(inputReader);

            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line terminators and nothing is added back, so the lines are
                // joined directly: a resource holding "a\nb" yields "ab".
                sb.append(line);
            }
            // The joined text is encoded with the platform default charset and decoded as
            // charsetName. With the default "utf-8" and Android's UTF-8 default, the text is left
            // unchanged. An unknown charset name throws, and the method returns null.
            res = new String(sb.toString().getBytes(), charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bufReader) {
                    bufReader.close();
                }
                if (null != inputReader) {
                    inputReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory, so children must go
     * before their directory; a missing root is left alone, and delete results are not checked.
     */
    public static void deleteAllFiles(File root) {
        if (root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else if (root.isDirectory()) {
                File files[] = root.listFiles();
                if (files == null || files.length == 0) {
                    root.delete();
                } else {
                    for (File f : files) {
                        deleteAllFiles(f);
                    }
                    root.delete();
                }
            }
        }

    }

    /**
     * 读取字符串
     */
    public static String readAssetsByName(Context context, String fileName) {
        return readAssetsByName(context, fileName, "utf-8");
    }

    /**
     * 读取字符串
     */
    public static String readAssetsByName(Context context, String fileName, String charset) {
        String res = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            res = new String(sb.toString().getBytes(), charset);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bufReader) {
                    bufReader.close();
                }
                if (null != inputReader) {
                    inputReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * mkdir creates only the last folder level. An existing file with the same name is
     * overwritten, and the JPEG is written at quality 80.
     */
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory().getPath() + "/nuggets_portrait/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

}
