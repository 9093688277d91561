package com.bytedance.sdk.component.image.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default executor: a fixed pool of one thread per processor, at least two.
 */
public final class DefaultExecutors {

    public static ExecutorService create() {
        return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }
}
