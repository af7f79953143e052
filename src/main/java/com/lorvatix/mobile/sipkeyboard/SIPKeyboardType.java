package com.lorvatix.mobile.sipkeyboard;

/**
 * 键盘类型
 */
public enum SIPKeyboardType {
}
