/*
 * Plays gift animations one at a time in a single SVGAImageView, taking them from a queue of gift
 * messages. addData queues a gift, or first sends it through addImgData when its SVGA has image
 * slots; addImgData loads circular avatars on an io thread and queues the gift only after all of
 * them have loaded. startAnimation pops the next gift, decodes its asset file and plays it once.
 * The finish, error and exception paths clear mExecuteGiftAnimation and call startAnimation again,
 * so the queue drains in order. clear empties the queue and cancels the newest avatar load.
 */
package com.android.braterix.view.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgGift;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftSvgaManager {

    private Context mContext;
    private SVGAImageView mSvgaView;
    private Disposable mDisposable;

    /**
     * True from the moment a decode starts until its animation finishes or fails; it keeps a
     * second gift from starting over the first.
     */
    private boolean mExecuteGiftAnimation = false;

    /**
     * Gifts ready to play, each with any avatar bitmaps already attached.
     */
    private LinkedBlockingQueue<SvgaFrom> mGiftDataList = new LinkedBlockingQueue<>();

    private final int GET_SVGA_GIFT = 0x01;

    public GiftSvgaManager(Context context, SVGAImageView svgaImageView) {
        mContext = context;
        mSvgaView = svgaImageView;
        init();
    }

    private void init() {
        try {
            mSvgaView.setFillMode(SVGAImageView.FillMode.Clear);
            mSvgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                // Runs after the single loop set in startAnimation. Hiding the view and clearing
                // the flag before calling startAnimation chains the next queued gift.
                @Override
                public void onFinished() {
                    mSvgaView.setVisibility(View.GONE);
                    mExecuteGiftAnimation = false;
                    startAnimation();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void addData(Messages<Object> data) {
        if (mGiftDataList == null) return;
        if (data == null) return;
        // data.data must be a MsgGift, or the cast throws. A gift with any type 1 dynamic entity
        // is handed whole to addImgData and is not queued here.
        MsgGift model = (MsgGift) data.data;
        if (model.svga == null) return;
        if (model.svga.dynamicEntity != null && model.svga.dynamicEntity.size() > 0) {
            for (MsgGift.DynamicEntity entity : model.svga.dynamicEntity) {
                if (entity.type == 1) {
                    addImgData(data);
                    return;
                }
            }
        }
        mGiftDataList.add(new SvgaFrom(data));
        if (!mExecuteGiftAnimation) {
            // Posting with zero delay runs startAnimation later on the handler's thread instead of
            // inside this call.
            handler.sendEmptyMessageDelayed(GET_SVGA_GIFT, 0);
        }
    }

    /**
     * 如果队列中没有礼物,直接开始动画
     */
    public void startDataAnimation(Messages<Object> data) {
        // Unlike addData, this drops the gift instead of queueing it when an animation is running
        // or the queue is non-empty. Gifts still loading avatars in addImgData are not in the
        // queue yet and do not block it.
        if (mExecuteGiftAnimation) return;
        if (mGiftDataList == null) return;
        if (data == null) return;
        if (mGiftDataList.size() > 0) return;
        MsgGift model = (MsgGift) data.data;
        if (model.svga == null) return;
        if (model.svga.dynamicEntity != null && model.svga.dynamicEntity.size() > 0) {
            for (MsgGift.DynamicEntity entity : model.svga.dynamicEntity) {
                if (entity.type == 1) {
                    addImgData(data);
                    return;
                }
            }
        }
        mGiftDataList.add(new SvgaFrom(data));
        if (!mExecuteGiftAnimation) {
            handler.sendEmptyMessageDelayed(GET_SVGA_GIFT, 0);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager. That
     * thread should be the main thread, since startAnimation touches the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SVGA_GIFT:
                    startAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    private void startAnimation() {
        if (mExecuteGiftAnimation) return;
        if (mGiftDataList.isEmpty()) return;
        SvgaFrom data = mGiftDataList.poll();
        if (data == null) return;
        MsgGift model = (MsgGift) data.getData().data;

        // A gift without an SVGA file name is skipped by recursing. Each call polls one entry, so
        // the recursion stops when the queue is empty.
        if (model.svga == null || TextUtils.isEmpty(model.svga.fileName)) {
            startAnimation();
            return;
        }

        // Set before the asynchronous decode so that handler messages arriving meanwhile return at
        // the first check.
        mExecuteGiftAnimation = true;
        mSvgaView.setLoops(1);
        try {
            SVGAParser parser = new SVGAParser(mContext);
            // fileName names an asset file, and the parse result arrives in one of the two
            // callbacks below.
            parser.decodeFromAssets(model.svga.fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    mSvgaView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable;
                    if (model.svga.dynamicEntity != null && model.svga.dynamicEntity.size() > 0) {
                        SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                        for (MsgGift.DynamicEntity entity : model.svga.dynamicEntity) {
                            // Image slots take the bitmap loaded for the same key in addImgData,
                            // and a missing bitmap means no image is set for that key. Other types
                            // draw entity.content as centred white text 10 dp in size.
                            if (entity.type == 1) {
                                Bitmap bitmap = data.getBitmap(entity.key);
                                if (bitmap != null) {
                                    svgaDynamicEntity.setDynamicImage(bitmap, entity.key);
                                }
                            } else {
                                TextPaint paint = new TextPaint();
                                paint.setTextSize(DisplayUtil.dip2px(mContext, 10.0F));
                                paint.setColor(Color.WHITE);
                                paint.setTextAlign(Paint.Align.CENTER);
                                svgaDynamicEntity.setDynamicText(entity.content, paint, entity.key);
                            }
                        }
                        drawable = new SVGADrawable(svgaVideoEntity, svgaDynamicEntity);
                    } else {
                        drawable = new SVGADrawable(svgaVideoEntity);
                    }
                    mSvgaView.setImageDrawable(drawable);
                    mSvgaView.startAnimation();
                }

                @Override
                public void onError() {
                    mSvgaView.setVisibility(View.GONE);
                    mExecuteGiftAnimation = false;
                    startAnimation();
                }
            }, null);
        } catch (Exception e) {
            // Any exception is sent to crash reporting and then handled like a decode error, so
            // one bad gift does not stall the queue.
            CrashReport.postCatchedException(e);
            mSvgaView.setVisibility(View.GONE);
            mExecuteGiftAnimation = false;
            startAnimation();
        }
    }

    private Observable<ImgModel> getImgData(String key, String url) {
        // The work is deferred: the blocking Glide get() runs only when subscribed, on the io
        // scheduler set in addImgData. The bitmap is loaded at original size, circle-cropped, with
        // DiskCacheStrategy.ALL.
        return Observable.fromCallable(new Callable<ImgModel>() {
            @Override
            public ImgModel call() throws Exception {
                ImgModel model = new ImgModel(key, url);
                model.setBitmap(Glide.with(mContext).asBitmap().load(url)
                        .placeholder(R.mipmap.grey_circle)
                        .transform(new GlideCircleTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                return model;
            }
        });
    }

    /**
     * Pairs a queued gift message with its avatar bitmaps, keyed by dynamic-entity key.
     */
    private class SvgaFrom {

        private Messages<Object> mData;

        private HashMap<String , Bitmap> mImgBitmap;

        public SvgaFrom(Messages<Object> data) {
            mData = data;
            mImgBitmap = new HashMap<>();
        }

        public void addBitmap (String key ,Bitmap bitmap) {
            mImgBitmap.put(key,bitmap);
        }

        public Messages<Object> getData() {
            return mData;
        }

        public Bitmap getBitmap (String key) {
            return mImgBitmap.get(key);
        }
    }


    /**
     * Carries the key with the loaded bitmap through the merged stream so that onNext knows which
     * slot the bitmap fills.
     */
    private class ImgModel {

        public String key;
        public String url;
        private Bitmap bitmap;

        public ImgModel(String key, String url) {
            this.key = key;
            this.url = url;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

    }

    private void addImgData(Messages<Object> data) {
        final MsgGift model = (MsgGift) data.data;
        List<Observable<ImgModel>> list = new ArrayList<>();
        for (MsgGift.DynamicEntity item : model.svga.dynamicEntity) {
            if (item.type == 1) {
                // Every image slot loads the seller's head image, with the URL built from
                // ApiConfig.IMG_URL, a slash, then the path from ImageUrlUtils.
                list.add(getImgData(item.key, ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.seller.headImg)));
            }
        }
        if (list.size() > 0) {
            final SvgaFrom svgaFrom = new SvgaFrom(data);
            // The merged loads deliver on the main thread, where the queue and the handler are
            // used.
            Observable.merge(list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ImgModel>() {
                        private Disposable mOwnDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mOwnDisposable = d;
                            // mDisposable keeps only the newest load. Each observer clears it only
                            // if it still refers to its own subscription, so an older load
                            // finishing does not drop the handle that clear needs to cancel a
                            // newer one.
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(ImgModel item) {
                            svgaFrom.addBitmap(item.key,item.getBitmap());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When any load fails, the gift is never queued and no animation is
                            // started for it.
                            if (mDisposable == mOwnDisposable && mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The gift is queued only once every avatar has arrived.
                            mGiftDataList.add(svgaFrom);

                            if (!mExecuteGiftAnimation) {
                                handler.sendEmptyMessageDelayed(GET_SVGA_GIFT, 0);
                            }
                            if (mDisposable == mOwnDisposable && mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                        }
                    });
        }
    }

    public void clear() {
        // Only the newest avatar load is cancelled. A playing animation continues, and its
        // onFinished then finds the queue empty.
        if (mGiftDataList != null) {
            mGiftDataList.clear();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
