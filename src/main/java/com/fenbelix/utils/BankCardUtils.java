/*
 * Starts a card-scanning activity and turns the result it delivers back into either a success JSON
 * payload or a failure message. start fills the Intent with drawable, image, orientation and tip
 * extras and launches it with startActivityForResult, so the context must be an Activity. The host
 * passes its onActivityResult arguments to getResult. That method reads the scanned card and
 * rectified image on code 1 and maps every other code to a fixed message.
 */
package com.fenbelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;

import org.json.JSONObject;

public class BankCardUtils extends OcrUtils{

    /**
     * The operation argument of start is compared to these strings. Any other value leaves both
     * orientation extras unset.
     */
    public static String Horizontal = "HORIZONTAL"; //横屏
    public static String Vertical = "VERTICAL"; //竖屏

    /**
     * 跳转页面，进行扫描
     * @param context  上下文
     * @param operation 方向常量
     * @param requestCode 请求码
     * @param id drawableId
     */
    public static void start(Context context, String operation, int requestCode,int id) {
        // Always 0, so the horizontal scan frame has no offset from the top.
        int scanRectOffset = 0;
        Intent intent = new Intent(context, BankCardActivity.class);

        intent.putExtra("com.sensetime.card.backDrawable", id); // 设置背景图片
        // 设置是否获取图像
        intent.putExtra("com.sensetime.card.rectifiedImage", true);

        if(TextUtils.equals(operation, Horizontal)){
            // 设置扫描方向
            intent.putExtra("com.sensetime.card.orientation", 1);
            // 设置扫描框距顶部的距离
            intent.putExtra("com.sensetime.card.scanRectOffset", scanRectOffset);
        }else if(TextUtils.equals(operation, Vertical)){

            // 设置扫描方向
            intent.putExtra("com.sensetime.card.vertical", true);
        }
        // 设置提示语
        intent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面放入扫描框内");

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Result code 1 means success and 0 means the user cancelled. Codes 2 to 9 give fixed
     * messages, and any other code reaches backFailure with an empty message.
     */
    public static String getResult(Context context,int requestCode, int resultCode, Intent data){

        String msg = "";
        switch (resultCode) {
            case 0:
                msg="取消扫描";
                break;
            case 1:

                BankCard card = data.getParcelableExtra("com.sensetime.card.scanResult");

                byte[] rectifiedImage = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");

                if (rectifiedImage != null) {

                    Bitmap bmRectifiedImage = BitmapFactory.decodeByteArray(rectifiedImage, 0, rectifiedImage.length);
                    Bitmap.Config config = bmRectifiedImage.getConfig();
                    // Falls back to ARGB_8888 when the decoded bitmap reports no config, because
                    // copy needs one.
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    bmRectifiedImage.copy(config, true);
                }
                StringBuffer sCardNo = new StringBuffer();
                int mod = 0;
                if (card == null) {
                    Toast.makeText(context, "银行卡识别结果出现异常", Toast.LENGTH_LONG).show();
                    msg = "银行卡识别结果出现异常";
                    break;
                }
                // The group count is the length divided by 4, rounded up. Example: 19 digits gives
                // 4 full groups plus 1, so 5 groups, and the last group takes the remaining 3
                // digits.
                if (card.getNumber().length() % 4 == 0) {
                    mod = card.getNumber().length() / 4;
                } else {
                    mod = card.getNumber().length() / 4 + 1;
                }
                // Groups are appended with no separator, so cardNum ends up equal to the
                // recognized number.
                for (int i = 0; i < mod; i++) {

                    if (i == mod - 1) {
                        sCardNo.append(card.getNumber().substring(
                                i * 4, card.getNumber().length()));
                    } else {
                        sCardNo.append(card.getNumber().substring(
                                i * 4, i * 4 + 4));
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cardNum", sCardNo.toString());
                    jsonObject.put("bankName", card.getBankName());
                    jsonObject.put("bankId", card.getBankIdentificationNumber());
                    jsonObject.put("cardName", card.getCardName());
                    jsonObject.put("cardType", card.getCardType());

                    // Stays an empty string when no rectified image was returned. Otherwise it
                    // holds the image bytes encoded by Base64Utils.
                    String cardImage="";
                    if (rectifiedImage !=null){
                        cardImage= Base64Utils.encode(rectifiedImage);
                    }
                    jsonObject.put("cardImage",cardImage);
                    return backSucceed(jsonObject);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    // msg is still empty here, so the failure text is the exception message alone.
                    // The break then leads to backFailure.
                    msg = msg+e.getLocalizedMessage();
                    break;
                }
            case 2:
                msg="相机授权失败，请在设置中打开相机权限";
                break;
            case 3:
                msg="API账户验证错误，请检查网络以及您的API_ID和API_SECRET";
                break;
            case 4:
                msg = "绑定包名错误";
                break;
            case 5:
                msg = "授权文件过期";
                break;
            case 6:
                msg = "授权文件不合法";
                break;
            case 7:
                msg = "授权文件不存在";
                break;
            case 8:
                msg = "模型文件不存在";
                break;
            case 9:
                msg="模型文件错误，请检查模型是否匹配或超过有效期";
                break;
        }
        // Every path except a successful JSON build ends here, including cancellation, null card
        // data and unknown codes.
        return backFailure(msg);
    }
}
