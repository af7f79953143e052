/*
 * Stores strings and bitmaps as raw bytes, one file per key, in a folder under the app cache
 * directory; each file is named by the key's hashCode. Strings are stored as UTF-8 bytes and
 * bitmaps as PNG bytes. Putting null deletes the file, and reading a missing or unreadable file
 * returns null. write and read are synchronized on the instance, but get builds a new instance on
 * each call, so the lock only covers calls made on the same object.
 */
package com.dramevex.pipe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录下以缓存名命名的文件夹里。
 * com.rennemex.nuggets.utils.ACache 是同一个存储。
 */
public class ACache {
    protected static final String DEFAULT_NAME = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Created in the constructor and created again before each write, in case the folder was
     * removed.
     */
    private final File cacheDir;

    protected ACache(Context context, String cacheName) {
        cacheDir = new File(context.getCacheDir(), cacheName);
        // The result of mkdirs is ignored, so a failure here only shows up later as an IOException
        // in write.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a fresh instance over the same folder.
        return new ACache(context, DEFAULT_NAME);
    }

    public void put(String key, String value) {
        // A null value deletes the entry instead of storing an empty file.
        write(key, value == null ? null : value.getBytes(UTF8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // The bytes are decoded as UTF-8, which matches the encoding put uses.
        return data == null ? null : new String(data, UTF8);
    }

    public void put(String key, Bitmap value) {
        if (value == null) {
            write(key, null);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100 for this format.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        // BitmapFactory returns null if the bytes are not a decodable image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private File file(String key) {
        // Keys map to file names through hashCode, so the key "abc" is stored in a file named
        // 96354; a null key throws here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        File file = file(key);
        if (data == null) {
            // The result of delete is ignored, and deleting a file that does not exist changes
            // nothing.
            file.delete();
            return;
        }
        // Recreates the folder in case it was removed after construction.
        cacheDir.mkdirs();
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file, so the new value fully replaces the
            // old one.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            // Write errors are only printed, and the caller is not told about them.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks, and read returns -1 at the end of the file, which ends the
            // loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read error returns null, the same result as a missing entry.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
