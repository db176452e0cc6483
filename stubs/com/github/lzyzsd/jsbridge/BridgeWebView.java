// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (JsBridge): a WebView whose pages call
//   WebViewJavascriptBridge.callHandler(name, data, callback)   (or .send(data, callback) for the default handler).
// The page side (injected by BridgeWebViewClient) hands each call to the JavaScript interface
// "_jsbridge_".call(name, data, callbackId); the handler registered under name (else the default handler)
// gets the data, and its CallBackFunction answers the page through evaluateJavascript.
// handleFromPage is that same entry point, public so that a test can deliver a page's call.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String INTERFACE = "_jsbridge_";
    private static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id=cb?'cb_'+(++n):null;if(id)cbs[id]=cb;"
            + INTERFACE + ".call(name||null,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "send:function(data,cb){this.callHandler(null,data,cb);},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(String handlerName, String data, String callbackId) {
                handleFromPage(handlerName, data, callbackId);
            }
        }, INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(PAGE_SIDE, null);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /**
     * A page's call: on the main thread, the handler registered under handlerName (or the default handler)
     * gets data; its answer goes back to the page's callback callbackId (none when null).
     */
    public void handleFromPage(String handlerName, String data, String callbackId) {
        Runnable run = () -> {
            BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
            if (handler == null) handler = defaultHandler;
            if (handler == null) return;
            handler.handler(data, answer -> {
                if (callbackId == null) return;
                String js = "WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ");";
                if (Looper.myLooper() == Looper.getMainLooper()) evaluateJavascript(js, null);
                else post(() -> evaluateJavascript(js, null));
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else post(run);
    }
}
