/*
 * Mutable holder describing one card reader: an int type, Bluetooth name and MAC address, IC and
 * keyboard capability flags, and a ksn string. It is passed to connect and disconnect and returned
 * in listener callbacks.
 */
package com.rennemex.swiper.config;

public class SwiperInfo {
	private  int type;

	private String btName;
	private  String macAddress;

	private boolean hasIC;

	private boolean hasKeyBoard;

	private String ksn;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBtName() {
		return btName;
	}

	public void setBtName(String btName) {
		this.btName = btName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public boolean isHasIC() {
		return hasIC;
	}

	public void setHasIC(boolean hasIC) {
		this.hasIC = hasIC;
	}

	public boolean isHasKeyBoard() {
		return hasKeyBoard;
	}

	public void setHasKeyBoard(boolean hasKeyBoard) {
		this.hasKeyBoard = hasKeyBoard;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	/**
	 * A fresh object prints "SwiperInfo [type=0, btName=null, macAddress=null, hasIC=false,
	 * hasKeyBoard=false, ksn=null]".
	 */
	@Override
	public String toString() {
		return "SwiperInfo [type=" + type + ", btName=" + btName + ", macAddress=" + macAddress + ", hasIC=" + hasIC
				+ ", hasKeyBoard=" + hasKeyBoard + ", ksn=" + ksn + "]";
	}
}
