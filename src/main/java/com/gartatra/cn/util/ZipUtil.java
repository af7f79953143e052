/*
 * Extracts every entry of a zip file under a target folder, creating folders as needed, and
 * reports the outcome as a boolean.
 */
package com.gartatra.cn.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 */
public class ZipUtil {

    /**
     * 解压zip到目标目录, 保留包内路径
     * @return 解压成功返回true
     */
    public static boolean readByApacheZipFile(String zipPath, String destDir) {
        File zip = new File(zipPath);
        // A missing path or a directory returns false before anything is opened.
        if (!zip.isFile()) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created for file entries too, because an archive need not
                // list directory entries before their files.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                // An existing file at that path is overwritten.
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    // The streams for each entry are closed before the next entry is read, even if
                    // copying fails.
                    os.close();
                    in.close();
                }
            }
            // Reached only when every entry has been written; an IOException partway through
            // returns false and leaves the files already written in place.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    // Errors while closing are ignored, so they never change the returned result.
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
