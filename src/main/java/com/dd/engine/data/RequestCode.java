/*
 * Integer request codes that modules pass when launching a screen or system action, such as
 * TAKE_PHOTO for the camera and PHONO_ALBUM for the album, so a result can be matched to its
 * request; each value is distinct, from 11 to 24.
 */
package com.dd.engine.data;

public class RequestCode {

    //读取联系人
    public static final int READ_CONTACTS = 11;
    //拍照
    public static final int TAKE_PHOTO = 12;
    //相册
    public static final int PHONO_ALBUM = 13;
    //裁切照片
    public static final int CROP_PHONO = 14;
    //分享文本
    public static final int SYSTEM_SHARE_TEXT = 15;
    //分享图片
    public static final int SYSTEM_SHARE_IMAGE = 16;
    //扫码 zxing
    public static final int ZXING_SACN = 17;
    //扫码信息分析
    public static final int ZXING_ANALYSIS = 18;
    //身份证扫描
    public static final int OCR_ID_CARD = 19;
    //银行卡扫描
    public static final int OCR_BANK_CARD = 20;

    public static final int OCR_LIVENESS = 21;

    //指纹
    public static final int FINGER_CODE = 22;

    public static final int PAY_CODE = 23;

    public static final int LOCATION_CODE = 24;

}
