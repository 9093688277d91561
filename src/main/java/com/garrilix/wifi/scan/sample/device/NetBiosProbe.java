package com.garrilix.wifi.scan.sample.device;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;

public class NetBiosProbe extends UdpProbe {
    public String address; //指定要探测的地址
    public int port;

    public final static String TAG = "wgbwe";

    public NetBiosProbe(String address) throws IOException {
        this.address = address;
        this.port = 137;
    }

    @Override
    public byte[] buildRequest() {
        // Fixed 50-byte request, sent as-is.
        byte netbios_request[] = new byte[50];
        netbios_request[0] = 0x00;
        netbios_request[1] = 0x00;
        netbios_request[2] = 0x00;
        netbios_request[3] = 0x10;
        netbios_request[4] = 0x00;
        netbios_request[5] = 0x01;
        netbios_request[6] = 0x00;
        netbios_request[7] = 0x00;
        netbios_request[8] = 0x00;
        netbios_request[9] = 0x00;
        netbios_request[10] = 0x00;
        netbios_request[11] = 0x00;
        netbios_request[12] = 0x20;
        netbios_request[13] = 0x43;
        netbios_request[14] = 0x4b;
        for (int i = 15; i < 45; i++) {
            netbios_request[i] = 0x41;
        }
        netbios_request[45] = 0x00;
        netbios_request[46] = 0x00;
        netbios_request[47] = 0x21;
        netbios_request[48] = 0x00;
        netbios_request[49] = 0x01;

        return netbios_request;
    }

    @Override
    public String getTargetAddress() {
        return address;
    }

    @Override
    public int getPort() {
        return port;
    }


    /**
     * query name 执行查询
     * @return 返回的计算机名，如果获取不到则返回null
     */
    public String queryName() throws IOException {
        String computername = null;
        try {
            send(); //发送请求

            // Waits at most 500 ms. A timeout lands in the catch below and returns null.
            DatagramPacket receviePacket = receive();
            byte[] receivedata = receviePacket.getData();
            Log.d(TAG, "net bios receive = " + new String(receivedata));
            // getData() returns the whole backing buffer: the reply's own length must reach the
            // name's last byte, 71.
            if (receviePacket.getLength() > 71) {
                StringBuffer netbiosresult = new StringBuffer(15);
                int m = 0;
                // Copies bytes 57 to 71 (15 bytes), turning each into a char from 0 to 255.
                // Trailing spaces are then trimmed.
                for (int j = 1; j < 16; j++) {
                    m = receivedata[j + 56] & 0xFF;

                    netbiosresult.append((char) m);

                }
                // The socket is closed on this path and on failure, after which this probe cannot
                // send again.
                close(); //关闭通讯端口
                computername = netbiosresult.toString().trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
            close();
            return null;
        }

        return computername;
    }

    public void setPort(int port) {
        this.port = port;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sets no address or port. Both must be set before queryName(), otherwise port is 0.
     */
    public NetBiosProbe() throws IOException {}
}
