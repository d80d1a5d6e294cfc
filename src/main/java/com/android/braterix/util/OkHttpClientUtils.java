/*
 * Builds OkHttp clients whose TLS uses the platform's default trust store and which pass requests
 * through GlideHttpDnsInterceptor. getDefaultTrustManager runs once at class load, and
 * getSSLSocketFactory wraps that manager in a new SSLContext. getOkHttpClient plugs both into a
 * fresh builder. If any TLS step throws, the error is reported and a client with OkHttp defaults
 * is returned, without the interceptor either.
 */
package com.android.braterix.util;

import com.braterix.library.GlideHttpDnsInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpClientUtils {

    // 使用系统默认的证书校验
    static final X509TrustManager trustManager = getDefaultTrustManager();

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            CrashReport.postCatchedException(e);
        }
        // Null when no X509 manager is found or initialization fails.
        return null;
    }

    public static SSLSocketFactory getSSLSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    /**
     * Returns a new client on each call; nothing is cached or shared between calls.
     */
    public static OkHttpClient getOkHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {

            builder.sslSocketFactory(getSSLSocketFactory(), trustManager);

            builder.addInterceptor(new GlideHttpDnsInterceptor());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return builder.build();
    }
}
