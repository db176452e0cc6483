// Stand-in for com.king.asocket.udp.UDPClient (ASocket): sends to host:port from localPort and receives there
// (host may be a broadcast address).
package com.king.asocket.udp;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class UDPClient extends UDPSocket {
    protected final String host;
    protected final int port;
    protected final int localPort;

    public UDPClient(String host, int port, int localPort) {
        this.host = host;
        this.port = port;
        this.localPort = localPort;
    }

    @Override
    protected int localPort() {
        return localPort;
    }

    @Override
    protected SocketAddress target() {
        return new InetSocketAddress(host, port);
    }
}
