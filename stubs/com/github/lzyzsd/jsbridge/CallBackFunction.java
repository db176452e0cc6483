// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (JsBridge): answers the page that sent a message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
