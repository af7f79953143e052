/*
 * Loads the card-reader catalog from an XML resource found by name at run time, turning the
 * attributes of each device element into a DeviceModel. obtainDevice hands out copies of catalog
 * entries. loadDevices must run before getDevices returns anything, and each run clears the list
 * and rebuilds it.
 */
package com.pelteria.library.core;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.pelteria.library.ext.DeviceModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Title:	设备仓储
 * 从res/xml/pay_sdk_devices.xml读入支持的刷卡器目录
 */
public class DeviceStore {
	private final Context context;
	/**
	 * getDevices returns this live list, so callers iterate over the catalog itself.
	 */
	private final ArrayList<DeviceModel> devices = new ArrayList<DeviceModel>();

	public DeviceStore(Context context) {
		this.context = context;
	}

	public void loadDevices() throws XmlPullParserException, IOException {
		devices.clear();
		// getIdentifier returns 0 when the resource does not exist, and getXml then throws
		// Resources.NotFoundException.
		int id = context.getResources().getIdentifier("pay_sdk_devices", "xml", context.getPackageName());
		XmlResourceParser xml = context.getResources().getXml(id);
		try {
			// Walks parser events until END_DOCUMENT and uses only start tags named device, so
			// other elements and their nesting are ignored.
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG && "device".equals(xml.getName())) {
					DeviceModel m = new DeviceModel();
					// A missing or non-numeric id or operate attribute throws
					// NumberFormatException out of loadDevices, leaving the devices read so far in
					// the list.
					m.setDeviceId(Integer.parseInt(xml.getAttributeValue(null, "id")));
					m.setOperate(Integer.parseInt(xml.getAttributeValue(null, "operate")));
					m.setDeviceName(xml.getAttributeValue(null, "name"));
					m.setDeviceTransportType(xml.getAttributeValue(null, "transport"));
					// Boolean.parseBoolean gives true only for the text true, ignoring case; a
					// missing attribute or any other text gives false.
					m.setInputable(Boolean.parseBoolean(xml.getAttributeValue(null, "inputable")));
					// Only one image is read, wrapped in a one-element array.
					m.setDeviceImg(new String[] { xml.getAttributeValue(null, "img") });
					m.setDeviceBlueToothFilter(split(xml.getAttributeValue(null, "filter")));
					m.setIcDataHead(xml.getAttributeValue(null, "icHead"));
					m.setTrackDataHead(xml.getAttributeValue(null, "trackHead"));
					devices.add(m);
				}
			}
		} finally {
			// The parser is closed even when parsing throws.
			xml.close();
		}
	}

	private static String[] split(String list) {
		// A missing or empty filter gives an empty array, and "a,b" gives the two entries a and b,
		// with no spaces trimmed.
		return TextUtils.isEmpty(list) ? new String[0] : list.split(",");
	}

	public ArrayList getDevices() {
		return devices;
	}

	/**
	 * 由目录中的设备得到一个新的设备对象
	 * @param keepDate 为false时清空使用日期
	 * @param copyArrays 为true时图片与过滤数组也复制一份，不与目录共用
	 */
	public DeviceModel obtainDevice(DeviceModel template, boolean keepDate, boolean copyArrays) {
		DeviceModel m = template.clone();
		// DeviceFinder always passes false, so the copies it returns start with an empty date
		// until it sets one from history or from the selected device.
		if (!keepDate)
			m.setDate("");
		// Replaces the image and filter arrays with fresh copies of the template's arrays, so
		// changes to them do not reach the catalog.
		if (copyArrays) {
			// A template with a null image or filter array would throw here, but loadDevices
			// always sets both.
			m.setDeviceImg(template.getDeviceImg().clone());
			m.setDeviceBlueToothFilter(template.getDeviceBlueToothFilter().clone());
		}
		return m;
	}
}
