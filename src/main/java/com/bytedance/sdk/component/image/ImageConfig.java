/*
 * Holds the parts an image loader may be given: screen-derived sizes, a logger, a memory cache, a
 * decoder, a displayer, a downloader, and either a ready executor or a factory that makes
 * executors. The fields are public and each getter returns its field as it is, so a field left
 * unset reads back as null.
 */
package com.bytedance.sdk.component.image;

import java.util.concurrent.ExecutorService;

/**
 * The parts ImageFactory is given. Each one left null is built by ImageFactory on first use.
 */
public class ImageConfig {
    public ScreenInfo screenInfo;
    public Logger logger;
    public MemoryCache memoryCache;
    public Decoder decoder;
    public Displayer displayer;
    public Downloader downloader;
    /**
     * A ready executor; executorFactory below is the other way to supply one.
     */
    public ExecutorService executor;
    public ExecutorFactory executorFactory;

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public Logger getLogger() {
        return logger;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorFactory getExecutorFactory() {
        return executorFactory;
    }
}
