/*
 * Builds the device lists shown in a card-reader picker by merging live results with the
 * SwiperManager's stored history. Both update methods reload the cached history and full lists
 * only when the requested type differs from the last one, then copy them into working lists that
 * are cleared on each call. Results are appended to the caller's list rather than replacing it.
 * The methods are synchronized because they share these lists.
 */
package com.rennemex.paysdk.utils;

import com.pelteria.library.ext.DeviceModel;
import com.pelteria.library.ext.Operate;
import com.pelteria.library.ext.SwiperManager;

import java.util.ArrayList;

public final class AdapterDataUtil {

    private ArrayList<DeviceModel> hisLists = new ArrayList<DeviceModel>();
    private ArrayList<DeviceModel> allLists = new ArrayList<DeviceModel>();
    private ArrayList<DeviceModel> hisDevices = new ArrayList<DeviceModel>();
    private ArrayList<DeviceModel> allDevices = new ArrayList<DeviceModel>();
    private final int maxNum = 2;
    private int type = Operate.FLAG_ALL;

    public AdapterDataUtil() {
        super();
        // Called with the field's own value, so nothing is loaded here; the first update call
        // triggers the first load.
        getDataForSDType(type);
    }

    /**
     * TODO:获取蓝牙和音频的数据
     *
     * @param type
     */
    private void getDataForSDType(int type) {
        hisDevices.clear();
        allDevices.clear();
        // The cache is keyed on type alone, so alternating Bluetooth and audio calls refetch every
        // time, while repeated calls of one type reuse the lists.
        if (type != this.type) {
            this.type = type;
            hisLists.clear();
            allLists.clear();
            hisLists.addAll(SwiperManager.getInstance().getAllDeviceForOperate(Operate.HIS_DEVICE, type));
            allLists.addAll(SwiperManager.getInstance().getAllDeviceForOperate(Operate.ALL_DEVICE, type));
        }
    }

    public synchronized ArrayList<DeviceModel> updataBLDeviceBeans(ArrayList<DeviceModel> adapterLists, DeviceModel model) {
        if (model != null && adapterLists != null) {
            getDataForSDType(Operate.FLAG_BLUETOOTH);// 获取历史设备和所有设备名字
            hisDevices.addAll(hisLists);
            allDevices.addAll(allLists);
            int size = hisDevices.size();
            if (size > 0) {
                boolean isFind = false;
                for (int j = 0; j < hisDevices.size(); j++) {
                    // Devices are matched by name; copying the history date makes the new entry
                    // count as a history device in the next step.
                    if (model.getDeviceName().equals(hisDevices.get(j).getDeviceName())) {
                        isFind = true;
                        model.setDate(hisDevices.get(j).getDate());
                        adapterLists.add(model);
                        break;
                    }
                }
                if (!isFind) {
                    adapterLists.add(model);
                }
            } else {
                adapterLists.add(model);
            }

            ArrayList<DeviceModel> tempHisLists = new ArrayList<DeviceModel>();
            tempHisLists.clear();
            for (int j = 0; j < adapterLists.size(); j++) {// 获取有日期的历史设备
                DeviceModel adapterModel = adapterLists.get(j);
                if (adapterModel != null && adapterModel.getDate().length() > 0) {
                    tempHisLists.add(adapterLists.get(j));
                    // j-- keeps the index on the element that slid into the removed slot.
                    adapterLists.remove(j);
                    j--;
                }
            }
            size = tempHisLists.size();
            // 排序历史设备
            for (int j = size - 1; j >= 0; j--) {
                for (int i = 0; i < j; i++) {
                    if (DateCovertUtil.getDateByFormat(tempHisLists.get(i).getDate(), "yyyy-MM-dd HH:mm:ss").getTime() < DateCovertUtil.getDateByFormat(tempHisLists.get(i + 1).getDate(), "yyyy-MM-dd HH:mm:ss").getTime()) {
                        tempHisLists.add(i, tempHisLists.get(i + 1));
                        tempHisLists.remove(i + 2);
                    }
                }
            }
            adapterLists.addAll(0, tempHisLists);// 历史设备排在最前

        }
        return adapterLists;
    }

    public synchronized ArrayList<DeviceModel> updataAUDeviceBeans(ArrayList<DeviceModel> adapterLists) {
        getDataForSDType(Operate.FLAG_AUDIO);// 获取历史设备和所有设备名字
        hisDevices.addAll(hisLists);
        allDevices.addAll(allLists);
        int size = hisDevices.size();
        if (size > 0) {
            // Entries past index maxNum-1 lose their date and are dropped; with four history
            // devices only the first two remain. setDate changes the same objects that the cached
            // hisLists holds.
            for (int i = 0; i < hisDevices.size(); i++) {
                if (i >= maxNum) {
                    hisDevices.get(i).setDate("");
                    hisDevices.remove(i);
                    i--;
                }
            }// 历史设备最多保留maxNum个
            // Removes from the full list any names already shown as history, so those devices are
            // not listed a second time.
            for (int j = 0; j < hisDevices.size(); j++) {
                for (int i = 0; i < allDevices.size(); i++) {
                    if (hisDevices.get(j).getDeviceName().equals(allDevices.get(i).getDeviceName())) {
                        allDevices.remove(i);
                    }
                }
            }
            hisDevices.addAll(allDevices);// 历史设备排在最前
            adapterLists.addAll(hisDevices);
        } else {
            adapterLists.addAll(allDevices);
        }
        return adapterLists;
    }
}
