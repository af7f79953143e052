/*
 * Lists catalog devices from the DeviceStore registered in ComponentFactory, and keeps a history
 * of used devices as a JSON array string in SharedPreferences. Each device returned is a copy made
 * by obtainDevice, so callers can change it without touching the catalog. History entries hold
 * only id, name, address and date, and are joined back to the catalog by id when read.
 */
package com.pelteria.library.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelteria.library.ext.DeviceModel;
import com.pelteria.library.ext.Operate;
import com.pelteria.swipe.client.SwipeClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Title:	设备查找
 * 目录中的设备与用过的设备（按使用时间保存在SharedPreferences中，最近的在前）
 */
public class DeviceFinder {
	private static final String SP_NAME = "PaySdkDevices";
	private final Context context;
	private SwipeClient client;

	public DeviceFinder(Context context) {
		this.context = context;
	}

	public void setClient(SwipeClient client) {
		this.client = client;
	}

	private DeviceStore store() {
		// A DeviceStore must have been created through ComponentFactory first; otherwise this
		// returns null and the calling methods throw NullPointerException.
		return (DeviceStore) ComponentFactory.get(DeviceStore.class);
	}

	private DeviceModel catalogDevice(int deviceId) {
		// The first catalog entry with a matching id wins, and null is returned when none matches.
		for (Object o : store().getDevices()) {
			if (((DeviceModel) o).getDeviceId() == deviceId)
				return (DeviceModel) o;
		}
		return null;
	}

	/**
	 * @param cacheKey Operate.ALL_DEVICE（目录）或 Operate.HIS_DEVICE（用过的）
	 * @param operate 设备功能，如Operate.FLAG_AUDIO
	 */
	public ArrayList getAllDeviceForOperate(String cacheKey, int operate) {
		ArrayList<DeviceModel> list = new ArrayList<DeviceModel>();
		if (Operate.ALL_DEVICE.equals(cacheKey)) {
			for (Object o : store().getDevices()) {
				DeviceModel m = (DeviceModel) o;
				// Only devices whose operate value equals the requested one are listed.
				if (m.getOperate() == operate)
					list.add(store().obtainDevice(m, false, true));
			}
		} else if (Operate.HIS_DEVICE.equals(cacheKey)) {
			JSONArray his = history();
			// Iterates in stored order, which addHistory keeps with the newest entry first.
			for (int i = 0; i < his.length(); i++) {
				JSONObject h = his.optJSONObject(i);
				// History entries whose id is no longer in the catalog are left out of the result.
				DeviceModel m = catalogDevice(h.optInt("id"));
				if (m != null && m.getOperate() == operate) {
					// The name, address and date from history overwrite the catalog values in the
					// copy.
					m = store().obtainDevice(m, false, true);
					m.setDeviceName(h.optString("name"));
					m.setAddress(h.optString("address"));
					m.setDate(h.optString("date"));
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * 所选设备对应的目录设备（带上所选设备的名称、地址和日期），没有时返回null
	 */
	public DeviceModel matchDevice(DeviceModel device) {
		// A null device returns null.
		DeviceModel m = device == null ? null : catalogDevice(device.getDeviceId());
		if (m == null)
			return null;
		// Copied so that the caller's name, address and date can be set without changing the
		// catalog entry.
		m = store().obtainDevice(m, false, true);
		m.setDeviceName(device.getDeviceName());
		m.setAddress(device.getAddress());
		m.setDate(device.getDate());
		return m;
	}

	/**
	 * 记下刷卡成功的设备和时间，同名设备只留最近一次
	 */
	public void addHistory(DeviceModel device) {
		JSONArray his = history(), out = new JSONArray();
		try {
			// The new entry goes first, stamped with the current time as yyyy-MM-dd HH:mm:ss; for
			// example, using device A when the history is [A, B] gives [A with the new date, B].
			out.put(new JSONObject().put("id", device.getDeviceId()).put("name", device.getDeviceName())
					.put("address", device.getAddress())
					.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
			for (int i = 0; i < his.length(); i++) {
				// Older entries with the same name are skipped whatever their id; a null device
				// name throws here.
				if (!device.getDeviceName().equals(his.optJSONObject(i).optString("name")))
					out.put(his.optJSONObject(i));
			}
		} catch (JSONException e) {
			// On a JSON error nothing is saved and the old history stays as it was.
			return;
		}
		// apply writes in the background, but reads from the same preferences see the change
		// immediately.
		prefs().edit().putString(Operate.HIS_DEVICE, out.toString()).apply();
	}

	private JSONArray history() {
		try {
			// Stored history that is missing or corrupt reads as an empty array.
			return new JSONArray(prefs().getString(Operate.HIS_DEVICE, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private SharedPreferences prefs() {
		// Looked up on each call; for the same name the system returns the same SharedPreferences
		// object.
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
}
