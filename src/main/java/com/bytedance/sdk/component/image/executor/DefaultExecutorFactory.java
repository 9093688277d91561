package com.bytedance.sdk.component.image.executor;

import com.bytedance.sdk.component.image.ExecutorFactory;

import java.util.concurrent.ExecutorService;

/**
 * The default executor factory: each executor it makes is a DefaultExecutors one.
 */
public final class DefaultExecutorFactory {

    public static ExecutorFactory create() {
        return new ExecutorFactory() {
            @Override
            public ExecutorService create() {
                return DefaultExecutors.create();
            }
        };
    }
}
