/*
 * Empty subclass; all behavior is inherited from EntryActivity.
 */
package com.rennemex.nuggets.wxapi;

public class WXPayEntryActivity extends EntryActivity {
	
}
