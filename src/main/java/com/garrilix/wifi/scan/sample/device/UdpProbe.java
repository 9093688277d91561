/*
 * Base class for one-shot UDP request and reply probes: a subclass supplies the payload, target
 * host and port, while send and receive share one socket created at construction. The socket binds
 * an ephemeral local port and waits at most 500 ms on receive.
 */
package com.garrilix.wifi.scan.sample.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * 执行UDP协议匹配的对象
 */
public abstract class UdpProbe {
    public DatagramSocket socket;
    public byte[] sendData;
    /**
     * Replies longer than 1024 bytes are truncated, and each receive reuses this buffer,
     * overwriting earlier data.
     */
    public byte[] receiveBuffer = new byte[1024];

    public UdpProbe() throws SocketException {
        socket = new DatagramSocket();
        socket.setSoTimeout(500); //设置接收超时时间
    }

    /**
     * 关闭套接字
     */
    public void close() {
        if (socket != null) {
            socket.close();
        }
    }


    /**
     * 构建请求数据
     */
    public abstract byte[] buildRequest();

    /**
     * 发送请求
     */
    public void send() throws IOException {
        sendData = buildRequest();
        // The target is resolved on every send.
        DatagramPacket pkt = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(getTargetAddress()), getPort());
        socket.send(pkt);
    }

    public abstract String getTargetAddress();
    public abstract int getPort();

    public DatagramPacket receive() throws IOException {
        DatagramPacket pkt = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        socket.receive(pkt);
        return pkt;
    }

}
