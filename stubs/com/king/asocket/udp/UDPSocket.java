// Part of the com.king.asocket stand-in (ASocket): the UDP work shared by UDPServer and UDPClient, on
// java.net.DatagramSocket (address reuse and broadcast allowed).
package com.king.asocket.udp;

import com.king.asocket.ISocket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

public abstract class UDPSocket implements ISocket {
    protected volatile DatagramSocket socket;
    private volatile boolean closed;
    private OnSocketStateListener stateListener;
    private OnMessageReceivedListener messageListener;

    /** Port the socket binds to. */
    protected abstract int localPort();

    /** Where write sends to, or null when there is nobody yet. */
    protected abstract SocketAddress target();

    @Override
    public void start() {
        try {
            DatagramSocket s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.bind(new InetSocketAddress(localPort()));
            socket = s;
            if (closed) return;
            if (stateListener != null) stateListener.onStarted();
            byte[] buffer = new byte[65507];
            while (!s.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                onReceive(packet);
            }
        } catch (IOException e) {
            if (!closed && stateListener != null) stateListener.onException(e);
        } finally {
            close();
            if (stateListener != null) stateListener.onClosed();
        }
    }

    /** One packet received; hands its bytes to the message listener. */
    protected void onReceive(DatagramPacket packet) {
        byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
        if (messageListener != null) messageListener.onMessageReceived(data);
    }

    @Override
    public void write(byte[] data) {
        try {
            DatagramSocket s = socket;
            SocketAddress to = target();
            if (s == null || to == null) throw new IOException("UDP socket not started or no peer");
            s.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            if (stateListener != null) stateListener.onException(e);
        }
    }

    @Override
    public void close() {
        closed = true;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    @Override
    public boolean isConnected() {
        DatagramSocket s = socket;
        return s != null && !s.isClosed();
    }

    @Override
    public void setOnSocketStateListener(OnSocketStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        messageListener = listener;
    }
}
