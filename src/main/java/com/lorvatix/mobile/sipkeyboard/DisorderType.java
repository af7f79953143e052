package com.lorvatix.mobile.sipkeyboard;

/**
 * 随机数干扰方式
 */
public enum DisorderType {
}
