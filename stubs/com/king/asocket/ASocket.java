// Stand-in for com.king.asocket.ASocket (ASocket): runs an ISocket on background threads (one receiving, one
// writing) and delivers its state and messages to the listeners on the main thread.
package com.king.asocket;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ASocket {
    private final ISocket socket;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private ISocket.OnSocketStateListener stateListener;
    private ISocket.OnMessageReceivedListener messageListener;

    public ASocket(ISocket socket) {
        this.socket = socket;
        socket.setOnSocketStateListener(new ISocket.OnSocketStateListener() {
            @Override
            public void onStarted() {
                main.post(() -> { if (stateListener != null) stateListener.onStarted(); });
            }

            @Override
            public void onClosed() {
                main.post(() -> { if (stateListener != null) stateListener.onClosed(); });
            }

            @Override
            public void onException(Exception e) {
                main.post(() -> { if (stateListener != null) stateListener.onException(e); });
            }
        });
        socket.setOnMessageReceivedListener(data ->
                main.post(() -> { if (messageListener != null) messageListener.onMessageReceived(data); }));
    }

    public void setOnSocketStateListener(ISocket.OnSocketStateListener listener) {
        stateListener = listener;
    }

    public void setOnMessageReceivedListener(ISocket.OnMessageReceivedListener listener) {
        messageListener = listener;
    }

    public boolean isConnected() {
        return socket.isConnected();
    }

    public void start() {
        new Thread(socket::start, "ASocket").start();
    }

    public void write(byte[] data) {
        if (!writer.isShutdown()) writer.execute(() -> socket.write(data));
    }

    public void closeAndQuit() {
        socket.close();
        writer.shutdown();
    }
}
