package com.bytedance.sdk.component.image;

import java.util.concurrent.ExecutorService;

/**
 * Makes the executors that image work runs on.
 */
public interface ExecutorFactory {
    ExecutorService create();
}
