/*
 * Builds QR bitmaps as Observables. The sized overload encodes the text with ZXing into a bit
 * matrix and paints it pixel by pixel; the context overload picks a square size from the screen
 * width. Work runs only on subscription, on the computation scheduler, and the bitmap is delivered
 * on the main thread.
 */
package com.talvira.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Draws a text as a QR code bitmap, off the main thread.
 */
public class QRCodeEncoder {

    /** A square of half the screen's width. */
    public static Observable<Bitmap> encoder(Context context, String text) {
        // Integer division halves the width: a screen 1080 px wide gives a 540 x 540 code.
        int size = DisplayUtil.getDisplayMetrics(context).widthPixels / 2;
        return encoder(text, size, size);
    }

    public static Observable<Bitmap> encoder(final String text, final int width, final int height) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws WriterException {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // MARGIN 1 keeps a quiet zone one module wide; UTF-8 lets non-ASCII text encode.
                hints.put(EncodeHintType.MARGIN, 1);
                // A WriterException thrown here reaches the subscriber's onError.
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixels are stored row by row at index y * width + x, the layout
                        // createBitmap expects.
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }
}
