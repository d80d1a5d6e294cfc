/*
 * launch() runs the loaded files through compress() one by one on a new thread, in load order,
 * posting onStart before each file and its result after it to the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image compressor: on a background thread each loaded image larger than
 * ignoreBy KB that the filter accepts is scaled down by powers of two until its long side is at
 * most MAX_SIDE px and written as a JPEG in the cache folder; smaller, filtered or undecodable
 * images are handed back as they are, or reported to onError when they can't be read. The listener
 * is called on the main thread: onStart, then onSuccess (or onError) for each image.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<File> mFiles = new ArrayList<>();
    private int mIgnoreBy = 100;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFiles.add(file);
        return this;
    }

    public Luban load(String path) {
        return load(new File(path));
    }

    public Luban ignoreBy(int size) {
        mIgnoreBy = size;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final File file : mFiles) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onStart();
                        }
                    });
                    File result;
                    Throwable error = null;
                    try {
                        result = compress(file);
                    } catch (IOException e) {
                        result = null;
                        error = e;
                    }
                    final File done = result;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener == null) return;
                            if (failure != null) mListener.onError(failure);
                            else mListener.onSuccess(done);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file) throws IOException {
        if (!file.isFile()) throw new IOException("No image at " + file);
        if (file.length() <= mIgnoreBy * 1024L
                || (mPredicate != null && !mPredicate.apply(file.getAbsolutePath()))) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) return file;
        int sample = 1;
        while (side / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return file;
        File folder = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Can't make " + folder);
        File out = new File(folder, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
