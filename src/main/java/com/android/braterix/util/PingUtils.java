/*
 * Probes network reachability in two ways: the static ping runs the system ping command and scans
 * its output, and getConnect issues an HTTPS GET and returns the status code. An instance bound to
 * an activity runs inspectNetwork, which checks two public sites and the API base URL on an IO
 * thread. Back on the main thread it toasts an error when both public sites fail. Otherwise it
 * passes the results to analysis, which offers a help page when the API host did not answer 200.
 * onDisposable stops a check that is still running.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.android.braterix.article.AdvertisingActivity;
import com.braterix.library.ApiConfig;
import com.braterix.library.error.ApiException;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class PingUtils {
    private Activity mActivity;
    private Disposable disposable;
    /**
     * Returns true only when the output contains "100% packet loss"; a failed command, empty
     * output or any other result returns false.
     */
    public static boolean ping(String ipAddress, int pingTimes, int timeOut) {
        LineNumberReader in = null;
        Process p = null;
        Runtime r = Runtime.getRuntime();
        // Strips an http or https scheme so a full URL can be passed as the host; any path after
        // the host is kept.
        String host = ipAddress.replace("https://","").replace("http://","");
        // -c sets the packet count and -w the deadline in seconds for the whole run.
        String[] pingCommand = {"ping", "-c", String.valueOf(pingTimes), "-w", String.valueOf(timeOut), host};
        try {
            p = r.exec(pingCommand);
            in = new LineNumberReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            String result = "";
            // Lines are joined without separators; reading ends when ping exits, which the -w
            // deadline bounds.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            if (!TextUtils.isEmpty(result)){
                if (result.indexOf("100% packet loss") != -1){
                    return true;
                }
            }

        } catch (IOException e) {
            CrashReport.postCatchedException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // Destroying the process in finally ends ping even when reading failed.
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }

    /**
     * Returns the HTTP status, or 0 when the URL is malformed, is not HTTPS so the cast fails, or
     * the connection fails.
     */
    public static int getConnect(String sourcesUrl){
        try {
            URL url = new URL(sourcesUrl);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            return responseCode;
        }catch (Exception e){
            Log.d("测试","--Url:"+sourcesUrl+"-------Exception:"+e.getMessage());
            return 0;
        }
    }

    public PingUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void inspectNetwork(){
        final ArrayList<String> list = new ArrayList<>();
        // The three requests run one after another on the IO scheduler, and each 200 emits a tag.
        // The choice between error and complete looks only at the two public sites, so an
        // unreachable API host still completes and reaches analysis.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            int baidu = getConnect("https://www.baidu.com");
            if (baidu==200){
                emitter.onNext("baidu");
            }
            int qq = getConnect("https://www.qq.com");
            if (qq==200){
                emitter.onNext("qq");
            }
            int tokenMi = getConnect(ApiConfig.BASE_URL);
            if (tokenMi==200){
                emitter.onNext("tokenmi");
            }
            if (baidu!=200&&qq!=200){
                // Example: codes 0 and 503 raise this error, while 0 and 200 complete.
                emitter.onError(new ApiException(baidu, "当前网络不可用"));
            }else {
                emitter.onComplete();
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDisposable can stop delivery.
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                list.add(s);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.getInstance().showToast(mActivity,e.getMessage(),Gravity.CENTER);
                // The stream has already ended here; onDisposable only clears the stored handle.
                onDisposable();
            }

            @Override
            public void onComplete() {
                analysis(list);
            }
        });

    }

    private void analysis(ArrayList<String> list){
        if (list == null)
            return;
        boolean isContent = false;
        for (String mTitle:list) {
            if (mTitle == "tokenmi"){
                isContent = true;
            }
        }
        if (!isContent){
            // Confirm opens AdvertisingActivity with the help page address, a download flag of 1
            // and a title; cancel does nothing.
            DialogUtils.showConfirmDialog(mActivity, "提示", "你的网络异常是否查看教程", "查看", new DialogUtils.OnViewClickListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent(mActivity, AdvertisingActivity.class);
                    intent.putExtra("url", "https://help.example/network.html");
                    intent.putExtra("isDownload",1);
                    intent.putExtra("title","教程");
                    mActivity.startActivity(intent);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }



    }

    public void onDisposable() {
        if (null != disposable) {
            /**
             * 　　* 通过RxJava的dispose方法 它将切断上游发射器与下游接收器之间的联系
             * 　　* 从而使上游发射器不再继续发射事件
             */

            disposable.dispose();
            // Nulling makes repeated calls do nothing.
            disposable = null;
        }
    }

}
