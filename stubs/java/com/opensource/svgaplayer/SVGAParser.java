package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the animation player's parser. The player is a renderer and is not rebuilt: the
 * asset is read through on a background thread (a missing or unreadable one is onError) but not
 * decoded, and each movie plays for PLAY_MILLIS. The result comes on the main thread.
 */
public class SVGAParser {
    private static final long PLAY_MILLIS = 2000;
    private final Context mContext;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback, Object playCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean read;
                try (InputStream stream = mContext.getAssets().open(name)) {
                    byte[] buffer = new byte[8192];
                    while (stream.read(buffer) != -1) {
                        // read through, so that a broken file fails here
                    }
                    read = true;
                } catch (IOException e) {
                    read = false;
                }
                final boolean ok = read;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) callback.onComplete(new SVGAVideoEntity(PLAY_MILLIS));
                        else callback.onError();
                    }
                });
            }
        }).start();
    }
}
