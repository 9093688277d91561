/*
 * Keeps one shared instance, set by init, and builds the loading pipeline's parts lazily:
 * executor, memory cache, decoder, displayer, downloader and executor factory. Each getter fills
 * its field on first call through a matching create method. That method returns the object
 * supplied by ImageConfig when there is one, and otherwise builds a default, sized from ScreenInfo
 * where a size is needed. The default downloader takes its executor from getExecutor, so it shares
 * the factory's executor. init must run before getInstance can return an instance.
 */
package com.bytedance.sdk.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.core.cache.disk.CachedDownloader;
import com.bytedance.sdk.component.image.core.cache.memory.Displayers;
import com.bytedance.sdk.component.image.core.cache.memory.MemoryCaches;
import com.bytedance.sdk.component.image.core.model.ImageOptions;
import com.bytedance.sdk.component.image.decoder.DefaultDecoder;
import com.bytedance.sdk.component.image.executor.DefaultExecutorFactory;
import com.bytedance.sdk.component.image.executor.DefaultExecutors;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageFactory {
    public ExecutorService executor;
    public MemoryCache memoryCache;
    public Decoder decoder;
    public Displayer displayer;
    public Downloader downloader;
    public ExecutorFactory executorFactory;
    public final ImageConfig config;
    public ScreenInfo screenInfo;
    public static volatile ImageFactory instance;
    /**
     * Concurrent map from string keys to lists of requests, handed out as is by
     * getPendingRequests.
     */
    public Map<String, List<ImageRequest>> pendingRequests = new ConcurrentHashMap<>();

    public ImageFactory(Context context, ImageConfig config) {
        Preconditions.checkNotNull(config);
        this.config = config;
        // Screen info from the config wins; the context is only used to build one when the config
        // has none.
        this.screenInfo = config.getScreenInfo();
        if (screenInfo == null) {
            screenInfo = ScreenInfo.create(context);
        }
    }

    public static ImageFactory getInstance() {
        ImageFactory factory = instance;
        Preconditions.requireNonNull(factory, "ImageFactory was not initialized!");
        return factory;
    }

    public static synchronized void init(Context context, ImageConfig config) {
        // Each call replaces the instance, so components cached by an earlier instance are not
        // carried over.
        instance = new ImageFactory(context, config);
        ImageLogger.setLogger(config.getLogger());
    }

    public final MemoryCache createMemoryCache() {
        MemoryCache cache = config.getMemoryCache();
        if (cache != null) {
            return cache;
        }
        // Default cache size comes from screen info, the same value the default displayer uses.
        return MemoryCaches.create(screenInfo.getMemoryCacheSize());
    }


    public Map<String, List<ImageRequest>> getPendingRequests() {
        return pendingRequests;
    }


    /**
     * Null scale type or bitmap config falls back to the ImageOptions defaults, while width and
     * height pass through unchanged.
     */
    public ImageOptions buildOptions(ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        if (scaleType == null) {
            scaleType = ImageOptions.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config bitmapConfig = request.getBitmapConfig();
        if (bitmapConfig == null) {
            bitmapConfig = ImageOptions.DEFAULT_BITMAP_CONFIG;
        }
        return new ImageOptions(request.getWidth(), request.getHeight(), scaleType, bitmapConfig);
    }

    public Displayer getDisplayer() {
        if (displayer == null) {
            displayer = createDisplayer();
        }
        return displayer;
    }

    public final Downloader createDownloader() {
        Downloader downloader = config.getDownloader();
        if (downloader != null) {
            return downloader;
        }
        // Default downloader uses the disk cache size and directory from screen info, and calling
        // getExecutor here builds the shared executor if it does not exist yet.
        return new CachedDownloader(
                screenInfo.getDiskCacheSize(),
                screenInfo.getDiskCacheDir(),
                getExecutor()
        );
    }

    public Downloader getDownloader() {
        if (downloader == null) {
            this.downloader = createDownloader();
        }
        return downloader;
    }

    public final ExecutorFactory createExecutorFactory() {
        ExecutorFactory executorFactory = config.getExecutorFactory();
        return executorFactory != null ? executorFactory : DefaultExecutorFactory.create();
    }

    public final Decoder createDecoder() {
        Decoder decoder = config.getDecoder();
        return decoder != null ? decoder : DefaultDecoder.create();
    }

    public final Displayer createDisplayer() {
        Displayer displayer = config.getDisplayer();
        if (displayer != null) {
            // Unlike the other create methods, a configured displayer is wrapped by
            // Displayers.wrap instead of being returned directly.
            return Displayers.wrap(displayer);
        }
        return Displayers.create(screenInfo.getMemoryCacheSize());
    }

    public Decoder getDecoder() {
        if (decoder == null) {
            decoder = createDecoder();
        }
        return decoder;
    }

    public MemoryCache getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        return memoryCache;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    public ExecutorFactory getExecutorFactory() {
        if (executorFactory == null) {
            executorFactory = createExecutorFactory();
        }
        return executorFactory;
    }

    public final ExecutorService createExecutor() {
        ExecutorService executor = config.getExecutor();
        return executor != null ? executor : DefaultExecutors.create();
    }
}
