package com.braterix.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.io.File;

/**
 * Decoding, scaling and cutting of pictures, and the share images that put a QR code and the
 * user's invite code on a picture.
 */
public class BitmapUtils {

    /**
     * Decodes a picture file, null when there is none.
     */
    public static Bitmap getBitmapData(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes a picture file no wider than width, sampling large files down while decoding.
     */
    public static Bitmap getBitmapData(String path, float width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : getScaleBitmapData(bitmap, width);
    }

    /**
     * Scales a bitmap wider than width down to that width, keeping its proportions; a narrower
     * one comes back as it is. E.g. 2160x1440 to 1080 gives 1080x720.
     */
    public static Bitmap getScaleBitmapData(Bitmap bitmap, float width) {
        if (bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.round(bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, (int) width, Math.max(1, height), true);
    }

    public static Bitmap clip(Bitmap bitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * A copy with its corners rounded to the given radius in pixels, transparent outside them.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The activity's window as it shows now, null when it can't be drawn.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The screenshot with a white band below it: the invite code on the left, the QR code on the
     * right.
     */
    public static Bitmap addLiveBitmap(Context context, Bitmap shot, Bitmap qr, long userCode) {
        int margin = DisplayUtil.dip2px(context, 15);
        int band = qr.getHeight() + margin * 2;
        Bitmap poster = Bitmap.createBitmap(shot.getWidth(), shot.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(shot, 0, 0, null);
        canvas.drawBitmap(qr, shot.getWidth() - margin - qr.getWidth(), shot.getHeight() + margin, null);
        Paint paint = textPaint(context, 14);
        int line = shot.getHeight() + band / 2;
        canvas.drawText("长按识别二维码", margin, line - paint.getTextSize() / 2, paint);
        canvas.drawText("邀请码：" + userCode, margin, line + paint.getTextSize(), paint);
        return poster;
    }

    /**
     * The invitation picture: the QR code centred across bg with its top qrTop pixels above the
     * bottom edge, the invite code under it.
     */
    public static Bitmap userInvite(Context context, Bitmap bg, Bitmap qr, long userCode, int qrTop) {
        Bitmap poster = bg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(poster);
        int top = poster.getHeight() - qrTop;
        canvas.drawBitmap(qr, (poster.getWidth() - qr.getWidth()) / 2, top, null);
        Paint paint = textPaint(context, 14);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("邀请码：" + userCode, poster.getWidth() / 2, top + qr.getHeight() + paint.getTextSize() * 2, paint);
        return poster;
    }

    /**
     * The poster picture with the QR code in its bottom right corner.
     */
    public static Bitmap createPoster(Context context, Bitmap bg, Bitmap qr) {
        Bitmap poster = bg.copy(Bitmap.Config.ARGB_8888, true);
        int margin = DisplayUtil.dip2px(context, 15);
        new Canvas(poster).drawBitmap(qr, poster.getWidth() - margin - qr.getWidth(), poster.getHeight() - margin - qr.getHeight(), null);
        return poster;
    }

    private static Paint textPaint(Context context, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(sp * context.getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }
}
