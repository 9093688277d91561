/*
 * Asks a host for its computer name over UDP port 137 and extracts the name from the reply. The
 * constructor fixes the target and port, and buildRequest supplies the fixed query that the
 * inherited send transmits. queryName sends the query, waits for one reply within the socket
 * timeout, and reads 15 bytes of the name from it.
 */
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
        // Every call builds the same 50 bytes; none of them depend on the address or port.
        byte request[] = new byte[50];
        request[0] = 0x00;
        request[1] = 0x00;
        request[2] = 0x00;
        request[3] = 0x10;
        request[4] = 0x00;
        request[5] = 0x01;
        request[6] = 0x00;
        request[7] = 0x00;
        request[8] = 0x00;
        request[9] = 0x00;
        request[10] = 0x00;
        request[11] = 0x00;
        request[12] = 0x20;
        request[13] = 0x43;
        request[14] = 0x4b;
        for (int i = 15; i < 45; i++) {
            request[i] = 0x41;
        }
        request[45] = 0x00;
        request[46] = 0x00;
        request[47] = 0x21;
        request[48] = 0x00;
        request[49] = 0x01;

        return request;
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
        String computerName = null;
        try {
            send(); //发送请求

            DatagramPacket reply = receive();
            byte[] replyData = reply.getData();
            Log.d(TAG, "net bios receive = " + new String(replyData));
            // getData() returns the whole backing buffer: the reply's own length must reach the
            // name's last byte, 71.
            if (reply.getLength() > 71) {
                StringBuffer name = new StringBuffer(15);
                int ch = 0;
                // Reads reply bytes 57 through 71, one for each j from 1 to 15; each byte is
                // masked to 0 to 255 and widened to a char, so bytes above 127 become Latin-1
                // characters.
                for (int j = 1; j < 16; j++) {
                    ch = replyData[j + 56] & 0xFF;

                    name.append((char) ch);

                }
                // The socket is closed on this path and on failure, after which this probe cannot
                // send again.
                close(); //关闭通讯端口
                // trim strips characters at or below space from both ends, removing the padding
                // around the name.
                computerName = name.toString().trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
            close();
            return null;
        }

        // Null when the reply was 71 bytes or shorter, and in that case the socket is left open.
        return computerName;
    }

    public void setPort(int port) {
        this.port = port;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaves address null and port 0, so setAddress and setPort must be called before queryName.
     */
    public NetBiosProbe() throws IOException {}
}
