package com.braterix.library;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the requests for the host of url to the address that RetrofitServiceManager resolves for
 * it, with the host name kept in the Host header. setIsHttpDns(false) turns it off.
 */
public class HttpDnsInterceptor implements Interceptor {

    private final String mHost;
    private volatile boolean mIsHttpDns = true;

    public HttpDnsInterceptor(Context context, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        mHost = httpUrl == null ? null : httpUrl.host();
    }

    public void setIsHttpDns(boolean isHttpDns) {
        mIsHttpDns = isHttpDns;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mIsHttpDns && request.url().host().equals(mHost)) {
            String ip = RetrofitServiceManager.getInstance().resolve(mHost);
            if (ip != null) {
                request = SocketHttpDnsInterceptor.toAddress(request, ip);
            }
        }
        return chain.proceed(request);
    }
}
