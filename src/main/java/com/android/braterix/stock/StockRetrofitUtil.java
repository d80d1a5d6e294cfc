/*
 * Holds a single Retrofit client for the stock service and can poll one coin query on a timer. The
 * client is built once in the private constructor, with fixed timeouts and the platform's default
 * certificate check, and getInstance returns that one instance. Polling needs setData first, which
 * creates the service, the Handler and the Runnable, and then start. Each run calls
 * getTrainingData, which reports results to the listener and reposts the Runnable five seconds
 * later until stop sets the flag. getData offers the same request as a one-off Observable.
 */
package com.android.braterix.stock;

import android.os.Handler;

import com.braterix.library.ApiConfig;
import com.braterix.library.SSLSocketFactoryCompat;
import com.braterix.library.model.stock.StockOften;
import com.braterix.library.services.ApiStockService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StockRetrofitUtil {


    public interface OnMessageListener {

        void getMessage(ArrayList<StockOften> data);
    }

    /**
     * Connect timeout in seconds; writes and reads use DEFAULT_READ_TIME_OUT, which is 10 seconds.
     */
    private static final int DEFAULT_TIME_OUT = 5;//超时时间 5s
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private String mBaseUrl = null;

    private OkHttpClient.Builder mBuilder;
    private Retrofit.Builder rmBuilder;
    private Retrofit mRetrofit;


    private StockRetrofitUtil() {
        // mBaseUrl is always null here, so the backend's address (ApiConfig) is used. setBaseUrl
        // can replace it later.
        if (mBaseUrl == null || mBaseUrl.isEmpty()) {
            mBaseUrl = ApiConfig.BASE_URL + "/";
        }

        mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        mBuilder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        mBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        // trustManager is set by a field initializer, which Java runs before the constructor body,
        // so it is already assigned here.
        mBuilder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);

        rmBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(mBaseUrl);

        rmBuilder.client(mBuilder.build());

        mRetrofit = rmBuilder.build();
    }

    public static StockRetrofitUtil getInstance() {
        return StockSingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialisation makes that
     * creation happen once, even across threads.
     */
    private static class StockSingletonHolder {
        private static final StockRetrofitUtil INSTANCE = new StockRetrofitUtil();
    }

    private final X509TrustManager trustManager = systemTrustManager();

    // 使用系统默认的证书校验
    private static X509TrustManager systemTrustManager() {
        try {
            // Initialising with a null KeyStore loads the system's default trusted certificates,
            // and the first X509 manager found is used.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // This is thrown during field initialisation, so building the singleton fails and
            // getInstance throws instead of returning.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public <T> T create(Class<T> c) {
        return mRetrofit.create(c);
    }

    private ApiStockService mService;

    private OnMessageListener mListener;

    /**
     * True means idle. It starts true so that start can begin polling, and the Runnable does
     * nothing until then.
     */
    private boolean mStopTraining = true;

    private Disposable mDisposable;

    private Handler handler;
    private Runnable runnable;

    private String mContent = "";

    public StockRetrofitUtil setData(String content) {

        if (mService == null) {
            mService = StockRetrofitUtil.getInstance().create(ApiStockService.class);
        }

        // new Handler() binds to the calling thread's Looper, so the first setData must run on a
        // thread that has one, such as the main thread. Later calls only replace mContent, which
        // the next poll uses.
        if (handler == null || runnable == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    if (!mStopTraining) {
                        getTrainingData();
                    }
                }
            };
        }

        mContent = content;

        return this;
    }

    private void getTrainingData() {

        // A missing query ends the loop: the flag is set and nothing is reposted, so start must be
        // called again after setData supplies content.
        if (mContent == null || mContent.isEmpty()) {
            mStopTraining = true;
            return;
        }

        // Only the latest request is held, so stop can dispose of it.
        mDisposable = mService.getCoin(mContent)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<StockOften>>() {
                    @Override
                    public void accept(ArrayList<StockOften> response) throws Exception {

                        if (mListener != null) {
                            mListener.getMessage(response);
                        }

                        // Rescheduling happens only after a response or an error. As a result, at
                        // most one request is in flight, and polls are spaced five seconds from
                        // each completion, not from each start.
                        if (!mStopTraining) {
                            // 延迟5秒中后，继续请求数据
                            handler.postDelayed(runnable, 5000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!mStopTraining) {
                            // 延迟5秒中后，继续请求数据
                            handler.postDelayed(runnable, 5000);
                        }
                    }
                });
    }

    /**
     * Sends the same request as a poll, but without the listener or rescheduling; the caller
     * subscribes and keeps the Disposable.
     */
    public Observable<ArrayList<StockOften>> getData(String content) {
        if (mService == null) {
            mService = StockRetrofitUtil.getInstance().create(ApiStockService.class);
        }
        return mService.getCoin(content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public StockRetrofitUtil setListener(OnMessageListener callback) {
        mListener = callback;
        return this;
    }


    public void start() {

        // Ignored before setData or while already polling, so repeated start calls cannot queue
        // extra Runnables. The first poll runs one second later.
        if (handler == null || runnable == null || !mStopTraining) {
            return;
        }

        mStopTraining = false;
        handler.postDelayed(runnable, 1000);
    }

    public void stop() {
        // The flag is set and a request already in flight is disposed, so it does not reschedule
        // when it completes.
        mStopTraining = true;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (handler == null || runnable == null) {
            return;
        }

        handler.removeCallbacks(runnable);
    }

    public boolean isTraining() {
        return !mStopTraining;
    }

    public void setBaseUrl(String url) {
        if (mBaseUrl == null || mBaseUrl == url) {
            return;
        }

        mBaseUrl = url;

        if (rmBuilder == null) {
            return;
        }

        // Changing the base URL rebuilds the Retrofit instance and the service, so later polls and
        // getData calls go to the new address.
        rmBuilder.baseUrl(url);

        mRetrofit = rmBuilder.build();

        mService = StockRetrofitUtil.getInstance().create(ApiStockService.class);
    }

}
