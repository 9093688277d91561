package com.garrilix.wifi.bean;

/** A stored Wi-Fi repair: network BSSID, time in ms and status. */
public class WiFiRepairBean {
    private final String bssid;
    private final long time;
    private final int status;

    public WiFiRepairBean(String bssid, long time, int status) {
        this.bssid = bssid;
        this.time = time;
        this.status = status;
    }

    public String getBssid() {
        return bssid;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
