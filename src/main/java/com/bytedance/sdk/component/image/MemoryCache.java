package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

/**
 * Decoded bitmaps kept in memory by key.
 */
public interface MemoryCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);
}
