package com.garrilix.wifi.bean;

/**
 * A device found on the Wi-Fi network by the device scan.
 */
public class DeviceInfo {
    public String mIp;
    public String mDeviceName;
    public String mMac;
    public String mManufacturer;

    public DeviceInfo(String ip, String deviceName, String mac, String manufacturer) {
        mIp = ip;
        mDeviceName = deviceName;
        mMac = mac;
        mManufacturer = manufacturer;
    }
}
