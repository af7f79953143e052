/*
 * Decides whether a Bluetooth device found in a scan is a usable card reader by comparing its name
 * with the prefix filters of every device in the DeviceStore. A name already seen since
 * construction or the last release is not matched again.
 */
package com.pelteria.library.ext;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.pelteria.library.core.ComponentFactory;
import com.pelteria.library.core.DeviceStore;
import com.pelteria.paysdk.log.CLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Title:	设备过滤工具
 */
public class SwiperFilterUtils {
	private DeviceStore deviceStore;//设备仓储
	private ArrayList devices;//所有的设备
	private Set seenNames;//搜到的蓝牙名称，用来查重
	public SwiperFilterUtils() {
		seenNames = new LinkedHashSet();
		deviceStore = (DeviceStore) ComponentFactory.get(DeviceStore.class);
		devices = deviceStore.getDevices();
	}
	/**
	 * 每次搜到蓝牙设备回调此方法，用来判断是否属于可以使用的刷卡设备
	 * 同名设备只在第一次搜到时匹配
	 */
	public DeviceModel filter(BluetoothDevice device){
		String deviceName=device.getName();
		CLog.e("\u84dd\u7259\u626b\u63cf\u5230\uff0c\u8bbe\u5907\u5982\u4e0b\uff1a%s", String.valueOf(deviceName));
		boolean isRepeat = false;
		if(TextUtils.isEmpty(deviceName))
			return null;
		if(TextUtils.isEmpty(deviceName)){//没有设备名称，过滤掉
			return null;
		}
		// This loop does what seenNames.contains would: it flags the name as a repeat if an equal
		// string was stored before.
		Iterator seenIterator = seenNames.iterator();
		while (true) {	//遍历已保存的名称
			if (!seenIterator.hasNext())
				break;
			if (((String) seenIterator.next()).equals(deviceName)) {
				isRepeat = true;
				break;
			}
		}
		seenNames.add(deviceName);//保存进入
		DeviceModel deviceModel=null;
		if (!isRepeat) {//如果之前没有保存过
			for (int i = 0; i < devices.size(); i++) {
				DeviceModel m=(DeviceModel) devices.get(i);
				String[] filterArr = m.getDeviceBlueToothFilter();
				for(int j=0;j<filterArr.length;j++){
					// First match wins in store order; for example a filter entry ABC matches a
					// scanned name ABC-123, and a second scan of ABC-123 returns null.
					if (!TextUtils.isEmpty(filterArr[j])&& deviceName.startsWith(filterArr[j])) {//过滤蓝牙设备名称
						deviceModel =deviceStore.obtainDevice(m, false, true);
						deviceModel.setDeviceName(device.getName());
						deviceModel.setAddress(device.getAddress());
						return deviceModel;
					}
				}
			}
		}
		return  null;
	}
	public void release() {
		// Clearing the seen names lets the next scan match those devices again.
		this.seenNames.clear();
	}
}
