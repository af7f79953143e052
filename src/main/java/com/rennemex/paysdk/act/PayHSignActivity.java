/*
 * Captures a handwritten signature for a swiped-card payment, uploads it, then submits the payment
 * and opens the sales slip screen. Portrait and landscape modes both rebuild the same layout
 * through initView, and landscape also rotates the root layout by 90 degrees. Each finished stroke
 * on the gesture pad sets isSign, and OK goes ahead only when isSign is set and the strokes are
 * long enough. OK renders the sign frame to bytes and uploads them as hex; the returned image path
 * feeds doPay, whose success hands the parsed slip and the same bytes to PaySalesSlipActivity.
 * Failures are reported by broadcasting a PayState result.
 */
package com.rennemex.paysdk.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturingListener;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteria.library.ext.CardInfo;
import com.pelteria.paysdk.http.AsyncReq;
import com.rennemex.paysdk.abs.AbstractViewClick;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.impl.PayResponseHandler;
import com.rennemex.paysdk.impl.ResponseHandler;
import com.rennemex.paysdk.request.PaySdkRequest;
import com.rennemex.paysdk.request.PaySdkResponseParser;
import com.rennemex.paysdk.task.PayState;
import com.rennemex.paysdk.utils.ConvertUtils;
import com.rennemex.paysdk.utils.ImageUtils;
import com.rennemex.paysdk.utils.MVariable;
import com.rennemex.paysdk.utils.Utils;

import java.util.Random;

import org.json.JSONObject;

/**
 * 银行卡签名界面
 */
