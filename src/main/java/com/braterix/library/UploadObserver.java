package com.braterix.library;

import com.braterix.library.error.ApiException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Receives one upload: its result, its failure (also an error envelope, as ObjectLoader makes it),
 * and its progress in percent on the main thread, told by UploadRequestBody as the file goes out.
 */
public abstract class UploadObserver<T> implements Observer<T> {

    private int mProgress = -1;

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);

    // Called on the network thread for each block written
    void onProgressChange(long bytesWritten, long contentLength) {
        int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
        if (progress != mProgress) {
            mProgress = progress;
            AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress(progress));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onUpLoadSuccess(ObjectLoader.checkStatus(t));
        } catch (ApiException e) {
            onUpLoadFail(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }
}
