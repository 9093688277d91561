package com.bytedance.sdk.component.image.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.sdk.component.image.Decoder;
import com.bytedance.sdk.component.image.core.model.ImageOptions;

/**
 * The default decoder: decodes in the options' bitmap config, halving the size while the image stays
 * at least as large as the wanted width and height (when both are set).
 */
public final class DefaultDecoder {

    public static Decoder create() {
        return new Decoder() {
            @Override
            public Bitmap decode(byte[] data, ImageOptions options) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                if (options.width > 0 && options.height > 0) {
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    int sample = 1;
                    while (opts.outWidth / (sample * 2) >= options.width
                            && opts.outHeight / (sample * 2) >= options.height) {
                        sample *= 2;
                    }
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = sample;
                }
                opts.inPreferredConfig = options.bitmapConfig;
                return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            }
        };
    }
}
