package com.garrilix.wifi.scan.sample.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.garrilix.wifi.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {

    /** Answers one NetBIOS name query on 127.0.0.2:137 with the name at bytes 57 to 71. */
    private static Thread startResponder(DatagramSocket socket, String name) {
        Thread thread = new Thread(() -> {
            try {
                byte[] buffer = new byte[512];
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                socket.receive(query);
                byte[] reply = new byte[90];
                Arrays.fill(reply, 57, 72, (byte) ' ');
                byte[] bytes = name.getBytes("US-ASCII");
                System.arraycopy(bytes, 0, reply, 57, bytes.length);
                socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void scanFindsTheNetBiosResponderOfTheSubnet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        // 127.0.0.1/30 in network byte order: the hosts are 127.0.0.1 and 127.0.0.2.
        dhcp.ipAddress = Integer.reverseBytes(0x7F000001);
        dhcp.netmask = Integer.reverseBytes(0xFFFFFFFC);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

        try (DatagramSocket responder = new DatagramSocket(137, InetAddress.getByName("127.0.0.2"))) {
            startResponder(responder, "LIVINGROOM-PC");
            List<DeviceInfo> found = new ArrayList<>();
            List<List<DeviceInfo>> lists = new ArrayList<>();
            new DeviceScanner().startScan(app, new DeviceCallback() {
                @Override
                public void onDeviceFound(DeviceInfo deviceInfo) {
                    found.add(deviceInfo);
                }

                @Override
                public void onDevicesFound(List<DeviceInfo> deviceInfos) {
                    lists.add(deviceInfos);
                }
            });
            long end = System.currentTimeMillis() + 20000;
            while (lists.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, lists.size());
            assertEquals(1, found.size());
            assertEquals("127.0.0.2", found.get(0).mIp);
            assertEquals("LIVINGROOM-PC", found.get(0).mDeviceName);
            assertEquals(found, lists.get(0));
        }
    }

    @Test
    public void probeWithoutAnswerGivesNull() throws Exception {
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            NetBiosProbe probe = new NetBiosProbe("127.0.0.1");
            probe.setPort(silent.getLocalPort());
            assertNull(probe.queryName());
            probe.close();
        }
    }

    @Test
    public void manufacturerLookupByPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        ManufacturerLookup lookup = ManufacturerLookup.getInstance();
        assertEquals("Raspberry Pi", lookup.getManufacturer("b8:27:eb:12:34:56", context));
        assertEquals("华为", lookup.getManufacturer("00:e0:fc:12:34:56", context));
        assertNull(lookup.getManufacturer("12:34:56:78:9a:bc", context));
        assertNull(lookup.getManufacturer("b8:27:e", context));
    }
}
