/*
 * Collects a handwritten signature on a GestureOverlayView and turns it into a digest. initData
 * sets up the drawing area, then either closes the screen when neither GPS nor network location is
 * enabled or starts a location client whose listener keeps lon and lat current. The isSign flag,
 * set by the gesture listener and cleared by the clear button, gates submission together with a
 * minimum stroke length; a passing signature is rendered from SignatureTablet to a bitmap, turned
 * into bytes and passed to CryptoUtils.EncodeDigest.
 */
package com.rennemex.nuggets.activity;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.paysdk.utils.ImageUtils;
import com.dramevex.pipe.utils.CryptoUtils;

/**
 * 签名保存
 */
public class SignatureActivity extends BaseActivity {

    @Bind(R.id.mTitleTextView)      TextView mTextViewTitle;
    @Bind(R.id.mBackButton)         ImageButton mBackButton;
    @Bind(R.id.mRightButton)        Button mRightButton;
    @Bind(R.id.gesture)GestureOverlayView mDrawGestureView;
    @Bind(R.id.tv_amount)  TextView tvAmount;//显示金额
    @Bind(R.id.tablet_view) FrameLayout SignatureTablet;

    /**
     * Last known coordinates, written by MyListener and reset to 0 when starting the client throws
     * or a fix is null.
     */
    private double lon,lat;
    private String tempcoor="gcj02";
    /**
     * Becomes true once any stroke begins; only btn_clear sets it back to false.
     */
    private boolean isSign=false;
    private LocationClient mLocationClient;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mTextViewTitle.setText(R.string.signature_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);

        //设置涂鸦
        mDrawGestureView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        // Multiple-stroke mode lets a signature be drawn in several pieces, and a fade offset of
        // 3600000 ms, one hour, keeps finished strokes on screen instead of fading them out.
        mDrawGestureView.setFadeOffset(3600000L);
        mDrawGestureView.setGestureColor(ContextCompat.getColor(this,android.R.color.transparent));
        mDrawGestureView.addOnGesturingListener(new GestureOverlayView.OnGesturingListener() {
            @Override
            public void onGesturingStarted(GestureOverlayView gestureOverlayView) {
               isSign=true;
            }
            @Override
            public void onGesturingEnded(GestureOverlayView gestureOverlayView) {
                isSign=true;
            }
        });
        // The location check runs after the drawing setup; with no provider enabled the user is
        // told to turn on location and the screen finishes before any client is created.
        if(!checkLoc()) {//未开启定位服务
            toast(R.string.signature_hint_open_gps);
            finish();
        }else{
            try{
                getLocation(this);
            }catch (Exception e){
                lat=0;
                lon=0;
            }
        }
    }

    /**
     * 获取本地经纬度
     */
    private void getLocation(Context context) {
        mLocationClient=new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        option.setLocationMode(tempMode);
        //坐标类型为gcj02
        option.setCoorType(tempcoor);
        int span=1000;
        // A scan span of 1000 ms asks for a new fix every second until onDestroy stops the client,
        // and each fix overwrites lon and lat.
        option.setScanSpan(span);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);//给定位客户端对象设置定位参数
        MyListener mMyListener=new MyListener();
        mLocationClient.registerLocationListener(mMyListener);//注册监听函数
        mLocationClient.start();
    }

    @OnClick({R.id.mRightButton,R.id.mBackButton,R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            case R.id.mRightButton://提交
                // Submission needs a started stroke and a total gesture length of at least 400; a
                // length of 399.5 shows the failure hint and nothing is rendered.
                if(!isSign){
                    toast(R.string.signature_hint);
                    break;
                }
                Float length=mDrawGestureView.getGesture().getLength();
                if(length<400f){
                    toast(R.string.signature_hint_fail);
                    break;
                }
                //已签名，获取签名图片
                Bitmap bitmap = ImageUtils.convertMeasureBitmap(SignatureTablet);
                byte[] bitmapByte= ImageUtils.getBitmapByte(bitmap);
                CryptoUtils.getInstance().EncodeDigest(bitmapByte);
                break;
            case R.id.btn_clear:
                //重签
                mDrawGestureView.setFadeOffset(10);
                mDrawGestureView.clear(true);
                mDrawGestureView.setFadeOffset(3600000L);
                isSign=false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mLocationClient is still null when initData finished early because location was off, so
        // it is checked before stop.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private boolean checkLoc() {
        //定位服务是否可用，true表示开启，false表示关闭
        LocationManager locationManager=(LocationManager)(getSystemService(Context.LOCATION_SERVICE));
        boolean GPS_status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean NETWORK_status = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough; false comes back only when both are disabled.
        return NETWORK_status || GPS_status;
    }

    private class MyListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix resets both coordinates to 0 rather than keeping the previous ones.
            if(location!=null){
                //经纬度
                lon = location.getLongitude();
                lat = location.getLatitude();
            }else {
                lon=0;
                lat=0;
            }
        }
    }
}
