package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.core.model.ImageOptions;

/**
 * Turns downloaded bytes into a bitmap for the given options; null when the bytes are no image.
 */
public interface Decoder {
    Bitmap decode(byte[] data, ImageOptions options);
}
