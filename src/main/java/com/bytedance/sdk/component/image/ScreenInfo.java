package com.bytedance.sdk.component.image;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Cache sizes and place derived once from the device: the memory cache holds three screens of
 * ARGB_8888 pixels, the disk cache 50 MB under the app's cache dir.
 */
public class ScreenInfo {
    public static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private final int memoryCacheSize;
    private final long diskCacheSize;
    private final File diskCacheDir;

    public ScreenInfo(int memoryCacheSize, long diskCacheSize, File diskCacheDir) {
        this.memoryCacheSize = memoryCacheSize;
        this.diskCacheSize = diskCacheSize;
        this.diskCacheDir = diskCacheDir;
    }

    public static ScreenInfo create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenBytes = metrics.widthPixels * metrics.heightPixels * 4;
        return new ScreenInfo(screenBytes * 3, DISK_CACHE_SIZE, new File(context.getCacheDir(), "image"));
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public long getDiskCacheSize() {
        return diskCacheSize;
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }
}
