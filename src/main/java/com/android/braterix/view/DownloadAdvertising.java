/*
 * Keeps one locally cached advertising image in step with the ad the server supplies. The
 * constructor loads the saved AdvertisingInfo record. download() compares that record with the
 * given AdModel and then either wipes the cache, does nothing, or fetches the image with OkHttp.
 * On a successful response the bitmap is written to a new JPEG in app-specific external storage,
 * the record is updated and persisted, and only then is the previous image file removed.
 */
package com.android.braterix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.AppModel;
import com.braterix.library.model.home.AdvertisingInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadAdvertising {
    private Context mContext;
    private AppModel.AdModel mModel;
    private AdvertisingInfo mInfo;

    public DownloadAdvertising(Context context, AppModel.AdModel model) {
        this.mContext = context;
        this.mModel = model;
        // This may be null when no ad has been saved yet; download() and saveBitmap both branch on
        // that.
        this.mInfo = UserInfoUtils.getAdvertisingInfo();
    }

    public void download() {
        //如果广告为空，删除本地广告
        if (mModel == null) {
            if (mInfo != null) {
                File file = new File(mInfo.filePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                UserInfoUtils.saveAdvertisingInfo("");
            }
            return;
        }
        //如果第一次加载，或者广告id变了，需要重新下载
        if (mInfo == null || mInfo.adId != mModel.adId) {
            // If the id is the same, the cached image is kept and no request is made.
            downloadAdImg();
        }
    }

    /**
     * 下载广告
     */
    private void downloadAdImg() {
        Request request = new Request.Builder()
                .url(ApiConfig.IMG_URL + "/" + mModel.img)
                .build();
        // enqueue runs the call asynchronously, so onResponse and the file writing in saveBitmap
        // happen on an OkHttp worker thread, not on the caller's thread. A failed request leaves
        // the current cache as it was.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 response is decoded. If the body does not decode, the bitmap is null
                // and nothing is saved. The body is closed either way.
                try (ResponseBody body = response.body()) {
                    if (response.code() == 200) {
                        Bitmap image = BitmapFactory.decodeStream(body.byteStream());
                        saveBitmap(image);
                    }
                }
            }
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File oldFile = null;
        if (mInfo == null) {
            mInfo = new AdvertisingInfo();
        } else {
            oldFile = new File(mInfo.filePath);
        }
        // A fresh name for each download lets the old file stay in place until the new record has
        // been saved.
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        File parent = getImageDir("app_advertising");
        // getImageDir returns null when external storage is unavailable or the folder can't be
        // created; the downloaded image is then dropped.
        if (parent == null) {
            return;
        }
        String filePath = parent.getAbsolutePath() + "/" + fileName;

        File file = saveBitmapFile(filePath, bitmap);
        if (file == null) {
            return;
        }

        mInfo.adId = mModel.adId;
        mInfo.url = mModel.url;
        mInfo.imgUrl = mModel.img;
        mInfo.filePath = filePath;
        mInfo.title = mModel.title;

        // The old image is deleted only after the new record is persisted; if saving fails, the
        // old file remains on disk.
        if (UserInfoUtils.saveAdvertisingInfo(mInfo)) {
            if (oldFile != null && oldFile.isFile() && oldFile.exists()) {
                oldFile.delete();
            }
        }
    }

    private File saveBitmapFile(String filePath, Bitmap bitmap) {
        File file = new File(filePath);// 将要保存图片的路径
        if (bitmap != null) {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // Quality 100 is the highest JPEG setting. If compress returns false or an
                // IOException is thrown, execution falls through to delete the partly written file
                // and return null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    bos.flush();
                    return file;
                }
            } catch (IOException e) {
            }
            file.delete();
        }
        return null;
    }

    private File getImageDir(String name) {
        File external = mContext.getExternalFilesDir(null);
        if (external != null) {
            File file = new File(external, name);
            // mkdirs returns false when the folder already exists, so the existence and directory
            // checks accept a folder made earlier.
            if (file.mkdirs() || (file.exists() && file.isDirectory())) {
                return file;
            }
        }
        return null;
    }

}
