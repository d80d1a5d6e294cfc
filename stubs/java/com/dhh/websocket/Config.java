/*
 * Holds only logging and TLS settings; the library's builder also takes a reconnect interval and
 * an OkHttp client.
 */
package com.dhh.websocket;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the web socket library's settings: logging and the TLS socket factory that
 * RxWebSocket's OkHttp client uses.
 */
public class Config {
    final boolean showLog;
    final SSLSocketFactory sslSocketFactory;
    final X509TrustManager trustManager;

    private Config(Builder builder) {
        showLog = builder.showLog;
        sslSocketFactory = builder.sslSocketFactory;
        trustManager = builder.trustManager;
    }

    public static class Builder {
        private boolean showLog;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setSSLSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
