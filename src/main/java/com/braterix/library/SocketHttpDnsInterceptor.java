package com.braterix.library;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For a request that carries a "host-ip" header (the web sockets set it when HTTP DNS is on): it
 * goes to that address instead, with the host name kept in the Host header.
 */
public class SocketHttpDnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String ip = request.header("host-ip");
        if (ip != null && !ip.isEmpty()) {
            request = toAddress(request.newBuilder().removeHeader("host-ip").build(), ip);
        }
        return chain.proceed(request);
    }

    static Request toAddress(Request request, String ip) {
        HttpUrl url = request.url();
        String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
        return request.newBuilder()
                .url(url.newBuilder().host(ip).build())
                .header("Host", host)
                .build();
    }
}
