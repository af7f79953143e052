/*
 * Launches the SenseTime ID card scanning activity with extras chosen by a scan type, then turns
 * that activity's result into a JSON string. scan and getResult work as a pair: the caller passes
 * the same scan type to both. getResult reads the scan result and the rectified image that the
 * scanning activity put in the returned Intent. A successful read is packed according to the card
 * side and the scan type, as front fields, name and ID only, or back fields, with Base64 images, a
 * saved file path and a digest, and is wrapped by the inherited backSucceed. Every other outcome
 * becomes an error text wrapped by backFailure.
 */
package com.fenbelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.Toast;

import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;

import org.json.JSONObject;

/**
 * Inherits the JSON wrappers, PNG encoding and file saving from OcrUtils, so OcrUtils.init should
 * have set the image directory before getResult saves card images.
 */
public class IDCardUtils extends OcrUtils {

    /**
     * Scan type codes passed to scan and getResult. Value 3 has no constant here, but scan treats
     * it as automatic side detection.
     */
    public static int SCANTPYE_FRONT = 0;
    public static int SCANTPYE_BACK = 1;
    public static int SCANTPYE_ONLYNAMEID = 2;

    /**
     * 进行身份证扫描
     */
    public static void scan(Context context,int scantype, int requestCode, int scan_back) {

        // Sent as the scanRectOffset extra at the end; it stays 0 because none of the branches
        // changes it.
        int scanRectOffset = 0;
        // The context must be an Activity, because it is cast to start the scan for a result;
        // requestCode comes back to the caller's onActivityResult.
        Intent scanIntent = new Intent(context, IDCardActivity.class);
        // scan_back is passed on unchanged as the backDrawable extra.
        scanIntent.putExtra("com.sensetime.card.backDrawable", scan_back);
        scanIntent.putExtra("com.sensetime.card.orientation", 1);
        // Each branch sets the recognition mode for one scan type. A scantype outside 0 to 3 sets
        // no mode, face or tip extras, so the activity launches with only the common extras.
        if (scantype == SCANTPYE_FRONT) { // 扫描正面识别正面
            scanIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
            scanIntent.putExtra("com.sensetime.idcard.face", true);
            scanIntent.putExtra("com.sensetime.card.scanTips", "请将身份证正面放入扫描框内");
        } else if (scantype == SCANTPYE_BACK) { // 扫描背面识别背面
            scanIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.BACK);
            scanIntent.putExtra("com.sensetime.card.scanTips", "请将身份证反面放入扫描框内");
        } else if (scantype == SCANTPYE_ONLYNAMEID) { // 只识别姓名和号码
            scanIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
            // Name-and-ID mode differs from the front branch only by this recognizeFlag extra.
            // getResult must also receive SCANTPYE_ONLYNAMEID to return the cropped name and
            // number images.
            scanIntent.putExtra("com.sensetime.idcard.recognizeFlag", 33);
            scanIntent.putExtra("com.sensetime.idcard.face", true);
            scanIntent.putExtra("com.sensetime.card.scanTips", "请将身份证正面放入扫描框内");
        } else if (scantype == 3) { // 自动判断正反面
            // Smart mode leaves side detection to the activity and sets colours instead of a scan
            // tip.
            scanIntent.putExtra("com.sensetime.card.backgroundColor", Integer.MAX_VALUE);
            scanIntent.putExtra("com.sensetime.card.guideColor", 0xffff0033);
            scanIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.SMART);
            scanIntent.putExtra("com.sensetime.idcard.face", true);
        }

        scanIntent.putExtra("com.sensetime.card.orientation", 1);
        // getResult builds imgCard from the rectifiedImage byte array in the result Intent, which
        // this extra asks the activity to include.
        scanIntent.putExtra("com.sensetime.card.rectifiedImage", true);
        scanIntent.putExtra("com.sensetime.card.scanRectOffset", scanRectOffset);
        ((Activity) context).startActivityForResult(scanIntent, requestCode);
    }

    /**
     * 返回身份证识别结果
     */
    public static String getResult(Context context,int requestCode, int resultCode, Intent data, int scanType) {

        // Stays empty if resultCode matches no case, so backFailure then carries an empty message.
        String errorMsg = "";
        // Case 1 is the only path that reads card data; cases 0 and 2 to 9 only map a status code
        // to a message.
        switch (resultCode) {

            case 1:
                
            IDCard idcard = null;
            Bitmap imgCard = null;
    		boolean FONT_BACK = false;
    		boolean Only_name_id = false;
    		
            try {        
            	// An exception while reading extras, such as one caused by a null data Intent, is
            	// caught and its message is appended to errorMsg. If idcard is still null, the
            	// check below replaces that message; otherwise processing goes on with imgCard
            	// left null.
            	idcard = data.getParcelableExtra("com.sensetime.card.scanResult");
                if (FONT_BACK) {
                    byte[] imageBytesFront = data.getByteArrayExtra("com.sensetime.card.rectifiedImageFront");
                    byte[] imageBytesBack = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                } else {
                    // Both sides decode the same rectifiedImage extra into imgCard; a side that is
                    // neither front nor back leaves imgCard null.
                    if (idcard.getSide() == IDCard.Side.FRONT) {
                        byte[] imageBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                        // byteToBitmap reads the array's length, so a missing extra throws here
                        // and is caught below while imgCard is still null.
                        imgCard = byteToBitmap(imageBytes);
                    } else if (idcard.getSide() == IDCard.Side.BACK) {
    	                byte[] imageBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
    	                imgCard = byteToBitmap(imageBytes);
                    }
                }
            } catch (Exception e) {
                errorMsg += e.getMessage();
            }

            // The break leaves the switch, and the method returns backFailure with this message.
            if(idcard == null){
            	errorMsg = "身份证识别结果出现异常";
			 break;
            }

            if (!FONT_BACK){
                if (idcard.getSide() == IDCard.Side.FRONT) {
                    // The scanType argument, not the scanned data, decides between the name/ID
                    // output and the full front output.
                    if (scanType == SCANTPYE_ONLYNAMEID)
                    {
                        Only_name_id = true;
                    }
                    if (Only_name_id) {
                        Rect imgNameRect = idcard.getImgName();
                        Rect imgNumRect = idcard.getImgID();

                        Bitmap imgName = null;
                        Bitmap imgNum = null;

                        // A crop is made only when the rectangle's right and bottom edges fall
                        // inside the card image; otherwise the field is sent as an empty string.
                        // For example, a name rectangle (40,30,300,80) on a 640x400 card gives a
                        // 260x50 bitmap.
                        if (imgNameRect != null && imgCard != null && imgNameRect.right < imgCard.getWidth()
                                && imgNameRect.bottom < imgCard.getHeight()) {
                            imgName = Bitmap.createBitmap(imgCard, imgNameRect.left, imgNameRect.top, imgNameRect.right
                                    - imgNameRect.left, imgNameRect.bottom - imgNameRect.top);
                        }

                        if (imgNumRect != null && imgCard != null && imgNumRect.right < imgCard.getWidth()
                                && imgNumRect.bottom < imgCard.getHeight()) {
                            imgNum = Bitmap.createBitmap(imgCard, imgNumRect.left, imgNumRect.top, imgNumRect.right
                                    - imgNumRect.left, imgNumRect.bottom - imgNumRect.top);
                        }

                        try {
                            // The result holds the name and number text, the two crops and the
                            // whole card as Base64 PNG, and the card's saved path. If building it
                            // fails, errorMsg is set and control falls through to the break.
                            JSONObject json = new JSONObject();
                            json.put("name", idcard.getStrName());
                            json.put("id", idcard.getStrID());
                            json.put("nameImage", imgName != null ? Base64Utils.encode(getContent(imgName)) : "");
                            json.put("idImage", imgNum != null ? Base64Utils.encode(getContent(imgNum)) : "");
                            // Index 0 means every ID card result is written to the same
                            // ocr-urlImage0.png under the init directory, replacing the previous
                            // card image.
                            json.put("urlImage", getUrlImage(imgCard, 0));
                            json.put("cardImage", imgCard != null ? Base64Utils.encode(getContent(imgCard)) : "");
                            return backSucceed(json);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                            errorMsg = "身份证识别结果出现异常";
                        }
                    }else{
                        int height,width;
                        height = imgCard != null ? imgCard.getHeight() : 0;
                        width = imgCard != null ? imgCard.getWidth() : 0;
                        // The face crop is a fixed fraction of the card: x at 5/8 of the width, y
                        // at 1/7 of the height, 1/3 of the width wide and 3/5 of the height high.
                        // For an 800x500 card this gives x=500, y=71 and a 266x300 crop that ends
                        // at 766 and 371, inside the bitmap. Integer division runs left to right,
                        // so width/8 is truncated before it is multiplied by 5.
                        Bitmap faceImage = imgCard != null ? Bitmap.createBitmap(imgCard, width/8*5, (height/7), (width/3), (height/5*3)) : null;

                        try {
                            JSONObject json = new JSONObject();
                            json.put("name", idcard.getStrName());
                            json.put("sex", idcard.getStrSex());
                            json.put("nation", idcard.getStrNation());
                            json.put("date", idcard.getStrDate());
                            json.put("address", idcard.getStrAddress());
                            json.put("id", idcard.getStrID());
                            json.put("faceImage", faceImage != null ? Base64Utils.encode(getContent(faceImage)) : "");
                            json.put("urlImage", getUrlImage(imgCard, 0));
                            json.put("cardImage", imgCard != null ? Base64Utils.encode(getContent(imgCard)) : "");
                            // imageSign is the CryptoUtils digest of getContent(imgCard), the same
                            // PNG encoding that is Base64-encoded into cardImage.
                            json.put("imageSign", imgCard != null ? CryptoUtils.getInstance().EncodeDigest(getContent(imgCard)) : "");
                            return backSucceed(json);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                            errorMsg = "身份证识别结果出现异常";
                        }
                    }
                }else if (idcard.getSide() == IDCard.Side.BACK) {
	                try {
	                    JSONObject json = new JSONObject();
	                    // The back side returns the issuing authority and validity text together
	                    // with the card image, its saved path and its digest; no crops are made.
	                    json.put("authority",idcard.getStrAuthority());
	                    json.put("validity",idcard.getStrValidity());
	                    json.put("urlImage", getUrlImage(imgCard, 0));
	                    json.put("cardImage", imgCard != null ? Base64Utils.encode(getContent(imgCard)) : "");
	                    json.put("imageSign", imgCard!=null?CryptoUtils.getInstance().EncodeDigest(getContent(imgCard)):"");
	                    return backSucceed(json);
	                } catch (Exception e) {
	                	e.getLocalizedMessage();
	                	errorMsg = "身份证识别结果出现异常";
					}
	          	}else{
	          		// A side that is neither front nor back is reported both as a toast on the
	          		// given context and as the failure message.
	          		Toast.makeText(context, "身份证识别结果出现异常", Toast.LENGTH_SHORT).show();
	          		errorMsg = "身份证识别结果出现异常";
	          	}
            }

                // Reached after any front or back JSON failure, with errorMsg already set, so the
                // method returns backFailure.
                break;
            // The remaining codes only choose a message; data is not read.
            case 3:
                errorMsg = "API账户验证错误，请检查网络以及您的API_ID和API_SECRET";
                break;
            case 6:
                errorMsg = "授权文件不合法";
                break;
            case 5:
                errorMsg = "授权文件过期";
                break;
            case 4:
                errorMsg = "绑定包名错误";
                break;
            case 7:
                errorMsg = "授权文件不存在";
                break;
            case 9:
                errorMsg = "模型文件错误，请检查模型是否匹配或超过有效期";
                break;
            case 8:
                errorMsg = "模型文件不存在";
                break;
            case 2:
                errorMsg = "相机授权失败，请在设置中打开相机权限";
                break;
            case 0:
                errorMsg = "取消扫描";
                break;
        }
        // Common exit for every path that did not return backSucceed.
        return backFailure(errorMsg);
    }
}
