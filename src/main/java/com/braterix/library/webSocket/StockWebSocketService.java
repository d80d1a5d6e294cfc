/*
 * Keeps one OkHttp WebSocket at a time for a listener set beforehand: call setWebSocketListener,
 * then connect, and end the socket with close or cancel. Each connect drops any earlier socket and
 * builds a fresh client.
 */
package com.braterix.library.webSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class StockWebSocketService {

    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private WebSocketListener mWebSocketListener;

    public StockWebSocketService setWebSocketListener(WebSocketListener webSocketListener) {
        this.mWebSocketListener = webSocketListener;
        return this;
    }

    public StockWebSocketService connect(String url) {
        if (mWebSocket != null) {
            // This runs before the url and listener checks, so a connect with a null url or no
            // listener still cancels the old socket and opens nothing.
            cancel();
        }
        if (url != null) {
            if (mWebSocketListener != null) {
                mOkHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);
                mOkHttpClient.dispatcher().executorService().shutdown();
            }
        }
        return this;
    }

    public void close() {
        if (mWebSocket != null) {
            // 4001 is in the 4000–4999 range that RFC 6455 leaves for applications.
            mWebSocket.close(4001, "关闭 socket");
        }
    }

    public void cancel() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

}
