/*
 * Opens an OkHttp WebSocket to a url for the stored listener, with a new client on each connect.
 * Calling connect again cancels the previous socket first, and close or cancel then ends the
 * current one.
 */
package com.braterix.library.webSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketService {

    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private WebSocketListener mWebSocketListener;

    public WebSocketService setWebSocketListener(WebSocketListener webSocketListener) {
        this.mWebSocketListener = webSocketListener;
        return this;
    }

    public WebSocketService connect(String url) {
        if (mWebSocket != null) {
            cancel();
        }
        if (url != null) {
            if (mWebSocketListener != null) {
                mOkHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);
                // Work already handed to the executor still runs, so the connection attempt goes
                // ahead, while the client's threads can stop once it is idle.
                mOkHttpClient.dispatcher().executorService().shutdown();
            }
        }
        return this;
    }

    public void close() {
        if (mWebSocket != null) {
            mWebSocket.close(4001, "关闭 socket");
        }
    }

    /**
     * Drops the socket at once without the close handshake that close() sends.
     */
    public void cancel() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

}
