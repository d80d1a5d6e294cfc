package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the scanner library's picture decoder. Reading the printed text of an identity card
 * (OCR) is not rebuilt; what it reads for real, with zxing, is a QR code in the picture that holds
 * the card's fields as JSON: with a "cardNumber" it is the front (type 1), with a "validPeriod" the
 * back (type 2). A picture without such a code gives null.
 */
public class ScannerUtils {

    public static Result decodeIdCard(Context context, Bitmap bitmap) {
        Result result = decode(bitmap);
        return result == null || result.type == 0 ? null : result;
    }

    /**
     * The QR code in the picture: type 1 or 2 for a card's fields as above, 0 for any other text;
     * null without a code.
     */
    static Result decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text;
        try {
            text = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
        Result result = new Result();
        try {
            JSONObject fields = new JSONObject(text);
            if (fields.has("cardNumber")) {
                result.type = 1;
            } else if (fields.has("validPeriod")) {
                result.type = 2;
            }
        } catch (JSONException e) {
            // not a card's fields: a plain code
        }
        result.data = text;
        return result;
    }
}
