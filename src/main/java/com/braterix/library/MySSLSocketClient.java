package com.braterix.library;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS with the platform's own certificate checks, for clients whose requests HTTP DNS may send to
 * an address rather than a host name.
 */
public class MySSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // The default check, or for an address that HTTP DNS gave, the check of the host it stands for
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return (hostname, session) -> {
            if (verifier.verify(hostname, session)) {
                return true;
            }
            String host = ApiConfig.BASE_URL.replaceAll("^https{0,1}://", "").replaceAll("[:/].*", "");
            return hostname.equals(RetrofitServiceManager.getInstance().getHostIp(host)) && verifier.verify(host, session);
        };
    }
}
