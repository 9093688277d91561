/*
 * Tests the LAN device scanner under Robolectric. One test fakes a /30 network through the shadow
 * WifiManager and a temporary ARP table, then runs the scan while idling the main looper and
 * checks the single host it reports. The other tests check that an unanswered NetBIOS probe gives
 * null and closes its socket, and that MAC prefixes map to manufacturers.
 */
package com.garrilix.wifi.scan.sample.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {

    @Test
    public void aHostThatAnswersArpButNotNetBiosIsFoundOnTheFirstScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The scanner takes its address range from this DhcpInfo, which is installed on the shadow
        // WifiManager below.
        DhcpInfo dhcp = new DhcpInfo();
        // 127.0.0.1/30 in network byte order: the hosts are 127.0.0.1 and 127.0.0.2.
        dhcp.ipAddress = Integer.reverseBytes(0x7F000001);
        dhcp.netmask = Integer.reverseBytes(0xFFFFFFFC);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // A temporary file stands in for the ARP table through the static path; the finally block
        // puts the path back so later tests read /proc/net/arp.
        File arp = File.createTempFile("arp", null);
        arp.deleteOnExit();
        DeviceScanner.arpTablePath = arp.getPath();

        // 127.0.0.2 gives no NetBIOS name; its ARP entry comes in 100 ms after the probe reaches it.
        try (DatagramSocket silent = new DatagramSocket(137, InetAddress.getByName("127.0.0.2"))) {
            new Thread(() -> {
                try {
                    silent.receive(new DatagramPacket(new byte[512], 512));
                    Thread.sleep(100);
                    Files.write(arp.toPath(), ("IP address HW type Flags HW address Mask Device\n"
                            + "127.0.0.2 0x1 0x2 B8:27:EB:12:34:56 * wlan0\n").getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }).start();
            List<List<DeviceInfo>> lists = new ArrayList<>();
            new DeviceScanner().startScan(app, new DeviceCallback() {
                @Override
                public void onDeviceFound(DeviceInfo deviceInfo) {
                }

                @Override
                public void onDevicesFound(List<DeviceInfo> deviceInfos) {
                    lists.add(deviceInfos);
                }
            });
            // The loop waits at most 20 s and idles the main looper between sleeps, so tasks the
            // scanner posts to the main thread get to run.
            long end = System.currentTimeMillis() + 20000;
            while (lists.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // If no list arrived in time, get(0) throws and the test fails.
            assertEquals(1, lists.get(0).size());
            DeviceInfo found = lists.get(0).get(0);
            assertEquals("127.0.0.2", found.mIp);
            // The table gives the MAC in upper case, but the scanner is expected to report it in
            // lower case.
            assertEquals("b8:27:eb:12:34:56", found.mMac);
        } finally {
            DeviceScanner.arpTablePath = "/proc/net/arp";
        }
    }

    @Test
    public void probeWithoutAnswerGivesNullAndClosesItsSocket() throws Exception {
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            NetBiosProbe probe = new NetBiosProbe("127.0.0.1");
            // The probe is pointed at the silent socket's ephemeral port, so it waits for an
            // answer that never comes.
            probe.setPort(silent.getLocalPort());
            assertNull(probe.queryName());
            assertTrue(probe.socket.isClosed());
        }
    }

    @Test
    public void manufacturerLookupByPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        ManufacturerLookup lookup = ManufacturerLookup.getInstance();
        assertEquals("Raspberry Pi", lookup.getManufacturer("b8:27:eb:12:34:56", context));
        assertEquals("华为", lookup.getManufacturer("00:e0:fc:12:34:56", context));
        assertNull(lookup.getManufacturer("12:34:56:78:9a:bc", context));
        // A string shorter than a full three-byte prefix gives null rather than a partial match.
        assertNull(lookup.getManufacturer("b8:27:e", context));
    }
}
