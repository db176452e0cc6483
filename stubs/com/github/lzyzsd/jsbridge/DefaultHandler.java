// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (JsBridge): answers a message sent without a
// handler name with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
