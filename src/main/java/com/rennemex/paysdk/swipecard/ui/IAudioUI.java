/*
 * Declares the four screens of the audio reader flow. Each method name matches a value in
 * SwipeUIConfig's audio table.
 */
package com.rennemex.paysdk.swipecard.ui;

import android.view.View;

public interface IAudioUI {
	
	public View swipeDetecting();
	
	public View swipeCardingIC();
	
	public View waitingSwipeCard();
	
	public View noFindDevice();
	
}
