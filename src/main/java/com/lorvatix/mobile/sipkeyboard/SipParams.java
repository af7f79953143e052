/*
 * Carries the settings for a secure input keyboard and lets them travel through a Parcel. The
 * settings cover shuffling, regex checks, length limits, cipher and output types, keyboard type
 * and a custom key. Fields are public and also reachable through final getters and setters.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, since a Parcel
 * stores no field names, and CREATOR rebuilds instances through that constructor. Enums are stored
 * by ordinal, with -1 for null.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.os.Parcel;
import android.os.Parcelable;

public class SipParams implements Parcelable {
	//是否乱序
	public boolean shuffle;
	//服务端随机数
	public String serverRandom;
	//校验正则表达式
	public String inputRegex;
	//错误提示及校验正则
	public String matchRegex;
	//最小长度
	public int minLength;
	//最大长度
	public int maxLength;
	//密文输出类型
	public int outputValueType;
	//加密算法
	public int cipherType;
	//自动隐藏
	public boolean autoShuffle;
	//不显示原文
	public boolean hideInput;
	//是否显示最后一位密文，若为否，全部显示小圆点
	public boolean lastCharacterShown;
	//随机数干扰
	public DisorderType disorderType;
	//键盘是否可用
	public boolean keyboardEnabled;
	//键盘类型
	public SIPKeyboardType keyboardType;
	//自定义按钮标题
	public String keyTitle;
	//自定义按钮图片（Base64）
	public String imageDataFromBase64;
	
	public final boolean isKeyboardEnabled() {
		return keyboardEnabled;
	}

	public final void setKeyboardEnabled(boolean keyboardEnabled) {
		this.keyboardEnabled = keyboardEnabled;
	}

	/**
	 * 随机数干扰
	 */
	private DisorderType readDisorderType() {
		return this.disorderType;
	}

	/**
	 * 随机数干扰
	 */
	private void writeDisorderType(DisorderType disorderType) {
		this.disorderType = disorderType;
	}

	public final String getImageDataFromBase64() {
		return imageDataFromBase64;
	}

	public final void setImageDataFromBase64(String imageDataFromBase64) {
		this.imageDataFromBase64 = imageDataFromBase64;
	}

	public final String getKeyTitle() {
		return keyTitle;
	}

	public final void setKeyTitle(String keyTitle) {
		this.keyTitle = keyTitle;
	}

	public final SIPKeyboardType getKeyboardType() {
		return keyboardType;
	}

	public final void setKeyboardType(SIPKeyboardType keyboardType) {
		this.keyboardType = keyboardType;
	}

	public final boolean isShuffle() {
		return shuffle;
	}

	public final void setShuffle(boolean shuffle) {
		this.shuffle = shuffle;
	}

	public final String getMatchRegex() {
		return matchRegex;
	}

	public final void setMatchRegex(String matchRegex) {
		this.matchRegex = matchRegex;
	}

	public final String getInputRegex() {
		return inputRegex;
	}

	public final void setInputRegex(String inputRegex) {
		this.inputRegex = inputRegex;
	}

	public final String getServerRandom() {
		return serverRandom;
	}

	public final void setServerRandom(String serverRandom) {
		this.serverRandom = serverRandom;
	}

	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public final int getMinLength() {
		return minLength;
	}

	public final void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public final int getOutputValueType() {
		return outputValueType;
	}

	public final void setOutputValueType(int outputValueType) {
		this.outputValueType = outputValueType;
	}

	public final int getCipherType() {
		return cipherType;
	}

	public final void setCipherType(int cipherType) {
		this.cipherType = cipherType;
	}

	public final boolean isAutoShuffle() {
		return autoShuffle;
	}

	public final void setAutoShuffle(boolean autoShuffle) {
		this.autoShuffle = autoShuffle;
	}

	public final boolean isHideInput() {
		return hideInput;
	}

	public final void setHideInput(boolean hideInput) {
		this.hideInput = hideInput;
	}

	public final boolean isLastCharacterShown() {
		return lastCharacterShown;
	}

	public final void setLastCharacterShown(boolean lastCharacterShown) {
		this.lastCharacterShown = lastCharacterShown;
	}

	public final DisorderType getDisorderType() {
		return disorderType;
	}

	public final void setDisorderType(DisorderType disorderType) {
		this.disorderType = disorderType;
	}

	/**
	 * Leaves every field at its Java default of false, 0 or null until it is set.
	 */
	public SipParams() {

	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean takes one byte, 1 for true and 0 for false; the constructor reads any
		// non-zero byte as true.
		dest.writeByte(this.shuffle ? (byte) 1 : (byte) 0);
		// Strings may be null; Parcel writeString and readString keep null as null.
		dest.writeString(this.serverRandom);
		dest.writeString(this.inputRegex);
		dest.writeString(this.matchRegex);
		dest.writeInt(this.minLength);
		dest.writeInt(this.maxLength);
		dest.writeInt(this.outputValueType);
		dest.writeInt(this.cipherType);
		dest.writeByte(this.autoShuffle ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hideInput ? (byte) 1 : (byte) 0);
		dest.writeByte(this.lastCharacterShown ? (byte) 1 : (byte) 0);
		// Writes the enum's ordinal, or -1 when unset; reordering or inserting DisorderType
		// constants changes which value a stored ordinal maps back to, so both sides need the same
		// enum definition.
		dest.writeInt(this.disorderType == null ? -1
				: this.disorderType.ordinal());
		dest.writeByte(this.keyboardEnabled ? (byte) 1 : (byte) 0);
		// Uses the same ordinal scheme as disorderType, so the third SIPKeyboardType constant is
		// written as 2 and null as -1.
		dest.writeInt(this.keyboardType == null ? -1
				: this.keyboardType.ordinal());
		dest.writeString(this.keyTitle);
		dest.writeString(this.imageDataFromBase64);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; moving or adding a field on only
	 * one side shifts every later read.
	 */
	protected SipParams(Parcel in) {
		this.shuffle = in.readByte() != 0;
		this.serverRandom = in.readString();
		this.inputRegex = in.readString();
		this.matchRegex = in.readString();
		this.minLength = in.readInt();
		this.maxLength = in.readInt();
		this.outputValueType = in.readInt();
		this.cipherType = in.readInt();
		this.autoShuffle = in.readByte() != 0;
		this.hideInput = in.readByte() != 0;
		this.lastCharacterShown = in.readByte() != 0;
		int tmpDisorderType = in.readInt();
		// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException instead of
		// falling back to null.
		this.disorderType = tmpDisorderType == -1 ? null : DisorderType
				.values()[tmpDisorderType];
		this.keyboardEnabled = in.readByte() != 0;
		int tmpKeyboardType = in.readInt();
		this.keyboardType = tmpKeyboardType == -1 ? null : SIPKeyboardType
				.values()[tmpKeyboardType];
		this.keyTitle = in.readString();
		this.imageDataFromBase64 = in.readString();
	}

	/**
	 * Required by the Parcelable contract; the platform uses it to recreate SipParams objects and
	 * arrays of them when unparcelling.
	 */
	public static final Creator<SipParams> CREATOR = new Creator<SipParams>() {
		@Override
		public SipParams createFromParcel(Parcel source) {
			return new SipParams(source);
		}

		@Override
		public SipParams[] newArray(int size) {
			return new SipParams[size];
		}
	};
}
