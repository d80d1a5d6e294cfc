/*
 * Draws QR codes into black-and-white bitmaps, optionally with a logo in the middle, and reads the
 * text of a QR code from a bitmap, both with ZXing. The two public creators go through one private
 * encoder, passing different error correction levels, and decoding works on its own.
 */
package com.android.braterix.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具：生成二维码图片（可在中间加 logo），识别图片中的二维码
 */
public class QrCodeUtil {

    /**
     * A square QR image of the text, size pixels a side; null for an empty text.
     */
    public static Bitmap createQRCode(String content, int size) {
        // The lowest correction level, since nothing covers this code.
        return createQRCode(content, size, ErrorCorrectionLevel.L);
    }

    /**
     * As createQRCode, with the logo drawn over the middle fifth; the highest error correction
     * keeps the code readable under it.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        Bitmap bitmap = createQRCode(content, size, ErrorCorrectionLevel.H);
        if (bitmap != null && logo != null) {
            // For a 500 px code the logo box is 100 px square from 200 to 300 on both axes, the
            // code being square; the logo is scaled to fill that box.
            int logoSize = bitmap.getWidth() / 5;
            int left = (bitmap.getWidth() - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    private static Bitmap createQRCode(String content, int size, ErrorCorrectionLevel level) {
        // Empty text or a non-positive size gives null rather than an exception.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A quiet border one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Text the encoder cannot fit in a QR code gives null.
            return null;
        }
        // The writer may return a matrix larger than requested when the code needs more modules,
        // so the bitmap takes its size from the matrix.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: pixel (x, y) sits at y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The text of the QR code in the picture, or null when it holds none.
     */
    public static String scanFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // ARGB ints, the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching the picture for a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
