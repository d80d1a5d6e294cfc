/*
 * Maintains a WebSocket subscription to a live room's notice channel through a lazily created
 * singleton. get builds the room URL from the live id and token and calls openSocket, which
 * disposes any current socket and then builds a new OkHttp client. That client uses the
 * platform-default trust manager, an optional HTTP-DNS IP header and a host check that also
 * accepts that IP. Open and message events go to one SocketListener, and a 1001 close or a
 * non-cancel failure posts a reconnect to the saved URL 5 seconds later.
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
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class LiveWebSocketManage {


    /**
     * Delegates all three checks to the first trust manager of the default factory initialised
     * with a null KeyStore, which means the platform's installed CAs.
     */
    public static class MyTrustManager implements X509TrustManager {
        // 系统默认的证书校验
        private final X509TrustManager mDefaultManager;

        public MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            mDefaultManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            mDefaultManager.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            mDefaultManager.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mDefaultManager.getAcceptedIssuers();
        }
    }

    //https的证书管理器
    private MyTrustManager mMyTrustManager;

    /**
     * 创建证书管理器
     */
    private SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {

            // Assigned as a side effect; openSocket hands this field to OkHttp together with the
            // returned factory.
            mMyTrustManager = new MyTrustManager();

            SSLContext sc = SSLContext.getInstance("SSL");

            sc.init(null, new TrustManager[]{mMyTrustManager}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return ssfFactory;

    }




    private static LiveWebSocketManage INSTANCE = null;

    /**
     * The first call must run on a thread with a Looper, because the handler field binds to the
     * constructing thread's Looper.
     */
    public static LiveWebSocketManage getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LiveWebSocketManage();
        }
        return INSTANCE;
    }

    private LiveWebSocketManage() {
        mSSLSocketFactory = createSSLSocketFactory();
    }



    // https连接使用的SSLSocketFactory
    private SSLSocketFactory mSSLSocketFactory;
    // Written on the main thread, read on OkHttp's socket threads.
    private volatile WebSocket webSocket;
    private OkHttpClient client;
    private Request request;
    private String mWsUrl = null;
    private SocketListener mListener = null;
    private boolean isReconnect = false;


    /**
     * Opens only for a live, non-finishing activity with a non-empty token; errors go to
     * CrashReport, and this is returned in every case.
     */
    public LiveWebSocketManage get(Activity activity, long liveID, SocketListener listener, String mToken) {
        if (activity != null) {
            if (!TextUtils.isEmpty(mToken)) {
                if (!activity.isFinishing() && activity.getFragmentManager() != null) {
                    try {
                        String url = getUrl(activity, liveID, mToken);

                        setSocketListener(listener);
                        openSocket(url);
                    } catch (Throwable e) {
                        CrashReport.postCatchedException(e);
                    }
                }
            }

        }
        return this;
    }


    /**
     * live-id:直播id
     *
     * @param activity
     * @return
     */
    private String getUrl(Activity activity, long liveId, String mToken) {
        if (TextUtils.isEmpty(mToken)) {
            return null;
        }
        // For example, liveId 42 and token "t" give NOTICE_WS + "/im/sub/live-42?token=t&c=2".
        String mLastUrl = ApiConfig.NOTICE_WS + "/im/sub/live-" + liveId;
        if (!TextUtils.isEmpty(mToken)) {
            mLastUrl = mLastUrl + "?token=" + mToken + "&c=2";
        } else {
            mLastUrl = mLastUrl + "?c=2";
        }
        return mLastUrl;
    }


    public void setSocketListener(SocketListener listener) {
        mListener = listener;
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(mWsUrl)) {
                // Reopens the last saved URL; after dispose(String) with an empty value, a pending
                // run does nothing.
                openSocket(mWsUrl);
            }
        }
    };


    private void openSocket(String url) {
        try {
            // Disposing first means an empty url only tears the current connection down.
            dispose();
            if (TextUtils.isEmpty(url)) return;
            if (!TextUtils.isEmpty(mWsUrl)) {
                // True when the URL matches the previous one, as for the delayed reconnect; onOpen
                // receives it.
                isReconnect = mWsUrl.equals(url);
            } else {
                isReconnect = false;
            }
            mWsUrl = url;
            Request.Builder builder = new Request.Builder().url(mWsUrl);
            final String addressUrl = ApiConfig.NOTICE_WS.replaceFirst("wss://", "").replaceFirst("ws://", "").replaceAll("^https{0,1}://", "").replaceAll("/.*", "");
            String resolvedIp = null;
            if (RetrofitServiceManager.getInstance().getIsHttpDns()) {
                String ip = RetrofitServiceManager.getInstance().getHostIp(addressUrl);
                if (!TextUtils.isEmpty(ip)) {
                    builder.header("host-ip", ip);
                    resolvedIp = ip;
                }
            }
            final String hostIp = resolvedIp;
            request = builder.build();
            client = new OkHttpClient.Builder().pingInterval(5, TimeUnit.SECONDS).
                    retryOnConnectionFailure(true).
                    readTimeout(5, TimeUnit.SECONDS).
                    writeTimeout(5, TimeUnit.SECONDS).
                    connectTimeout(5, TimeUnit.SECONDS).
                    sslSocketFactory(mSSLSocketFactory, mMyTrustManager).
                    hostnameVerifier((hostname, session) -> verifyHost(hostname, session, addressUrl, hostIp)).
                    addInterceptor(new SocketHttpDnsInterceptor()).
                    build();
            webSocket = client.newWebSocket(request, subscriber);
            // Shutting the executor down after the connect call was submitted lets that call
            // finish but refuses new dispatcher tasks.
            client.dispatcher().executorService().shutdown();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * Accepts what the platform verifier accepts for the hostname; otherwise hostname must equal
     * the HTTP-DNS IP and the certificate must verify for wsHost.
     */
    private static boolean verifyHost(String hostname, SSLSession session, String wsHost, String hostIp) {
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        if (verifier.verify(hostname, session)) {
            return true;
        }
        return !TextUtils.isEmpty(hostIp) && TextUtils.equals(hostname, hostIp)
                && !TextUtils.isEmpty(wsHost) && verifier.verify(wsHost, session);
    }

    /**
     * Closes with code 1002, then cancels at once without waiting for the close handshake; calling
     * it with nothing open does nothing.
     */
    public void dispose() {
        if (webSocket != null) {
            try {
                webSocket.close(1002, "close Socket");
                webSocket.cancel();
                webSocket = null;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
        if (client != null) {
            client.dispatcher().cancelAll();
            request = null;
            client = null;
        }
    }

    /**
     * Replacing the saved URL changes what a pending reconnect opens and how the next openSocket
     * sets isReconnect.
     */
    public void dispose(String mWsUrl) {
        this.mWsUrl = mWsUrl;
        dispose();
    }


    private WebSocketListener subscriber = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // A successful open cancels any pending reconnect.
            handler.removeCallbacks(runnable);
            if (mListener != null) {
                mListener.onOpen(webSocket, response, isReconnect);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Runs on OkHttp's thread, so listeners must switch to the UI thread before touching
            // views.
            if (mListener != null) {
                mListener.onMessage(webSocket, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Only close code 1001 schedules a reconnect in 5 seconds; any other close code leaves
            // the socket closed. A socket that a newer one replaced leaves the newer one alone.
            if (code == 1001 && webSocket == LiveWebSocketManage.this.webSocket) {
                // 5秒后重连
                dispose();
                // Removing before posting keeps at most one reconnect queued.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 5000);
            }

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {


        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (t != null && !TextUtils.isEmpty(t.getMessage()) && TextUtils.equals(t.getMessage(), "Canceled")) {
                return;
            }
            // A replaced socket's failure (it comes late, on its own thread) leaves the current one
            // alone.
            handler.post(() -> {
                // The parameter is the failing socket, compared against the field on the handler's
                // thread.
                if (webSocket != LiveWebSocketManage.this.webSocket) {
                    return;
                }
                // 5秒后重连
                dispose();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 5000);
            });

        }
    };


    public interface SocketListener {
        void onOpen(WebSocket webSocket, Response response, boolean isReconnect);

        void onMessage(WebSocket webSocket, String text);
    }


}
