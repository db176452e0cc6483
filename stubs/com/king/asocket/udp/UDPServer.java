// Stand-in for com.king.asocket.udp.UDPServer (ASocket): listens on a UDP port; write answers the last sender.
package com.king.asocket.udp;

import java.net.DatagramPacket;
import java.net.SocketAddress;

public class UDPServer extends UDPSocket {
    protected final int port;
    private volatile SocketAddress lastSender;

    public UDPServer(int port) {
        this.port = port;
    }

    @Override
    protected int localPort() {
        return port;
    }

    @Override
    protected SocketAddress target() {
        return lastSender;
    }

    @Override
    protected void onReceive(DatagramPacket packet) {
        lastSender = packet.getSocketAddress();
        super.onReceive(packet);
    }
}
