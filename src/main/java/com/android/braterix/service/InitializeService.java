/*
 * Keeps one notice WebSocket open for the current user and an optional live id, and reconnects
 * after failures. When an activity is counted, incoming notices become EventBus events; otherwise
 * they become system notifications. Callers start it through start or sendData, which bind the
 * service. While it runs, they post a reload NoticeSocketEvent instead, and that rebuilds the URL
 * and reopens the socket. The fields webSocket, client, request and mWsUrl describe the live
 * connection. openSocket always disposes the old connection first, and a main-thread Handler
 * schedules the five-second reconnects.
 */
package com.android.braterix.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.braterix.MyApplication;
import com.android.braterix.model.MsgNoticeEvent;
import com.android.braterix.model.NoticeSocketEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.util.NotificationManagerUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.RetrofitServiceManager;
import com.braterix.library.SocketHttpDnsInterceptor;
import com.braterix.library.model.User;
import com.braterix.library.model.msg.NoticeMessage;
import com.braterix.library.model.notice.Notices;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InitializeService extends Service {

    // 开播ID
    private long mLiveId = 0;
    // 用户ID
    private long mUserId = 0;

    /**
     * The no-argument Handler uses the looper of the thread that creates the service, normally the
     * main thread. Reconnects therefore run in sequence with the MAIN_ORDERED event handler.
     */
    private Handler handler = new Handler();
    private Request request;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            openSocket();
        }
    };
    private OkHttpClient client;
    private WebSocket webSocket;
    /**
     * The URL of the socket now open. dispose returns early while this is null.
     */
    private String mWsUrl;

    private X509TrustManager mTrustManager;
    private SSLSocketFactory mSSLSocketFactory;

    private WebSocketListener subscriber = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // onMessage runs on OkHttp's thread. The activity count decides between in-app events
            // and a system notification.
            int count = ((MyApplication) getApplication()).getActivityCount();

            NoticeMessage noticeMessage = NoticeMessage.getInfo(text);
            if (noticeMessage == null) {
                return;
            }
            Notices data = (Notices) noticeMessage.getData(Notices.class);
            if (data == null) {
                return;
            }
            if (count > 0) {
                // A notice carrying the signed-in user's own id is dropped. mUserId is set as a
                // side effect of getUrl.
                if (mUserId > 0 && data.userId == mUserId) {
                    return;
                }
                EventBus.getDefault()
                        .post(new MsgNoticeEvent(noticeMessage));
                EventBus.getDefault()
                        .post(new NoticesUnreadEvent(1, 1));
            } else {
                String title = noticeMessage.getNotificationTitle(data);
                String content = noticeMessage.getNotificationContent(data);
                // With no activity counted, a notification is sent only when both title and
                // content are non-empty.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    return;
                }
                NotificationManagerUtils.send(InitializeService.this, title, content);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Only close code 1001 schedules a reconnect. Other closing codes leave the socket
            // down.
            if (code == 1001) {
                reconnectLater(webSocket);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // A failure whose message is exactly "Canceled" is ignored. Any other failure,
            // including a null throwable, schedules a reconnect.
            if (t != null && !TextUtils.isEmpty(t.getMessage()) && TextUtils.equals(t.getMessage(), "Canceled")) {
                return;
            }
            reconnectLater(webSocket);
        }

        /**
         * On the main thread, a socket that is still the current one is dropped and reopened five
         * seconds later; removing before posting keeps at most one reconnect pending.
         */
        private void reconnectLater(WebSocket webSocket) {
            handler.post(() -> {
                // Callbacks from a socket that has already been replaced or disposed (webSocket
                // set to null) do nothing, so they can't tear down the newer connection.
                if (webSocket != InitializeService.this.webSocket) {
                    return;
                }
                // dispose clears mWsUrl, so the delayed openSocket won't stop early on an
                // unchanged URL.
                dispose();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 5000);
            });
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // A successful open cancels any pending reconnect.
            handler.removeCallbacks(runnable);
        }
    };

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Initialising with a null KeyStore gives the platform's default trust store. The
            // first X509TrustManager found is kept, because OkHttp's sslSocketFactory needs it
            // next to the factory.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    mTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{mTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void openSocket() {
        try {

            // Disposing first means each reload replaces the connection rather than adding a
            // second one.
            dispose();
            String url = getUrl();
            // dispose clears mWsUrl whenever a client existed, so a match here happens only when
            // mWsUrl was set but no client was built.
            if (TextUtils.isEmpty(url) || url.equals(mWsUrl)) {
                return;
            }
            mWsUrl = url;
            Request.Builder builder = new Request.Builder()
                    .url(mWsUrl);
            final String host = ApiConfig.NOTICE_WS.replaceFirst("wss://", "")
                    .replaceFirst("ws://", "")
                    .replaceAll("^https{0,1}://", "")
                    .replaceAll("/.*", "");
            final String certHost = host.replaceFirst(":\\d+$", "");
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // When HTTP DNS is on and an IP is known for host, that IP is sent in a host-ip
            // header.
            if (RetrofitServiceManager.getInstance().getIsHttpDns()) {
                String ip = RetrofitServiceManager.getInstance().getHostIp(host);
                if (!TextUtils.isEmpty(ip)) {
                    builder.header("host-ip", ip);
                }
            }
            request = builder.build();
            // A new client is built on every open. The verifier accepts the session if it matches
            // either the hostname that was connected to or certHost, so a certificate for the
            // configured host still passes when a different hostname was connected to.
            client = new OkHttpClient.Builder()
                    .pingInterval(5, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                    .sslSocketFactory(mSSLSocketFactory, mTrustManager)
                    .addInterceptor(new SocketHttpDnsInterceptor())
                    .hostnameVerifier((s, sslSession) -> defaultVerifier.verify(s, sslSession)
                            || defaultVerifier.verify(certHost, sslSession))
                    .build();
            webSocket = client.newWebSocket(request, subscriber);
            // shutdown lets the executor finish tasks already given to it but refuse new ones, so
            // threads of discarded clients do not linger.
            client.dispatcher().executorService().shutdown();
        } catch (Throwable t) {
            CrashReport.postCatchedException(t);
        }
    }

    private void dispose() {
        if (mWsUrl == null) {
            return;
        }
        if (webSocket != null) {
            try {
                // Closing with code 1002 and then cancelling ends the socket at once. Setting the
                // field to null makes later callbacks from it fail the identity check in
                // reconnectLater.
                webSocket.close(1002, "close Socket");
                webSocket.cancel();
                webSocket = null;
            } catch (Exception x) {
                CrashReport.postCatchedException(x);
            }
        }
        // mWsUrl is cleared only when a client existed, together with request and client.
        if (client != null) {
            client.dispatcher().cancelAll();
            request = null;
            client = null;
            mWsUrl = null;
        }
    }

    private String getUrl() {
        // Example: user 42, live id 7 and token t give NOTICE_WS +
        // "/notice/sub/sys-all,user-42,live-7?token=t&c=2". With no user, live id or token, the
        // result is NOTICE_WS + "/notice/sub/sys-all?c=2".
        String result = ApiConfig.NOTICE_WS + "/notice/sub/sys-all";
        User user = UserInfoUtils.getUser();
        String token = UserInfoUtils.getUserToken();
        if (user != null && user.userId > 0) {
            result += ",user-" + user.userId;
            mUserId = user.userId;
        }
        if (mLiveId > 0) {
            result += ",live-" + mLiveId;
        }
        if (!TextUtils.isEmpty(token)) {
            result += "?token=" + token + "&c=2";
        } else {
            result += "?c=2";
        }
        return result;
    }

    /**********************************************  对外方法 **********************************************/

    public static void sendData(Context context, long liveId) {
        // Starts the service when it is not running; otherwise asks the running service to reload
        // with the new live id.
        if (!isServiceExist(context)) {
            start(context, liveId);
        } else {
            EventBus.getDefault()
                    .post(new NoticeSocketEvent("reload", liveId));
        }
    }

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, long liveId) {
        // A running service gets a reload event rather than a second bind.
        if (isServiceExist(context)) {
            EventBus.getDefault()
                    .post(new NoticeSocketEvent("reload", liveId));
            return;
        }

        Intent intent = new Intent(context, InitializeService.class);
        intent.putExtra("live_id", liveId);
        // The empty ServiceConnection only serves to bind with BIND_AUTO_CREATE. onBind then reads
        // live_id and opens the socket.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * 判断服务是否开启
     *
     * @return 是否开启
     */
    public static boolean isServiceExist(Context mContext) {
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (myManager == null) {
            return false;
        }

        // Finds the service by comparing class names across the running services listed by
        // ActivityManager.
        for (ActivityManager.RunningServiceInfo service : myManager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service != null) {
                String className = service.service.getClassName();
                if (className != null && className.equals(InitializeService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /********************************************************* 核心代码 ************************************************************/
    private void init() {
        // The SSL factory is built once per service instance and reused by every client that
        // openSocket builds. The isRegistered check avoids a duplicate EventBus registration.
        mSSLSocketFactory = createSSLSocketFactory();
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
        // Removing the runnable keeps a pending reconnect from reopening the socket after
        // destruction.
        handler.removeCallbacks(runnable);
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, in line with the Handler's reconnects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNoticeSocketEvent(NoticeSocketEvent event) {
        String cmd = event.getCmd();
        switch (cmd) {
            case "reload":
                mLiveId = event.getTargetId();
                openSocket();
                break;
            // destroy closes the socket without scheduling a reconnect. Commands other than reload
            // and destroy are ignored.
            case "destroy":
                dispose();
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            // A missing extra leaves the live id at 0, which getUrl leaves out of the URL.
            mLiveId = intent.getLongExtra("live_id", 0);
        }
        openSocket();
        return new CustomBinder();
    }

    public class CustomBinder extends Binder {

        /**
         * Gives a bound client direct access to this service instance.
         */
        public InitializeService getService() {
            return InitializeService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mLiveId = intent.getLongExtra("live_id", 0);
        }
        // A plain start request reopens the socket the same way onBind does.
        openSocket();
        return super.onStartCommand(intent, flags, startId);
    }
}
