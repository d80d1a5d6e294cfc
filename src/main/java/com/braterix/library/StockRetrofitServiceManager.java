/*
 * Keeps one Retrofit for the market service, built from a single builder that holds the OkHttp
 * client with its timeouts, the Gson converter and the RxJava2 call adapter. getInstance gives the
 * shared instance, create makes service proxies from whatever Retrofit is current, and setBaseUrl
 * rebuilds that Retrofit from the same builder.
 */
package com.braterix.library;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

/**
 * Retrofit for the market data service (StockService). It starts on ApiConfig.BASE_URL; the
 * market's config moves it with setBaseUrl, and services created after that use the new address.
 */
public class StockRetrofitServiceManager {

    /**
     * Seconds, used alike for the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIME_OUT = 10;

    private final Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;
    private String mBaseUrl = ApiConfig.BASE_URL + "/";

    private StockRetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // The builder is kept as a field so setBaseUrl can build a new Retrofit that differs only
        // in its base URL, keeping the same client and factories.
        mBuilder = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        mRetrofit = mBuilder.baseUrl(mBaseUrl).build();
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once, so the instance is built lazily without locking.
     */
    private static class SingletonHolder {
        private static final StockRetrofitServiceManager INSTANCE = new StockRetrofitServiceManager();
    }

    public static StockRetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public void setBaseUrl(String url) {
        if (url == null || url.equals(mBaseUrl)) {
            return;
        }
        // url goes to Retrofit as is, so it must end in '/' like the default does, since Retrofit
        // rejects a base URL whose path lacks the trailing slash.
        mBaseUrl = url;
        mRetrofit = mBuilder.baseUrl(url).build();
    }
}
