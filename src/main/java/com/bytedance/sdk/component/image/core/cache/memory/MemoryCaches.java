/*
 * Builds a MemoryCache backed by android.util.LruCache whose size is counted in bytes, not
 * entries, because sizeOf reports each bitmap's byte count. With maxBytes at 8 MB, two 4 MB
 * bitmaps fill it and a third evicts the least recently used one.
 */
package com.bytedance.sdk.component.image.core.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.image.MemoryCache;

/**
 * The default memory cache: least recently used bitmaps go first once their bytes pass maxBytes.
 */
public final class MemoryCaches {

    public static MemoryCache create(int maxBytes) {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        return new MemoryCache() {
            @Override
            public Bitmap get(String key) {
                // A get counts as use and moves the entry to the most recent end.
                return cache.get(key);
            }

            @Override
            public void put(String key, Bitmap bitmap) {
                cache.put(key, bitmap);
            }
        };
    }
}
