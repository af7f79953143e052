/*
 * Static helpers for local files and Android raw resources: making sure a folder exists, testing a
 * path, reading a file or raw resource into one string, and deleting a file tree recursively. Both
 * readers join lines with no separator, so line breaks are lost. They report read errors by
 * printing the stack trace instead of throwing.
 */
package com.gartatra.cn.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     *
     * @Title: isFolderExists
     * @Description: 检查文件夹是否存在(如没有，则会创建)
     * @param strFolder
     * @return
     * boolean
     */
    public static boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders, and a false result from it is
            // returned as false.
            if (file.mkdirs()) {
                return true;
            } else
                return false;
        }
        // An existing path returns true even when it is a regular file and not a folder.
        return true;
    }

    /**
     *
     * @Title: isFileExists
     * @Description: 检查文件是否存在
     * @param @param fileName
     * @return boolean
     */
    public static boolean isFileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }
    /**
     *
     * @Title: getFileContent
     * @Description: 获取到文件内容
     * @param @param file
     * @param @return
     * @return String
     */

    public static String getFileContent(File file) {
        // Stays null when the file does not exist, which lets a caller tell a missing file apart
        // from an empty one, because an empty file gives "".
        String content = null;
        if (file.exists()) {
            StringBuilder result = new StringBuilder();
            BufferedReader br = null;

            try { // 构造一个BufferedReader类来读取文件
                br = new BufferedReader(new FileReader(file));
                String s = null; // 使用readLine方法，一次读一行

                while ((s = br.readLine()) != null) {
                    // readLine strips the line terminators and nothing adds them back, so a file
                    // holding "a\nb" comes back as "ab".
                    result.append(s);
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing again after the close inside try does no harm, and it covers the case
                // where readLine threw before that close ran.
                if(br!=null){
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Also reached after an IOException, so the text read before the error is returned and
            // not null.
            content = result.toString();
        }

        return content;
    }
    /**
     * @Title: deleteAllFiles
     * @Description: 删除文件夹内所有的文件(勿随意调用)
     * @param @param f
     * @return void
     */
    public static void deleteAllFiles(File f) {
        if (f.exists()) {
            //是文件
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) { // 如果是目录
                // listFiles returns null on an I/O error. Both null and an empty array lead
                // straight to deleting the folder itself.
                File childFiles[] = f.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    f.delete();
                } else {
                    for (File fi : childFiles) {
                        // Children go first, depth-first, because File.delete cannot remove a
                        // directory that still has entries.
                        deleteAllFiles(fi);
                    }
                    f.delete();
                }
            }
        }
    }
    public static String readRawByName(Context context, int rawId) {
        // Uses UTF-8 as the charset.
        return readRawByName(context, rawId, "utf-8");
    }

    public static String readRawByName(Context context,
                                         int rawId, String code) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String tContents = null;

        try {
            InputStream stream = context.getResources()
                    .openRawResource(rawId);
            // An unknown charset name or a missing raw id throws inside this try, and the method
            // then returns null.
            inputStreamReader = new InputStreamReader(stream, code);
            bufferedReader = new BufferedReader(inputStreamReader);
            String tLine = null;
            StringBuffer tBuffer = new StringBuffer();

            while ((tLine = bufferedReader.readLine()) != null)
                tBuffer.append(tLine);
            // As in getFileContent, line breaks are dropped from the result.
            tContents = tBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (inputStreamReader != null)
                    inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tContents;
    }

}
