/*
 * Holds two tables that map a reader event name to the name of the view method that renders it:
 * one for AudioAnimView, one for BluetoothAnimView. SwipeUIController looks an action up here and
 * invokes the named method by reflection. Several events share one screen; for example, every
 * audio swipe error shows swipeCardingIC. Values must match method names exactly, and keys are the
 * string values of the constants below, which callers must pass as the action.
 */
package com.rennemex.paysdk.swipecard.ui;

import java.util.HashMap;
import java.util.Map;

public class SwipeUIConfig {
	public Map<String, String> UIAudioMap;
	public Map<String, String> UIBluetoothMap;
	
	
	public SwipeUIConfig(){
		initAudios();
		initBluetooth();
	}
	
	private void initAudios(){
		UIAudioMap = new HashMap<String, String>();
		// The constant onFindDevice holds "noFindDevice", so this event's key and its method name
		// are the same text.
		UIAudioMap.put(onFindDevice, noFindDevice);
		UIAudioMap.put(onDetectStart, swipeDetecting);
		UIAudioMap.put(onDetecteError, swipeDetecting);
		UIAudioMap.put(onSwipeDetectError, swipeDetecting);
		
		UIAudioMap.put(onWaitingForCardSwipe, waitingSwipeCard);
		UIAudioMap.put(onSwipeCardTimeOut, waitingSwipeCard);
		
		UIAudioMap.put(onSwipeCardingIC, swipeCardingIC);
		UIAudioMap.put(onSwipeCardError, swipeCardingIC);
		UIAudioMap.put(onError, swipeCardingIC);
		
	}
	
	private void initBluetooth(){
		UIBluetoothMap = new HashMap<String, String>();
		// The start event key is "onDetectStart1" in both tables.
		UIBluetoothMap.put(onDetectStart, detectBluetooth);
		
		UIBluetoothMap.put(onWaitingForCardSwipe, waitingSwipeCard);
		UIBluetoothMap.put(onSwipeCardTimeOut, waitingSwipeCard);
		UIBluetoothMap.put(onTimeout, waitingSwipeCard);
		
		UIBluetoothMap.put(onSwipeCardingIC, swipeCardingIC);
		// This key is the literal "swipeCardError", while the audio table keys its card error as
		// "onSwipeCardError", so each transport expects its own action string.
		UIBluetoothMap.put("swipeCardError", swipeCardingIC);
		UIBluetoothMap.put(onDecodeError, swipeCardingIC);
	}
	
	
	private static final String onFindDevice = "noFindDevice";
	private static final String onDetectStart = "onDetectStart1";
	private static final String onDetecteError = "onDetecteError";
	private static final String onSwipeDetectError = "onSwipeDetectError";
	
	
	private static final String onWaitingForCardSwipe = "onWaitingForCardSwipe";
	private static final String onSwipeCardTimeOut = "onSwipeCardTimeOut";
	private static final String onTimeout = "onTimeout";
	
	private static final String onSwipeCardingIC = "onSwipeCardingIC";
	private static final String onSwipeCardError = "onSwipeCardError";
	protected static final String onDecodeError = "onDecodeError";
	private static final String onError = "onError";
	
	
	private static final String noFindDevice = "noFindDevice";
	private static final String swipeDetecting = "swipeDetecting";
	private static final String detectBluetooth = "detectBluetooth";
	private static final String waitingSwipeCard = "waitingSwipeCard";
	private static final String swipeCardingIC = "swipeCardingIC";
	
}
