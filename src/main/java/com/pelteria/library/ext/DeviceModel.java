/*
 * Describes one card-reader device as a serializable, cloneable bean: its id, function flag, name,
 * transport type, Bluetooth address, images, Bluetooth name prefixes and data header strings. Ints
 * start at -1 and strings start empty, while both arrays start null.
 */
package com.pelteria.library.ext;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Title:设备实体类
 * 
 */
public class DeviceModel implements Serializable,Cloneable {
	private int deviceId = -1;//当前设备的唯一标识
	private int operate = -1;//设备功能
	private String deviceName = "";//当前设备的名称
	private String deviceTransportType = "";//传输类型
	private String date = "";
	private String address = "";//蓝牙地址
	private boolean inputable = false;//是否能够录入
	/**
	 * Both arrays default to null, and toString prints them through Arrays.toString, which renders
	 * null as the text null.
	 */
	private String[] deviceImg;//设备图片
	/**
	 * SwiperFilterUtils.filter treats each entry as a prefix of a scanned Bluetooth name and skips
	 * empty entries.
	 */
	private String[] deviceBlueToothFilter;//蓝牙名称前缀过滤关键字
	private String icDataHead = "";
	private String trackDataHead = "";
	
	
	/**
	 * super.clone copies fields shallowly, so the copy shares the deviceImg and
	 * deviceBlueToothFilter arrays with this model; changing an element in one shows in the other.
	 */
	@Override
	public DeviceModel clone(){
		DeviceModel model=null;
		// Because the class implements Cloneable, super.clone does not throw here, and the null
		// return on the catch path is not reached.
		try {
			model=(DeviceModel)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return model;
		
	}
	public String getAddress() {
		return address;
	}

	public String getDate() {
		return date;
	}

	public String[] getDeviceBlueToothFilter() {
		return deviceBlueToothFilter;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String[] getDeviceImg() {
		return deviceImg;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceTransportType() {
		return deviceTransportType;
	}

	public String getIcDataHead() {
		return icDataHead;
	}

	public int getOperate() {
		return operate;
	}

	public String getTrackDataHead() {
		return trackDataHead;
	}

	public boolean isInputable() {
		return inputable;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeviceBlueToothFilter(String[] deviceBlueToothFilter) {
		this.deviceBlueToothFilter = deviceBlueToothFilter;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceImg(String[] deviceImg) {
		this.deviceImg = deviceImg;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceTransportType(String deviceTransportType) {
		this.deviceTransportType = deviceTransportType;
	}

	public void setIcDataHead(String icDataHead) {
		this.icDataHead = icDataHead;
	}

	public void setInputable(boolean inputable) {
		this.inputable = inputable;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public void setTrackDataHead(String trackDataHead) {
		this.trackDataHead = trackDataHead;
	}

	@Override
	public String toString() {
		// Fields are printed in a different order from their declarations, with the arrays
		// expanded element by element.
		return "DeviceModel [deviceId=" + deviceId + ", operate=" + operate + ", deviceName=" + deviceName
				+ ", deviceTransportType=" + deviceTransportType + ", deviceImg=" + Arrays.toString(deviceImg)
				+ ", deviceBlueToothFilter=" + Arrays.toString(deviceBlueToothFilter) + ", inputable=" + inputable
				+ ", date=" + date + ", address=" + address + ", icDataHead=" + icDataHead + ", trackDataHead="
				+ trackDataHead + "]";
	}

}
