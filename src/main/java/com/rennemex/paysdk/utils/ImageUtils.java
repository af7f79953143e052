/*
 * Static bitmap helpers. They render a View to an RGB_565 bitmap on white, compress a bitmap to
 * JPEG bytes of about 100 KB or less, decode bytes back at reduced size, and write bitmaps to the
 * media store or to a paysdk folder on external storage. The methods are independent and keep no
 * state.
 */
package com.rennemex.paysdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {


    public static Bitmap convertMeasureBitmap(View cardView) {
        int kw_width_mspec = View.MeasureSpec.makeMeasureSpec(cardView.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is fixed to the current width and height may grow up to the current height, but
        // the bitmap below is still sized from getWidth and getHeight.
        int kw_height_mspec = View.MeasureSpec.makeMeasureSpec(cardView.getHeight(), View.MeasureSpec.AT_MOST);
        cardView.measure(kw_width_mspec, kw_height_mspec);
        return convertViewToBitmap(cardView, cardView.getWidth(), cardView.getHeight());
    }

    /**
     * TODO:获取View截屏后的Bitmap对象
     *
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view, int WidthPixels, int HeightPixels) {//TODO 使用该方式进行截取，不影响UI界面显示，失去焦点的view也能获得VIew的绘制缓存画图
        Bitmap bitmap = Bitmap.createBitmap(WidthPixels, HeightPixels, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first because RGB_565 has no alpha, so transparent areas of the
        // view would otherwise stay black.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * TODO:将Bitmap转化为byte[]对象
     *
     * @param bitmap
     * @return
     */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int options = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        // The KB check uses integer division, so the loop stops once the size is at most 103423
        // bytes. After the first pass at quality 60, each retry lowers options by 10, starting at
        // 70 and going down to 0.
        while (out.toByteArray().length / 1024 > 100 && options > 0) {// 循环判断如果压缩后图片是否大于100kb,大于继续压缩(最低质量0)
            out.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        }
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * TODO:将Bitmap保存到系统相册
     *
     * @return
     */
    public static String saveImage25(Context mContext, Bitmap bmp) {
        return saveImage(mContext, bmp, 25);
    }

    public static String saveImage(Context mContext, Bitmap bmp, int quality) {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            ContentResolver cr = mContext.getContentResolver();
            // A time-stamped name keeps repeated saves from colliding.
            String name = "sign_" + System.currentTimeMillis() + ".jpg";
            // Returns the new image's content URL string, or null if the media store insert fails.
            String url = MediaStore.Images.Media.insertImage(cr, bmp, name, "");

            MediaScannerConnection.scanFile(mContext, new String[]{
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getPath()
                            + "/" + name
            }, null, null);

            return url;
        }
        // Also returns null when external storage is not mounted.
        return null;
    }

    /**
     * TODO:将byte[]对象转化为Bitmap
     *
     * @param temp
     * @return
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        Bitmap bitmap = null;
        if (temp != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each dimension, so an 800x600 image becomes a 100x75
            // bitmap.
            options.inSampleSize = 8;
            bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
        }
        return bitmap;
    }

    /*
     *@TODO 将图片存到sd卡中
     */
    public static String savePic(Bitmap b, String strFileName) {
        String pic_path = null;
        try {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {// 拿到sd卡状态
                File destDir = new File(Environment.getExternalStorageDirectory() + "/paysdk");// 新建目录
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                File file = new File(destDir, strFileName + ".png");// 新建相同文件
                // An existing file is left untouched and the method returns null, as it also does
                // when storage is not mounted or writing fails.
                if (!file.exists()) {
                    pic_path = destDir + "/" + strFileName + ".png";
                    FileOutputStream fos = new FileOutputStream(pic_path);// 打开输出流
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 90, fos);    //打入流并且是压缩文件排序质量是百分之九十
                    fos.flush();        //刷新
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pic_path;
    }

}
