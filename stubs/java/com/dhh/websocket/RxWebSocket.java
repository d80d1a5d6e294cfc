package com.dhh.websocket;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the web socket library: get(url) is one OkHttp web socket per address, shared by its
 * subscribers and delivered on the main thread: an event when it opens, one for each text message,
 * completion when the server closes it and an error when it fails. It is opened by the first
 * subscriber and closed when the last one goes.
 */
public class RxWebSocket {
    private static final String TAG = "RxWebSocket";
    private static Config sConfig = new Config.Builder().build();
    private static OkHttpClient sClient;
    private static final Map<String, Observable<WebSocketInfo>> SOCKETS = new HashMap<>();

    public static synchronized void setConfig(Config config) {
        sConfig = config;
        sClient = null;
    }

    public static synchronized Observable<WebSocketInfo> get(final String url) {
        Observable<WebSocketInfo> socket = SOCKETS.get(url);
        if (socket == null) {
            socket = Observable.create(new ObservableOnSubscribe<WebSocketInfo>() {
                @Override
                public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
                    final WebSocket webSocket = client().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            log("open " + url);
                            emitter.onNext(new WebSocketInfo(webSocket, null));
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            log("message " + text);
                            emitter.onNext(new WebSocketInfo(webSocket, text));
                        }

                        @Override
                        public void onClosing(WebSocket webSocket, int code, String reason) {
                            webSocket.close(code, null);
                        }

                        @Override
                        public void onClosed(WebSocket webSocket, int code, String reason) {
                            log("closed " + url);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                            log("failure " + url + ": " + t);
                            // A failure ends the shared stream with an error, and nothing in this
                            // stub opens the socket again, unlike the library, which reconnects
                            // after the interval set in its Config.
                            emitter.tryOnError(t);
                        }
                    });
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            webSocket.close(1000, null);
                        }
                    });
                }
            }).observeOn(AndroidSchedulers.mainThread()).share();
            SOCKETS.put(url, socket);
        }
        return socket;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (sConfig.sslSocketFactory != null && sConfig.trustManager != null) {
                builder.sslSocketFactory(sConfig.sslSocketFactory, sConfig.trustManager);
            }
            sClient = builder.build();
        }
        return sClient;
    }

    private static void log(String text) {
        if (sConfig.showLog) Log.d(TAG, text);
    }
}
