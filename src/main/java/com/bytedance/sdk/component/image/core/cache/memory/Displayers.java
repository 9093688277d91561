package com.bytedance.sdk.component.image.core.cache.memory;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.Displayer;
import com.bytedance.sdk.component.image.MemoryCache;

/**
 * Displayers touch views on the main thread only: wrap hands each call over to it (at once when
 * already there). The default displayer keeps what it shows in a memory cache, so a later call with
 * a null bitmap shows the kept one for the key.
 */
public final class Displayers {

    public static Displayer create(int memoryCacheSize) {
        final MemoryCache cache = MemoryCaches.create(memoryCacheSize);
        return wrap(new Displayer() {
            @Override
            public void display(ImageView view, String key, Bitmap bitmap) {
                if (bitmap == null) {
                    bitmap = cache.get(key);
                } else {
                    cache.put(key, bitmap);
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    public static Displayer wrap(final Displayer displayer) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Displayer() {
            @Override
            public void display(final ImageView view, final String key, final Bitmap bitmap) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    displayer.display(view, key, bitmap);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        displayer.display(view, key, bitmap);
                    }
                });
            }
        };
    }
}
