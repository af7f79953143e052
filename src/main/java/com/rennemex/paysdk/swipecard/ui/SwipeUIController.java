/*
 * Picks and builds the card-reading screen for a transport and an event. start looks the action up
 * in SwipeUIConfig's table for that transport and has SwipeCalculater invoke the named method on
 * the matching view builder. After destoryController, start returns null on every call.
 */
package com.rennemex.paysdk.swipecard.ui;

import android.content.Context;
import android.view.View;

public class SwipeUIController {
	
	private AudioAnimView audioAnimView = null;
	private BluetoothAnimView bluetoothAnimView = null;
	private SwipeCalculater cSwipeCalculater = null;
	private SwipeUIConfig uiConfig;
	
	public SwipeUIController(Context c){
		audioAnimView = new AudioAnimView(c);
		bluetoothAnimView = new BluetoothAnimView(c);
		cSwipeCalculater = new SwipeCalculater();
		uiConfig = new SwipeUIConfig();
		
	}

	public View start(String transportType, String action) {
		View view = null;
		if(cSwipeCalculater!=null){
			// transportType must be non-null. Any type other than "audio" or "bluetooth", or an
			// action missing from its table, yields null.
			if(transportType.equals("audio") && uiConfig.UIAudioMap.get(action) != null){
				view = cSwipeCalculater.refleseMethod(audioAnimView, uiConfig.UIAudioMap.get(action));
			}else if(transportType.equals("bluetooth") && uiConfig.UIBluetoothMap.get(action) != null){
				view = cSwipeCalculater.refleseMethod(bluetoothAnimView, uiConfig.UIBluetoothMap.get(action));
			}
		}
		return view;
	}
	
	public void destoryController(){
		cSwipeCalculater = null;
		audioAnimView = null;
		bluetoothAnimView = null;
	}
}
