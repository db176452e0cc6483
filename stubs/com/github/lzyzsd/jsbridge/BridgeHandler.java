// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge): handles one message a page sends.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
