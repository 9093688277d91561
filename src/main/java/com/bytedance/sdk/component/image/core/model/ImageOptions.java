package com.bytedance.sdk.component.image.core.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How one image is decoded and shown: target size (0 keeps the image's own), scale type, config.
 */
public class ImageOptions {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER;
    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config bitmapConfig;

    public ImageOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config bitmapConfig) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.bitmapConfig = bitmapConfig;
    }
}