public class PayHSignActivity extends BaseThemeActivity implements
        OnGesturingListener {

    private TextView tv_title;
    private GestureOverlayView mGestureOverlayView;
    private TextView tv_hash;
    private Button btn_rewrite, btn_ok;
    private FrameLayout framLayout;
    private TextView right_btn;
    private TextView left_btn;
    private LinearLayout bootLy;

    private OrderInfo mOrder;
    private CardInfo mSData;
    /**
     * Set by onGesturingEnded and cleared on rewrite, on every initView and just before an upload
     * starts.
     */
    private boolean isSign = false;
    private Bitmap bitmap;
    /**
     * Kept in a field because doPay's success callback passes these same bytes on to the sales
     * slip screen.
     */
    private byte[] bitmapByte;

    /**
     * One listener serves all four buttons; initView binds it again after each layout rebuild.
     */
    AbstractViewClick viewClick = new AbstractViewClick() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == getId("left_btn")) {
                finishAct();
            } else if (id == getId("right_btn")) {
                String name = right_btn.getText().toString().trim();
                // The button label is the only record of the current orientation, so it must be
                // flipped after each switch to keep the toggle working.
                if ("横屏".equals(name)) {
                    createHorizontal();
                    right_btn.setText("竖屏");
                } else if ("竖屏".equals(name)) {
                    createVertical();
                    right_btn.setText("横屏");
                }
            } else if (id == getId("btn_rewrite")) {
                // The fade offset is briefly shortened so the animated clear fades the strokes out
                // almost at once, then restored so that new strokes stay on the pad.
                mGestureOverlayView.setFadeOffset(10L);
                mGestureOverlayView.clear(true);
                mGestureOverlayView.setFadeOffset(3600000L);
                isSign = false;
            } else if (id == getId("btn_ok")) {
                if (mGestureOverlayView != null
                        && isSign
                        && mGestureOverlayView.getGesture().getLength() > 400) {
                    // Cleared before the upload, so a second tap on OK is refused until another
                    // stroke ends.
                    isSign = false;
                    // The whole sign frame is rendered, so the picture includes whatever else that
                    // frame shows besides the strokes.
                    bitmap = ImageUtils.convertMeasureBitmap(framLayout);
                    bitmapByte = ImageUtils.getBitmapByte(bitmap);
                    ConvertUtils convertUtils = new ConvertUtils();
                    String bitmap = convertUtils
                            .bytesToHexString(bitmapByte);
                    upload(bitmap);
                } else {
                    toast("请重新签名！", false);
                }

            }
        }
    };


    @Override
    protected void create(Bundle savedInstanceState) {

        // Portrait is the starting layout; the right button then offers the switch to landscape.
        pushActToStack(this);
        createVertical();
    }

    /**
     * Runs again on every orientation switch, because setContentView replaces every view.
     * Listeners are rebound, extras are read again, the hash text is set again and the drawn flag
     * is cleared.
     */
    private void initView() {
        bootLy = (LinearLayout) findViewById(getId("ly_boot"));

        tv_title = (TextView) findViewById(getId("tv_title"));
        tv_title.setText("请签名");

        left_btn = (TextView) findViewById(getId("left_btn"));
        right_btn = (TextView) findViewById(getId("right_btn"));
        right_btn.setText("横屏");
        right_btn.setTextColor(getResources().getColor(getColor("pay_sdk_btn_bg")));

        btn_rewrite = (Button) findViewById(getId("btn_rewrite"));
        btn_ok = (Button) findViewById(getId("btn_ok"));

        tv_hash = (TextView) findViewById(getId("tv_hash"));

        framLayout = (FrameLayout) findViewById(getId("sign_fl"));
        mGestureOverlayView = (GestureOverlayView) findViewById(getId("gesture"));

        // 3600000 ms is one hour, so strokes stay on the pad rather than fading while the user
        // signs.
        mGestureOverlayView.setFadeOffset(3600000L);
        // Multiple-stroke mode keeps all pen lifts of one signature in a single gesture, so the
        // length check sums them all.
        mGestureOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        mGestureOverlayView.setGestureColor(getResources().getColor(getColor("pay_sdk_transprent")));
        mGestureOverlayView.addOnGesturingListener(this);
        // The new pad holds no strokes yet, so OK is refused until the user signs on it.
        isSign = false;

        left_btn.setOnClickListener(viewClick);
        right_btn.setOnClickListener(viewClick);
        btn_rewrite.setOnClickListener(viewClick);
        btn_ok.setOnClickListener(viewClick);

        mOrder = (OrderInfo) getIntent().getExtras().get("orderInfo");
        mSData = (CardInfo) getIntent().getExtras().get("swipeDataInfo");
        // hash 6位
        if (mOrder != null) {
            String orderNo = mOrder.getOrderID();
            // The last six characters of the order ID are shown, e.g. "ABC987654321" gives
            // "654321"; shorter IDs get a random number from 0 to 998, shown without zero padding.
            if (orderNo.length() >= 6)
                tv_hash.setText(orderNo.subSequence(orderNo.length() - 6, orderNo.length()));
            else
                tv_hash.setText(new Random().nextInt(999999) + "");
        }
    }

    private void createVertical() {

        // Inherited height field set to four sevenths of the screen height, e.g. 1920 * 4 / 7 =
        // 1097.
        height = MVariable.SCREEN_HEIGHT * 4 / 7;
        setContentView(getLayout("activity_pay_hand_sign"));
        initView();
    }

    private void createHorizontal() {

        // The full height below the status bar, used as the long side of the rotated layout.
        height = MVariable.SCREEN_HEIGHT - MVariable.sbar;
        setContentView(getLayout("activity_pay_hand_sign"));
        initView();
        ViewGroup.MarginLayoutParams lp0 = (ViewGroup.MarginLayoutParams) bootLy
                .getLayoutParams();

        // The root starts as a SCREEN_WIDTH square so it lays out before rotation; the listener
        // below stretches it once sizes are known.
        lp0.height = MVariable.SCREEN_WIDTH;
        lp0.width = MVariable.SCREEN_WIDTH;
        bootLy.setLayoutParams(lp0);

        // Rotation turns about the view's centre, which the margins below then move to the centre
        // of the usable screen.
        bootLy.setRotation(90);
        bootLy.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Removed first because setLayoutParams triggers another layout pass,
                        // which would otherwise grow the width again each time.
                        bootLy.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) bootLy
                                .getLayoutParams();
                        // With SCREEN_WIDTH 1080 and height 1860, the width becomes 1860 while the
                        // height stays 1080, and the margins are -390 left and 390 top, so the
                        // centre sits at (540, 930); rotated, the view covers x 0 to 1080 and y 0
                        // to 1860.
                        lp1.width += height - MVariable.SCREEN_WIDTH;
                        lp1.leftMargin = (MVariable.SCREEN_WIDTH - height) / 2;
                        lp1.topMargin = (height - MVariable.SCREEN_WIDTH) / 2;
                        bootLy.setLayoutParams(lp1);
                    }
                });

    }

    @Override
    public void onGesturingStarted(GestureOverlayView overlay) {
    }

    @Override
    public void onGesturingEnded(GestureOverlayView overlay) {
        // Runs each time a stroke ends, so rewrite must clear the flag again.
        isSign = true;
    }

    /**
     * Sends the hex signature by POST. The server's "path" is URL-decoded and passed to doPay. A
     * missing path, or any exception thrown inside doPay, broadcasts RESULT_PAY_ERROR.
     */
    private void upload(String bitmap) {
        String url = Utils.HttpUrl.checkUrl(mOrder.getEnvironmentAddress());
        PaySdkRequest pRequest = new PaySdkRequest();
        String json = pRequest.getUploadHandSignString(mOrder, bitmap);
        showProgress("正在上传", true);
        // The upload endpoint is appended to the order's environment address as normalised by
        // checkUrl.
        AsyncReq.getInstance().post(url + Utils.HttpUrl.UPLOAD,
                json, new ResponseHandler() {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        // The progress dialog is closed before parsing, so it is gone on both the
                        // success and the parse-failure path.
                        cancleProgress();
                        String imgPath;
                        try {
                            imgPath = Uri.decode(json.getString("path"));
                            doPay(imgPath);
                        } catch (Exception e) {
                            sendBroadcast(PayState.RESULT_PAY_ERROR, "解析数据失败");
                        }

                    }

                    @Override
                    protected void onError(String errorCode, String msg) {
                        cancleProgress();
                        // Server-side errors are reported as RESULT_PAY_FAIL, while a malformed
                        // reply is reported as RESULT_PAY_ERROR.
                        sendBroadcast(PayState.RESULT_PAY_FAIL, msg);
                    }
                });
    }

    private void doPay(String imgPath) {
        String url = Utils.HttpUrl.checkUrl(mOrder.getEnvironmentAddress());
        PaySdkRequest pRequest = new PaySdkRequest();
        // The pay request combines the order, the card data (including any password set on the
        // previous screen) and the uploaded image path.
        String json = pRequest.getPayRequestString(context, mOrder, mSData, imgPath);
        showProgress("正在支付", false);
        AsyncReq.getInstance().post(url + Utils.HttpUrl.DOPAY, json,
                new PayResponseHandler() {
                    @Override
                    protected void success(String result) {
                        cancleProgress();
                        // This activity stays open; only the sales slip screen is started on top
                        // of it.
                        Intent intent = new Intent(PayHSignActivity.this,
                                PaySalesSlipActivity.class);
                        PaySdkResponseParser rParser = new PaySdkResponseParser();
                        intent.putExtra("salesSlipInfo",
                                rParser.getSalesSlipe(result));
                        // The raw bitmap bytes, not the hex string, go to the slip screen.
                        intent.putExtra("handSignBitmap", bitmapByte);
                        startActivity(intent);
                    }

                    @Override
                    protected void onError(String errorCode, String msg) {
                        cancleProgress();
                        sendBroadcast(PayState.RESULT_PAY_FAIL, msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is the one from the last layout built, so only that overlay's listener is
        // removed here.
        mGestureOverlayView.removeOnGesturingListener(this);
        mGestureOverlayView.clear(true);
    }

}
