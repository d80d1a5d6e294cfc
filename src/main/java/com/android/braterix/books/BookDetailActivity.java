/*
 * Shows a PDF book in a PDFView, keeps the downloaded file under the app cache directory and
 * offers a share popup. onCreate reads the URL, title, summary and book id from the intent, opens
 * the loading dialog and calls existsFilesPath. That method opens the cached file if it exists.
 * Otherwise, when a network is up, it clears the cache folder and downloads the file with OkHttp.
 * The download reports back through mHandler: what 0 reruns existsFilesPath, which now finds the
 * file, and what 1 shows the carried text and closes the dialog.
 */
package com.android.braterix.books;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.braterix.library.ApiConfig;
import com.braterix.library.SSLSocketFactoryCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BookDetailActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    @BindView(R.id.pdf_content_view)
    PDFView mPdfView;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.cv_more_view)
    CardView mMoreView;

    /**
     * Holds the last path segment of mUrl, set by existsFilesPath and used as the cached file's
     * name.
     */
    private String destFileName = null;
    private String mUrl = null;
    /**
     * Holds the PDF cache folder. deleteFilePdf removes the whole folder, so each download first
     * discards every PDF cached before it.
     */
    private String mSavePath = null;
    private String mTitle;
    private String mSummary;
    private long mBookId = 0;

    private SharePopupView mShareView;

    /**
     * OkHttp callbacks build their messages on a background thread. This handler runs their
     * effects on the looper of the thread that constructs the activity, where toasts, dialogs and
     * the viewer can be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 means the file was written, so rechecking the path finds it and initView
            // loads it and closes the dialog.
            if (msg.what == 0) {
                existsFilesPath();
            } else if (msg.what == 1) {
                // what 1 carries its toast text in obj, so every sender of 1 must set obj.
                showToast(msg.obj.toString());
                loadingView(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_activity_detail);
        ButterKnife.bind(this);

        // existsFilesPath calls substring on mUrl with no null check, so the pdf_url extra must be
        // present.
        mUrl = getIntent().getStringExtra("pdf_url");
        mTitle = getIntent().getStringExtra("title");
        mSummary = getIntent().getStringExtra("summary");
        // The id defaults to 0 when there is no book_id extra. It is read only when building the
        // share link.
        mBookId = getIntent().getLongExtra("book_id", 0);

        mTitleView.setText(mTitle);

        // The dialog is closed by initView, by onPageError, by a what 1 message, or when there is
        // no network.
        loadingView(true);

        existsFilesPath();
    }

    /**
     * Loads the file from page 0 with annotations drawn, spacing of 10 between pages, and this
     * activity as page, load and error listener. The dialog closes right after load is called, not
     * when loadComplete fires.
     */
    private void initView(File file) {
        mPdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
        loadingView(false);
    }

    @Override
    public void onPageChanged(int page, int pageCount) { }

    @Override
    public void loadComplete(int pages) { }

    /**
     * Reports a page that failed to render with a toast and cancels the dialog, which initView may
     * already have cancelled.
     */
    @Override
    public void onPageError(int page, Throwable t) {
        showToast("预览pdf出错");
        loadingView(false);
    }

    public void loadingView(boolean mIsShow) {
        if (mIsShow) {
            //有加载动画
            LoadingDialogUtils.getInstance().show(this);
        } else {
            //关闭加载动画
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * 显示吐司
     */
    public void showToast(String str) {
        ToastUtils.getInstance().showToastNight(this, str, Gravity.CENTER);
    }

    /**
     * Derives the cache path from mUrl and then either opens the cached PDF or starts a download.
     * For example, for mUrl "docs/a/book.pdf", destFileName is "book.pdf" and the path is
     * cacheDir/app_pdf/book.pdf. With no slash in mUrl, lastIndexOf gives -1, so the whole string
     * becomes the name.
     */
    public void existsFilesPath() {
        destFileName = mUrl.substring(mUrl.lastIndexOf("/") + 1);
        mSavePath = getCacheDir().getAbsolutePath() + File.separator + "app_pdf";
        String path = mSavePath + File.separator + destFileName;
        File pdfFile = new File(path);

        if (pdfFile.exists()) {
            initView(pdfFile);
        } else {
            // The folder is emptied only when a download is about to start. The return skips the
            // toast because the download's own handler messages close the dialog.
            if (isConnectIsNormal()) {
                deleteFilePdf();
                downloadFile();
                return;
            }
            showToast("当前网络不可用，请检查网络");
            loadingView(false);
        }
    }

    private void deleteFilePdf() {
        File file = new File(mSavePath);
        if (file.exists()) {
            deleteDir(file);
        }
    }

    /**
     * Deletes depth first: each child is removed recursively, and the first failure returns false
     * and leaves later children in place. The directory itself is deleted last, once empty. A
     * plain file skips the loop and is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns true when an active network exists and reports isAvailable. Whether the file server
     * is reachable is left to the download's failure path.
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns without sending any message if any of the three values is empty. existsFilesPath
     * sets mSavePath and destFileName just before calling this.
     */
    public void downloadFile() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mSavePath) || TextUtils.isEmpty(destFileName)) {
            return;
        }

        // Builds a new client for each download. Its TLS checks go through trustAllCert and so
        // through the platform's default trust store.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(new SSLSocketFactoryCompat(trustAllCert), trustAllCert)
                .build();

        try {
            // Fetches the file from ApiConfig.FILES_URL joined to mUrl with a slash, so mUrl is a
            // path relative to that base. The Connection: close header asks the server not to keep
            // the socket open.
            Request request = new Request.Builder()
                    .url(ApiConfig.FILES_URL  + "/" + mUrl)
                    .addHeader("Connection", "close")
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once. onFailure or onResponse runs later on an OkHttp thread and
            // reports only through mHandler messages.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "下载失败";
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buff = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    //创建目录
                    File fileDir = new File(mSavePath);
                    // The folder is created here because deleteFilePdf has just removed it.
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status is thrown as an IOException so it takes the same catch
                        // path as a stream error.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        long total = response.body().contentLength();
                        File file = new File(mSavePath, destFileName);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int progress = -1;

                        // Copies in 2048-byte chunks. len is the count actually read, so only that
                        // much of buff is written.
                        while ((len = is.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                            sum += len;
                            // For example, 1024 of 4096 bytes gives (1024 / 4096) * 100 = 25.
                            progress = (int) ((sum * 1.0f / total) * 100);
                        }
                        fos.flush();// 下载完成

                        Message message = new Message();
                        // Success requires that at least one byte was read; an empty body is
                        // reported as a failure.
                        message.what = sum > 0 ? 0 : 1;
                        message.obj = sum > 0 ? "" : "下载失败";
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        // Removes any partial file so that a later existsFilesPath call does not
                        // take it for a complete download.
                        new File(mSavePath, destFileName).delete();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "文件下载失败";
                        mHandler.sendMessage(message);
                    } finally {
                        // Both streams are closed on every path. A failure while closing sends its
                        // own what 1 message, in addition to any message sent above.
                        try {
                            if (is != null) {
                                is.close();
                            }

                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception e) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = "文件下载失败";
                            mHandler.sendMessage(message);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This runs only if building or enqueuing the request throws synchronously, for
            // example on a malformed URL. It runs on the calling thread, so it touches the toast
            // and dialog directly.
            showToast("下载失败");
            loadingView(false);
        }
    }

    /**
     * 按系统证书校验https证书
     */
    public final X509TrustManager trustAllCert = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            systemTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // Each check fetches a new system trust manager, so server chains are judged against
            // the device's default trust store. A rejected chain throws, and OkHttp then reports
            // the download through onFailure.
            systemTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager().getAcceptedIssuers();
        }
    };

    /**
     * 系统默认的证书校验
     */
    private static X509TrustManager systemTrustManager() {
        try {
            // Initialising with a null KeyStore loads the platform's default certificates. The
            // first X509TrustManager among the factory's managers is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A setup failure is rethrown unchecked, so the check methods raise
            // IllegalStateException rather than CertificateException.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_right_but)
    public void onMoreClick() {
        // Toggles the menu card. Any state other than VISIBLE, INVISIBLE included, counts as
        // hidden.
        if (mMoreView.getVisibility() == View.VISIBLE) {
            mMoreView.setVisibility(View.GONE);
        } else {
            mMoreView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_share_but)
    public void onShareClick() {
        sendShare();
        mMoreView.setVisibility(View.GONE);
    }

    private void sendShare() {
        // Builds and opens a new popup on each tap. The link ends in mBookId, so it ends in 0 when
        // there was no book_id extra. Only the latest popup is kept for onDestroy to dismiss.
        mShareView = new SharePopupView(this)
                .setTitle(mTitle)
                .setContent(mSummary)
                .setUrl("https://m.bookshare.example/#/college/book/" + mBookId)
                .setShareListener(mShareListener)
                .open();
    }

    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {

        @Override
        public void onStart() {}

        @Override
        public void onSuccessful() {
            showToast("分享成功");
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last popup opened, if any, and drops the reference to it.
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
    }
}
