/*
 * Forwards OkHttp WebSocket events to a GetMessage callback: opening reports onSuccess, each text
 * frame goes on as a string, and a failure passes only the exception message, which may be null.
 * Binary frames and the closed event are ignored.
 */
package com.braterix.library.webSocket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class EchoWebSocketListener extends WebSocketListener {
    private GetMessage mGetMessage;
    public interface GetMessage {
        void onMessage(String text);
        void onSuccess();
        void onFailure(String t);
    }
    public boolean isConnection = false;

    /**
     * Call this before the listener is given to a socket, because the callbacks use mGetMessage
     * without a null check.
     */
    public void setGetMessage(GetMessage mGetMessage) {
        this.mGetMessage = mGetMessage;
    }



    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        mGetMessage.onSuccess();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        mGetMessage.onMessage(text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Replies with 1000 (normal closure) so the closing handshake the peer started can finish.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        mGetMessage.onFailure(t.getMessage());
    }
}
