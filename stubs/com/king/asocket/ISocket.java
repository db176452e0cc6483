// Stand-in for com.king.asocket.ISocket (ASocket): one socket that ASocket drives. start() runs on ASocket's
// reader thread: it opens the socket, reports onStarted, then receives until close(); write() runs on ASocket's
// writer thread. Implement it directly, or extend udp.UDPClient / udp.UDPServer (override onReceive to see the
// sender of each packet).
package com.king.asocket;

public interface ISocket {
    void start();

    void write(byte[] data);

    void close();

    boolean isConnected();

    void setOnSocketStateListener(OnSocketStateListener listener);

    void setOnMessageReceivedListener(OnMessageReceivedListener listener);

    interface OnSocketStateListener {
        void onStarted();

        void onClosed();

        void onException(Exception e);
    }

    interface OnMessageReceivedListener {
        void onMessageReceived(byte[] data);
    }
}
