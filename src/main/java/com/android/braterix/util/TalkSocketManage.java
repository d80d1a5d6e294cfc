/*
 * Keeps one shared OkHttp WebSocket to a notice endpoint and reconnects after 5 s when the socket
 * fails or the server closes with code 1001. get builds the URL from a customer id and token and
 * then opens it. Each openSocket call first disposes the old socket and client and builds a new
 * client with 5 s timeouts and pings, a TLS factory that delegates to the platform's default trust
 * manager, and an HTTP-DNS interceptor. The listener reports opens and text messages to one
 * SocketListener, with a flag telling whether the same URL was reopened. The shared state is
 * mWsUrl: the delayed runnable reopens it, and dispose(String) can replace it.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.braterix.library.ApiConfig;
import com.braterix.library.RetrofitServiceManager;
import com.braterix.library.SocketHttpDnsInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class TalkSocketManage{
    /**
     * Created lazily by getInstance.
     */
    private static  TalkSocketManage INSTANCE;
    /**
     * Bound to the looper of the thread that builds the singleton. Reconnect posts and failure
     * handling run on that thread.
     */
    private Handler handler = new Handler();
    private TalkSocketManage.MyTrustManager mMyTrustManager;
    private OkHttpClient client;
    private WebSocket webSocket;
    private Request request;

    /**
     * Reopens the last URL. With mWsUrl null or empty, a scheduled reconnect does nothing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(mWsUrl)) {
                openSocket(mWsUrl);
            }
        }
    };
    private WebSocketListener subscriber = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // A pending reconnect is dropped once a socket opens.
            handler.removeCallbacks(runnable);
            if (mListener != null) {
                mListener.onOpen(webSocket, response,isReconnect);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (mListener != null) {
                mListener.onMessage(webSocket, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Only close code 1001 from the server starts a 5 s reconnect. Other codes just let
            // the socket close.
            if (code == 1001) {
                dispose();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 5000);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Failures whose message is exactly "Canceled", such as those raised by cancel() in
            // dispose, return without scheduling a reconnect.
            if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                if (TextUtils.equals(t.getMessage(), "Canceled")) {
                    return;
                }
            }
            handler.post(() -> {
                // Runs on the handler thread and ignores failures from a socket that has since
                // been replaced or disposed, so a stale socket cannot tear down a newer one.
                if (webSocket != TalkSocketManage.this.webSocket) {
                    return;
                }
                dispose();
                handler.removeCallbacks(runnable);
                // Removing before posting keeps at most one reconnect pending.
                handler.postDelayed(runnable, 5000);
            });
        }
    };

    public interface SocketListener {
        void onOpen(WebSocket webSocket, Response response,boolean isReconnect);

        void onMessage(WebSocket webSocket, String text);
    }


    private String mWsUrl = null;
    private SocketListener mListener = null;
    /**
     * True when the URL being opened equals the previous one. It is passed to onOpen.
     */
    private boolean isReconnect = false;


    private TalkSocketManage(){
        // The factory is built once and shared by every client. It stays null if building it
        // failed.
        mSSLSocketFactory = createSSLSocketFactory();
    }

    private SSLSocketFactory mSSLSocketFactory;

    /**
     * Returns null when SSLContext setup or the trust manager constructor throws; the error is
     * only printed.
     */
    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            mMyTrustManager = new TalkSocketManage.MyTrustManager();
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{mMyTrustManager}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class MyTrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

        /**
         * The factory uses a null KeyStore, so it is loaded with the platform's default
         * certificate store. The first X509TrustManager it offers is used for every check.
         */
        public MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            defaultTrustManager = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }



    /**
     * 得到实例
     *
     * @return TalkSocketManage
     */
    public static TalkSocketManage getInstance() {
        // Builds the instance on first call and returns the same one after that.
        if (INSTANCE == null) {
            INSTANCE = new TalkSocketManage();
        }
        return INSTANCE;
    }


    /**
     * 绑定通知信息
     */
    public TalkSocketManage get(Activity activity,String customerId,TalkSocketManage.SocketListener listener,String token) {
        // Connects only while the activity is alive and not finishing. Any error goes to
        // CrashReport instead of the caller.
        if (activity != null && !activity.isFinishing() && activity.getFragmentManager() != null) {
            try {
                String url = getUrl(customerId,token);
                setSocketListener(listener);
                openSocket(url);
            } catch (Throwable tr) {
                CrashReport.postCatchedException(tr);
            }
        }
        return this;
    }
    private String getUrl(String customerId,String token) {
        // The token and customer id are added to the URL as they are, with the fixed query
        // parameter c=2.
        return ApiConfig.NOTICE_WS + "/notice/sub/customer-" + customerId + "?token=" + token + "&c=2";
    }

    public void setSocketListener(TalkSocketManage.SocketListener listener) {
        this.mListener = listener;
    }

    private void openSocket(String wsUrl) {
        try {
            // The old socket is closed first, so an empty URL simply disconnects.
            dispose();
            if (TextUtils.isEmpty(wsUrl)) {
                return;
            }
            // isReconnect is false when there was no earlier URL.
            if (!TextUtils.isEmpty(mWsUrl)) {
                isReconnect = mWsUrl.equals(wsUrl);
            } else {
                isReconnect = false;
            }
            mWsUrl = wsUrl;

            final Request.Builder request = new Request.Builder().url(mWsUrl);
            if (RetrofitServiceManager.getInstance().getIsHttpDns()) {
                String host = ApiConfig.NOTICE_WS.replaceFirst("wss://", "").replaceFirst("ws://", "").replaceAll("^https{0,1}://", "").replaceAll("/.*", "");
                String hostIp = RetrofitServiceManager.getInstance().getHostIp(host);
                if (!TextUtils.isEmpty(hostIp)){
                    request.header("host-ip",hostIp);
                }
            }
            this.request = request.build();
            final String requestHost = this.request.url().host();
            this.client = new OkHttpClient.Builder()
                    .pingInterval(5, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .sslSocketFactory(mSSLSocketFactory, mMyTrustManager)
                    .hostnameVerifier((hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(requestHost, session))
                    .addInterceptor(new SocketHttpDnsInterceptor())
                    .build();
            webSocket = client.newWebSocket(this.request, subscriber);
            // The executor is shut down right after the socket call is made, so this client takes
            // no further dispatcher tasks.
            client.dispatcher().executorService().shutdown();
        } catch (Throwable tr) {
            CrashReport.postCatchedException(tr);
        }
    }

    public void dispose() {
        if (webSocket != null) {
            try {
                // Closes with code 1002 and then cancels at once. The field is cleared so listener
                // callbacks from this socket count as stale.
                webSocket.close(1002, "close Socket");
                webSocket.cancel();
                webSocket = null;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
        if (client != null) {
            // Cancels any queued calls on the dispatcher. mWsUrl is kept, so a scheduled reconnect
            // can still reopen it.
            client.dispatcher().cancelAll();
            request = null;
            client = null;
        }
    }
    public void dispose(String wsUrl) {
        // Passing null or an empty string stops later reconnects, because the runnable skips an
        // empty URL.
        mWsUrl = wsUrl;
        dispose();
    }
}
