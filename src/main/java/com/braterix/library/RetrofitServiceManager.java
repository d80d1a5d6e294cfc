package com.braterix.library;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on ApiConfig.BASE_URL. It also keeps the HTTP DNS state: once the
 * config page has loaded through it (UpdateManager calls setHttpDns), the API host is resolved by
 * the app and its requests go to that address; the sockets and the captcha images send it in a
 * "host-ip" header. The resolver is the system's, standing in for the HTTP DNS service.
 */
public class RetrofitServiceManager {

    private static final int DEFAULT_TIME_OUT = 10;

    private final Retrofit mRetrofit;
    private final HttpDnsInterceptor mHttpDnsInterceptor;
    private final Map<String, String> mHostIps = new ConcurrentHashMap<>();
    private volatile boolean mIsHttpDns = false;

    private RetrofitServiceManager() {
        mHttpDnsInterceptor = new HttpDnsInterceptor(null, ApiConfig.BASE_URL);
        mHttpDnsInterceptor.setIsHttpDns(false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .hostnameVerifier(MySSLSocketClient.getHostnameVerifier())
                .addInterceptor(mHttpDnsInterceptor)
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiConfig.BASE_URL + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public boolean getIsHttpDns() {
        return mIsHttpDns;
    }

    public void setHttpDns() {
        mIsHttpDns = true;
        mHttpDnsInterceptor.setIsHttpDns(true);
    }

    public void removeHttpDns() {
        mIsHttpDns = false;
        mHttpDnsInterceptor.setIsHttpDns(false);
        mHostIps.clear();
    }

    // The address resolved for host so far, or null; it never looks up, so the main thread may ask
    public String getHostIp(String host) {
        return host == null ? null : mHostIps.get(host);
    }

    // Looks host up (on a network thread) and keeps the answer; null when it can't be resolved
    String resolve(String host) {
        String ip = mHostIps.get(host);
        if (ip == null) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
                mHostIps.put(host, ip);
            } catch (UnknownHostException e) {
                return null;
            }
        }
        return ip;
    }
}
