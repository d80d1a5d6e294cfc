package com.dhh.websocket;

import okhttp3.WebSocket;

/**
 * Stand-in part of the web socket library: one event of a socket, its opening (message null) or a
 * text message.
 */
public class WebSocketInfo {
    public final WebSocket webSocket;
    public final String message;

    WebSocketInfo(WebSocket webSocket, String message) {
        this.webSocket = webSocket;
        this.message = message;
    }
}
