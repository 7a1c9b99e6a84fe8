/*
 * Encodes text with ZXing's QRCodeWriter into a BitMatrix of the requested size, copies it pixel
 * by pixel into an ARGB bitmap, and optionally draws a logo over the centre.
 */
package com.caltano.mapstreet.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** Draws QR codes with ZXing. */
public class QrCodeUtils {

    /**
     * A black-on-white QR code of text, width x height pixels, with logo (when given) in its
     * middle fifth; null when the text can't be encoded.
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module instead of ZXing's default lets the code fill more of the
        // bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major layout: with width 200, pixel (3, 2) is at index 2*200+3 = 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap made from a pixel array is immutable, and Canvas needs a mutable copy.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // For a 500×500 code this is the square 200..300 on each axis; the logo is scaled into
            // it.
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5), null);
        }
        return bitmap;
    }
}
