/*
 * Keeps one shared RxWebSocket setup and tracks socket subscriptions by URL so they can be
 * cancelled later. The private constructor, reached through getInstance, builds a TLS socket
 * factory whose trust manager delegates to the platform's default X509 trust manager. It then
 * installs the factory and trust manager in the library-wide RxWebSocket config with logging
 * turned on. get opens a socket for a URL bound to an activity's lifecycle and records each
 * subscription's Disposable under that URL through doOnSubscribe. A later dispose(url) cancels
 * every subscription recorded for that URL.
 */
package com.android.braterix.util;

import android.app.Activity;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebSocketServiceUtils {
    private static WebSocketServiceUtils INSTANCE;
    private MyTrustManager mMyTrustManager;
    private SSLSocketFactory mSSLSocketFactory;
    /**
     * Maps a socket URL to all Disposables created for it by get; an entry is removed only by
     * dispose.
     */
    private final Map<String, CompositeDisposable> mDisposables = new HashMap<>();

    //单例，初始化，构造函数
    private WebSocketServiceUtils(){
        // The factory is built first because createSSLSocketFactory also assigns mMyTrustManager,
        // which the config below needs alongside it.
        mSSLSocketFactory= createSSLSocketFactory();
        RxWebSocket.setConfig(new Config.Builder()
                .setShowLog(true)
                .setSSLSocketFactory(mSSLSocketFactory, mMyTrustManager)
                .build());
    }

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // Assigned here so the constructor can give the same trust manager to RxWebSocket,
            // letting the SSLContext and the config check certificates the same way.
            mMyTrustManager = new MyTrustManager();
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is presented.
            sc.init(null, new TrustManager[] { mMyTrustManager }, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // If creating the trust manager or the context throws, the trace is printed and the
            // method returns null, which the constructor then passes into the config.
            e.printStackTrace();
        }

        return sSLSocketFactory;
    }

    /**
     * 单例方法
     */
    public static WebSocketServiceUtils getInstance() {
        // Created lazily on the first call, which is also when the global RxWebSocket config gets
        // set.
        if (INSTANCE == null) {
            INSTANCE = new WebSocketServiceUtils();
        }
        return INSTANCE;
    }

    public WebSocketServiceUtils get(Activity activity, String url, WebSocketSubscriber webSocketSubscriber) {
        // Without a usable activity there is no lifecycle to bind to, so no socket is opened and
        // this is returned for chaining.
        if(activity == null || activity.isFinishing() || activity.getFragmentManager()== null){
            return this;
        }
        try {
            final String socketUrl = url;
            // bindToLifecycle ends the subscription along with the activity, separately from
            // dispose.
            RxWebSocket.get(url)
                    .compose(RxLifecycle.with(activity).bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable d) {
                            // Records the Disposable as soon as the subscriber attaches, so
                            // dispose can cancel a socket that is still connecting.
                            addDisposable(socketUrl, d);
                        }
                    })
                    .subscribe(webSocketSubscriber);
        } catch (Throwable e) {
            // Setup failures are reported to Bugly and not rethrown, so callers still get this
            // back.
            CrashReport.postCatchedException(e);
        }
        return this;
    }



    private void addDisposable(String url, Disposable d) {
        // Creates one CompositeDisposable per URL on first use; repeated get calls for the same
        // URL add to it.
        CompositeDisposable disposables = mDisposables.get(url);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            mDisposables.put(url, disposables);
        }
        disposables.add(d);
    }

    public void dispose(String url) {
        if(url != null){
            // Disposes the subscriptions made through get for url, if they are still active.
            CompositeDisposable disposable = mDisposables.remove(url);
            if(disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }


    /**
     * 使用系统默认的证书校验
     */
    public static class MyTrustManager implements X509TrustManager {
        /**
         * The first X509TrustManager from a factory initialised with a null KeyStore, which
         * selects the platform's default trust store.
         */
        private final X509TrustManager mDefaultTrustManager;

        public MyTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) manager;
                    break;
                }
            }
            // Throwing here keeps mDefaultTrustManager non-null for the three delegating methods
            // below.
            if (defaultTrustManager == null) {
                throw new KeyStoreException("No default X509TrustManager");
            }
            mDefaultTrustManager = defaultTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mDefaultTrustManager.checkClientTrusted(chain, authType);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mDefaultTrustManager.checkServerTrusted(chain, authType);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mDefaultTrustManager.getAcceptedIssuers();
        }
    }
}
