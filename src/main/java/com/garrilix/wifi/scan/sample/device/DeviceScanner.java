package com.garrilix.wifi.scan.sample.device;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.wifi.bean.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Scans the hosts of the Wi-Fi subnet on a LooperThread: each host is asked for its NetBIOS name,
 * the ARP table gives the hardware addresses, and ManufacturerLookup names the maker. Every device
 * is reported on the main thread as it is found, then the whole list.
 */
public class DeviceScanner {
    private static final int MAX_HOSTS = 254;
    private static final int PROBE_THREADS = 16;
    static String arpTablePath = "/proc/net/arp";

    private LooperThread scanThread;

    public void startScan(Context context, DeviceCallback listener) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        scanThread = new LooperThread("device-scan", Handler.class);
        scanThread.start();
        scanThread.waitUntilReady();
        scanThread.getHandler().post(() -> {
            List<DeviceInfo> devices = scan(appContext, mainHandler, listener);
            mainHandler.post(() -> listener.onDevicesFound(devices));
            scanThread.looper.quitSafely();
        });
    }

    private List<DeviceInfo> scan(Context context, Handler mainHandler, DeviceCallback listener) {
        List<DeviceInfo> devices = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcp == null || dhcp.ipAddress == 0) {
            return devices;
        }
        // DhcpInfo keeps addresses in network byte order.
        int ip = Integer.reverseBytes(dhcp.ipAddress);
        int mask = dhcp.netmask == 0 ? 0xFFFFFF00 : Integer.reverseBytes(dhcp.netmask);
        int hostCount = Math.min(~mask - 1, MAX_HOSTS);
        int first = hostCount < MAX_HOSTS ? (ip & mask) + 1 : (ip & 0xFFFFFF00) + 1;

        ExecutorService pool = Executors.newFixedThreadPool(PROBE_THREADS);
        List<Future<String>> names = new ArrayList<>();
        for (int i = 0; i < hostCount; i++) {
            String host = toAddress(first + i);
            names.add(pool.submit(() -> queryName(host)));
        }
        // The probes make the system resolve each host, so the ARP table is read once they have run.
        pool.shutdown();
        try {
            pool.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> arp = readArpTable();
        for (int i = 0; i < hostCount; i++) {
            String host = toAddress(first + i);
            String name;
            try {
                name = names.get(i).get();
            } catch (Exception e) {
                name = null;
            }
            String mac = arp.get(host);
            if (name == null && mac == null) {
                continue;
            }
            DeviceInfo device = new DeviceInfo(host, name, mac,
                    ManufacturerLookup.getInstance().getManufacturer(mac, context));
            devices.add(device);
            mainHandler.post(() -> listener.onDeviceFound(device));
        }
        return devices;
    }

    private static String queryName(String host) {
        NetBiosProbe probe = null;
        try {
            probe = new NetBiosProbe(host);
            String name = probe.queryName();
            return name == null || name.isEmpty() ? null : name;
        } catch (Exception e) {
            return null;
        } finally {
            if (probe != null) {
                probe.close();
            }
        }
    }

    /** IP address -> hardware address of the complete entries of /proc/net/arp. */
    private static Map<String, String> readArpTable() {
        Map<String, String> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && "0x2".equals(fields[2])) {
                    table.put(fields[0], fields[3].toLowerCase());
                }
            }
        } catch (Exception e) {
            // Not readable on newer systems: devices are then known by their NetBIOS names only.
        }
        return table;
    }

    private static String toAddress(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }
}
