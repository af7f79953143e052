/*
 * Builds the views shown while a Bluetooth card reader is detected and read, in the same way as
 * AudioAnimView. SwipeCalculater invokes these methods by reflection under the names in
 * SwipeUIConfig's Bluetooth table. The Context must be an Activity, and each animated screen
 * replaces the shared view fields its listener reads.
 */
package com.rennemex.paysdk.swipecard.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.rennemex.paysdk.utils.FindRIdUtils;
import com.rennemex.paysdk.utils.TwoImgAnimUtil;

public class BluetoothAnimView implements IBluetoothUI{
	private ImageView coverImg;
    private ImageView scanLineImg;
	private View parentView;  
	private Context context;
	public BluetoothAnimView(Context c) {
		context = c;
	}	
	
	public int getId(String sString) {
		return FindRIdUtils.getInstance().getFieldValue("id",sString);
	}
	
	public int getLayout(String sString) {
		return FindRIdUtils.getInstance().getFieldValue("layout",sString);
	}
	
	public View detectBluetooth(){
		// Detection reuses the same detecting layout and image ids as the audio flow.
		parentView = ((Activity)context).getLayoutInflater().inflate(getLayout("item_detecting"), null);
		coverImg = (ImageView) parentView.findViewById(getId("swipe_img_top"));
        scanLineImg = (ImageView) parentView.findViewById(getId("swipe_red_scan_line_img"));
		// Waits for the first layout so the images have sizes. The listener is removed before
		// animating so it runs only once per inflated view.
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
            public void onGlobalLayout() {
                parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TwoImgAnimUtil.startCoverClearAnim(coverImg,scanLineImg, 5000, 30, 500);
            }
        });
		return parentView;
	}
	
	public View swipeCardingIC(){
		parentView = ((Activity)context).getLayoutInflater().inflate(getLayout("item_detected_ic"), null);
		coverImg = (ImageView) parentView.findViewById(getId("swipe_img_detectic"));
        scanLineImg = (ImageView) parentView.findViewById(getId("swipe_red_scan_line_img"));
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
            public void onGlobalLayout() {
				parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Differs from the detecting animation only in its last argument, 0 instead of
                // 500.
                TwoImgAnimUtil.startCoverClearAnim(coverImg,scanLineImg, 5000, 30, 0);
            }
        });
		return parentView;
	}
	
	public View waitingSwipeCard(){
		// The Bluetooth waiting screen inflates the layout named "item_audio_waiting".
		return ((Activity)context).getLayoutInflater().inflate(getLayout("item_audio_waiting"), null);
	}
}
