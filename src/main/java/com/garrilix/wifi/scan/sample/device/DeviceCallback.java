/*
 * Receives found devices from a scan, either one device at a time or as a whole list.
 */
package com.garrilix.wifi.scan.sample.device;

import com.garrilix.wifi.bean.DeviceInfo;

import java.util.List;

public interface DeviceCallback {
    /**
     *
     * @param deviceInfo 扫描出的设备信息
     */
    void onDeviceFound(DeviceInfo deviceInfo);

    /**
     * @param deviceInfos 设备信息列表
     */
    void onDevicesFound(List<DeviceInfo> deviceInfos);
}
