package com.dhh.websocket;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

/**
 * Stand-in for the web socket library's subscriber: turns a socket's events into onOpen, onMessage
 * and, when the socket closes or fails, onClose.
 */
public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(WebSocketInfo info) {
        if (info.message == null) {
            onOpen(info.webSocket);
        } else {
            onMessage(info.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        onClose();
    }

    @Override
    public void onComplete() {
        onClose();
    }

    protected void onOpen(WebSocket webSocket) {
    }

    protected void onMessage(String text) {
    }

    protected void onClose() {
    }
}
