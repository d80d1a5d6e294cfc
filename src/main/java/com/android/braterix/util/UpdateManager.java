/*
 * Checks a remote config endpoint for a newer app build whenever connectivity changes, then
 * offers, downloads and installs the APK. checkUpdate only registers the network receiver. A
 * change to mobile or Wi-Fi with a usable network triggers getUpdateData, whose OkHttp callback
 * hands the parsed AppModel to setData. When the remote version is higher than the installed one,
 * showNoticeDialog is posted to the UI thread. Its download button starts downloadApkThread, which
 * writes the file and reports through mHandler. Handler messages drive the progress bar or loading
 * animation and, on completion, the install-permission check and installApk. Fields such as
 * progress, mSavePath and mName are shared between the download thread and the UI thread.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.braterix.R;
import com.android.braterix.receiver.NetworkReceiver;
import com.braterix.baselibrary.utils.AppUtils;
import com.braterix.baselibrary.utils.NetworkUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.HttpDnsInterceptor;
import com.braterix.library.MySSLSocketClient;
import com.braterix.library.RetrofitServiceManager;
import com.braterix.library.model.AppModel;
import com.braterix.library.model.AppResponse;
import com.braterix.library.response.HomeResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    /**
     * Message codes for mHandler: DOWNLOAD refreshes the progress or loading frame, and
     * DOWNLOAD_FINISH starts the install step.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /* 下载安装包的网络路径 */
    private String mUrl;
    private Activity mContext;
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView mButText, mHintText, mProgressText;
    private ImageView mLoadingText;
    /**
     * Percentage written by the download thread and read by mHandler. A negative value means no
     * percentage is known, which switches the handler to the looping loading animation.
     */
    private int progress = -1;
    private boolean cancelUpdate = false;
    /**
     * Taken from the server's compelUpdate flag. When true, the dialog has no close button and
     * cannot be cancelled.
     */
    private boolean isCompelUpdate = true;
    private NetworkReceiver mNetworkReceiver;
    /**
     * Set by setData: true when the installed version is at least the server version, false when
     * an update was offered.
     */
    public boolean isNewApp = false;
    /**
     * Set by the download thread and read by installApk together with mName to locate the written
     * APK.
     */
    private String mSavePath;
    private String mName;
    private LinearLayout mUpdateView, mDownloadView, mProgressLayout, mLoadingLayout;
    private OnLoadAdvertisingListener mOnListener;
    private HomeResponse mResponse;
    private String mContent = null;
    /**
     * Frame counter for the loading animation, cycled 1, 2, 3, 1 by mHandler.
     */
    private int mCount = 1;

    /**
     * Listener callbacks are invoked from getUpdateData's enqueue callbacks, so they run on
     * OkHttp's background thread rather than the UI thread.
     */
    public void setOnLoadAdvertisingListener(OnLoadAdvertisingListener OnListener) {
        this.mOnListener = OnListener;
    }

    public UpdateManager(Activity context) {
        this.mContext = context;
    }

    /**
     * The request happens later, when the receiver reports a network change. Repeated calls do not
     * register twice because setNetworkReceiver checks for an existing receiver.
     */
    public void checkUpdate() {
        setNetworkReceiver();
    }

    private void setNetworkReceiver() {
        if (null == mNetworkReceiver) {
            mNetworkReceiver = new NetworkReceiver();
            mNetworkReceiver.setmNetworkEvent(new NetworkReceiver.NetworkEvent() {
                @Override
                public void onNetChange(int type) {
                    // -1 is ignored outright. Mobile and Wi-Fi are mapped to 0 and 1 for
                    // NetworkUtil.isNetAvailable, and anything else becomes 100, which the check
                    // below skips. A Wi-Fi change, for example, becomes type 1 and fetches with
                    // HTTP DNS enabled.
                    switch (type) {//参数type就是手机连接网络的类型
                        case -1:
                            return;
                        case ConnectivityManager.TYPE_MOBILE:
                            type = 0;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            type = 1;
                            break;
                        default:
                            type = 100;
                            break;
                    }
                    if (type != 100 && NetworkUtil.isNetAvailable(mContext, type)) {
                        getUpdateData(false);
                    }

                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mNetworkReceiver, filter);
        }
    }

    /**
     * Pair this with checkUpdate on the same Activity. The field is not cleared here, so a later
     * checkUpdate on this instance will not register the receiver again.
     */
    public void unregisterNetworkReceiver() {
        if (null != mNetworkReceiver) {
            mContext.unregisterReceiver(mNetworkReceiver);
        }
    }

    /**
     * Builds a fresh OkHttpClient per call, with the custom SSL factory, hostname verifier and an
     * HttpDnsInterceptor for CONFIG_URL. With withoutHttpDns false, a network failure switches the
     * shared Retrofit manager off HTTP DNS and tells the listener. It then retries once with
     * withoutHttpDns true; a failure of that second attempt is not retried.
     */
    public void getUpdateData(boolean withoutHttpDns) {
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.sslSocketFactory(MySSLSocketClient.getSSLSocketFactory());
        mBuilder.hostnameVerifier(MySSLSocketClient.getHostnameVerifier());
        HttpDnsInterceptor mHttpDnsInterceptor = new HttpDnsInterceptor(AppUtils.getAppContext(), ApiConfig.CONFIG_URL);
        if (withoutHttpDns) {
            mHttpDnsInterceptor.setIsHttpDns(false);
        }
        mBuilder.addInterceptor(mHttpDnsInterceptor);
        Request request;
        request = new Request.Builder()
                .url(ApiConfig.CONFIG_URL + "?type=android")
                .get()
                .build();
        Call call = mBuilder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!withoutHttpDns) {
                    RetrofitServiceManager.getInstance().removeHttpDns();
                    if (mOnListener != null) {
                        mOnListener.onUpdateDns(false);
                    }
                    getUpdateData(true);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 reply is parsed; other codes just close the response. A success on
                // the HTTP DNS attempt also turns HTTP DNS on for the shared Retrofit manager.
                if (response.code() == 200) {
                    if (!withoutHttpDns) {
                        RetrofitServiceManager.getInstance().setHttpDns();
                        if (mOnListener != null) {
                            mOnListener.onUpdateDns(true);
                        }
                    }
                    if (mOnListener != null) {
                        mOnListener.onLoadSucceed();
                    }
                    String sResponse = response.body().string();
                    if (sResponse != null && !sResponse.isEmpty()) {
                        AppResponse mResponse = AppResponse.getAppResponse(sResponse);
                        // Status 1 marks a usable payload. Any other status, or a body that does
                        // not parse, leaves the current state alone.
                        if (mResponse != null && mResponse.status == 1) {
                            setData(mResponse.data);
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on OkHttp's callback thread, so the dialog is posted with runOnUiThread. The server
     * version string is parsed as an int and compared with the installed code. Server "12" against
     * installed 11 stores the url, file name, content and force flag, then shows the dialog;
     * server "11" just sets isNewApp. The ad data goes to the listener before the comparison in
     * both cases.
     */
    private void setData(AppModel mResponse) {
        int versionCode = getVersionCode(mContext);
        if (mOnListener != null) {
            mOnListener.onLoadData(mResponse.ad);
        }
        if (Integer.valueOf(mResponse.version) > versionCode) {
            mUrl = mResponse.url;
            // For example, versionName 2.3 gives com.android.braterix.2.3. The download thread
            // checks this name with isInsideFolder before writing the file under the download
            // folder.
            mName = "com.android.braterix." + mResponse.versionName;
            mContent = mResponse.content;
            isCompelUpdate = mResponse.compelUpdate;
            mContext.runOnUiThread(this::showNoticeDialog);
            isNewApp = false;
        } else {
            isNewApp = true;
        }
    }

    /**
     * 获取软件版本号
     */
    public static int getVersionCode(Activity ctx) {
        // Looks up the fixed package name rather than ctx's own. If that package is not installed,
        // the lookup throws, the trace is printed and 0 is returned, so any positive server
        // version counts as newer.
        int versionCode = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            String packageName = "com.android.braterix";
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        // Stops a second dialog from opening while one is up, since each connectivity change can
        // lead here.
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            return;
        }
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_update_procedure, null);
        builder.create();
        mButText = mView.findViewById(R.id.update_app_but);
        mUpdateView = mView.findViewById(R.id.ll_update_view);
        mDownloadView = mView.findViewById(R.id.ll_download_view);
        ImageView clsoeView = mView.findViewById(R.id.iv_close_but);
        mHintText = mView.findViewById(R.id.tv_update_hint_text);
        mLoadingText = mView.findViewById(R.id.tv_loading_text);
        mProgress = mView.findViewById(R.id.progress_bar_update);
        mProgressText = mView.findViewById(R.id.progress_point_update);
        mProgressLayout = mView.findViewById(R.id.ll_progress_view);
        mLoadingLayout = mView.findViewById(R.id.ll_loading_layout);
        if (mContent != null) {
            Spanned result = Html.fromHtml(mContent, null, null);
            TextView mTextLayout = mView.findViewById(R.id.tv_update_content);
            mTextLayout.setText(result);
        }
        // For a forced update, the close image is hidden and back-press cancellation is disabled;
        // otherwise both ways of dismissing are allowed.
        if (isCompelUpdate) {
            clsoeView.setVisibility(View.GONE);
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
            clsoeView.setVisibility(View.VISIBLE);
        }
        // show() creates the dialog and the window tweaks below are applied after it.
        // setContentView replaces the builder's default content with the inflated layout.
        mDownloadDialog = builder.show();
        clsoeView.setOnClickListener(v -> {
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }
        });
        mView.findViewById(R.id.rl_loading_but).setOnClickListener(v -> {
            // isClickLoad keeps repeated taps from starting several download threads. It is reset
            // only when the download thread hits an IOException, which allows a retry.
            if (!isClickLoad) {
                downloadApk();
                isClickLoad = true;
            }
        });
        mDownloadDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());    // 去边框
        mDownloadDialog.getWindow().setDimAmount(0.3f);
        mDownloadDialog.getWindow().setContentView(mView);

    }

    private boolean isClickLoad = false;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs UpdateManager; because it touches views, that must be the UI thread. DOWNLOAD
     * with a known percentage shows the progress bar and text such as 42%. Without a percentage,
     * it shows the loading image and reposts itself every 500 ms.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    if (progress >= 0) {
                        // Checking the loading layout makes the layout swap happen only once;
                        // later DOWNLOAD messages only update the bar and text.
                        if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                            mUpdateView.setVisibility(View.GONE);
                            mHintText.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.GONE);
                            mProgressLayout.setVisibility(View.VISIBLE);
                        }
                        mProgress.setProgress(progress);
                        mProgressText.setText(progress + "%");
                    } else {
                        if (mLoadingText.getVisibility() == View.GONE) {
                            mUpdateView.setVisibility(View.GONE);
                            mDownloadView.setVisibility(View.VISIBLE);
                            mHintText.setVisibility(View.GONE);
                            mButText.setText("正在下载中");
                            mLoadingText.setImageResource(R.mipmap.h_u_1);
                            mLoadingText.setVisibility(View.VISIBLE);
                        }
                        // Frame choice for mCount 1, 2, 3: 2 is even so h_u_2; 3 is odd but
                        // divisible by 3 so h_u_3; 1 falls through to h_u_1. After 3 the counter
                        // resets to 1.
                        if (mCount % 2 == 0) {
                            if (mLoadingText != null) {
                                mLoadingText.setImageResource(R.mipmap.h_u_2);
                            }
                        } else if (mCount % 3 == 0) {
                            if (mLoadingText != null) {
                                mLoadingText.setImageResource(R.mipmap.h_u_3);
                            }
                        } else {
                            if (mLoadingText != null) {
                                mLoadingText.setImageResource(R.mipmap.h_u_1);
                            }
                        }
                        if (mCount >= 3) {
                            mCount = 1;
                        } else {
                            mCount++;
                        }
                        mHandler.sendEmptyMessageDelayed(DOWNLOAD, 500);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    getPermissions();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Lets setDownloadVisibility start the self-repeating loading animation only once per download
     * of unknown length.
     */
    private boolean isFirstLoadData = true;

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        new downloadApkThread().start();
    }


    /**
     * Fallback for when getContentLength reports nothing. Reads the first value of the lowercase
     * content-length header and returns -1 when there are no headers, no such entry, or a null
     * value.
     */
    private long getContentLengthFromHeader(URLConnection connection) {
        if ((null == connection) || (null == connection.getHeaderFields())) {
            return -1;
        }

        Map<String, List<String>> headerFields = connection.getHeaderFields();
        List<String> clHeaders = headerFields.get("content-length");
        if ((null == clHeaders) || (clHeaders.isEmpty())) {
            return -1;
        }

        String contentLength = clHeaders.get(0);
        if (null == contentLength) {
            return -1;
        }

        return Long.parseLong(contentLength, 10);
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String savePath = Environment.getExternalStorageDirectory() + "/";
                    // The target folder is <external storage>/download. The name check runs before
                    // any network work, so a versionName containing path parts such as ../ is
                    // rejected with an IOException, which the user sees as a failed update.
                    mSavePath = savePath + "download";
                    if (!isInsideFolder(new File(mSavePath), new File(mSavePath, mName))) {
                        throw new IOException("Invalid file name: " + mName);
                    }
                    URL url = new URL(mUrl);
                    // 创建连接
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    conn.setSSLSocketFactory(MySSLSocketClient.getSSLSocketFactory());
                    conn.connect();
                    // 获取文件大小
                    long length = conn.getContentLength();
                    // -1 from getContentLength means the length is unknown. The header fallback
                    // may still return -1, in which case setDownloadVisibility starts the loading
                    // animation instead of a percentage.
                    if (length < 0) {
                        length = getContentLengthFromHeader(conn);
                    }
                    setDownloadVisibility(length);
                    // 创建输入流
                    is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, mName);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // Each read adds to count and recomputes the percentage: 524288 of 1048576
                    // bytes gives 50. With an unknown length of -1 the percentage is negative, so
                    // no DOWNLOAD message is sent and the animation started earlier keeps running.
                    // read returns -1 at end of stream, which posts DOWNLOAD_FINISH and leaves the
                    // loop before writing.
                    while (true) {
                        int numread = is.read(buffer);
                        count += numread;
                        // 计算进度条的当前位置
                        progress = (int) (((float) count / (float) length) * 100);
                        // 更新进度条
                        if (progress >= 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD);
                        }
                        // 下载完成
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        fos.write(buffer, 0, numread);
                        // 取消下载
                        if (cancelUpdate) {
                            break;
                        }
                    }
                    // Streams are closed here on success and again by closeQuietly in finally,
                    // which also covers the exception paths.
                    fos.flush();
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Switches back to the UI thread so the button can be tapped again and the toast
                // can be shown.
                mContext.runOnUiThread(() -> {
                    isClickLoad = false;
                    ToastUtils.getInstance().showToast(mContext, "更新失败", Gravity.CENTER);
                });
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
            }
            // 取消下载对话框显示
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, so .. and symlinks are resolved first. The trailing separator
     * stops a sibling folder with a shared prefix from passing: /sdcard/download becomes
     * /sdcard/download/, which /sdcard/downloads/x does not start with.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Called from the download thread with the content length. A known length (0 or more) re-arms
     * the flag. -1 sends one DOWNLOAD, which, while progress is negative, starts the handler's
     * repeating loading frames.
     */
    public void setDownloadVisibility(Long mProgress) {
        if (mProgress > -1) {
            isFirstLoadData = true;
        } else {
            if (isFirstLoadData) {
                isFirstLoadData = false;
                mHandler.sendEmptyMessage(DOWNLOAD);
            }
        }
    }

    /**
     * From Android O, installing needs the per-app unknown-sources grant. Without it, a dialog
     * leads to this package's system settings page with request code 10010; this path does not
     * call installApk itself.
     */
    private void getPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (mContext.getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                DialogUtils.showPermissionDialog(mContext, "安装应用", "安装应用需要打开未知来源权限，请去设置中开启权限”", new DialogUtils.OnViewClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mContext.getPackageName()));
                        mContext.startActivityForResult(intent, 10010);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        } else {
            installApk();
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // The APK is the file the download thread wrote under mSavePath/mName. mName is null until
        // setData offers an update and mSavePath until a download runs, and either null leads to
        // the failure toast.
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        if (mSavePath != null && mName != null) {
            File apkfile = new File(mSavePath, mName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.android.braterix.fileprovider", apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mContext.startActivity(intent);
            }
        } else {
            ToastUtils.getInstance().showToast(mContext, "更新失败", Gravity.CENTER);
        }
    }

    /**
     * 加载返回接口
     */
    public interface OnLoadAdvertisingListener {

        /**
         * Receives the server's ad block on every successful config load, whether or not an update
         * is offered.
         */
        void onLoadData(AppModel.AdModel mAdData);

        void onLoadSucceed();

        /**
         * true when the HTTP DNS attempt succeeded, false when it failed and the request is
         * retried without it.
         */
        void onUpdateDns(boolean onUpdateDns);

    }
}
