package com.braterix.library;

/**
 * The same for Glide's client (OkHttpClientUtils): images whose request carries "host-ip", such as
 * the captcha's, go to that address.
 */
public class GlideHttpDnsInterceptor extends SocketHttpDnsInterceptor {
}
