package com.garrilix.thread;

/**
 * A runnable handed to {@link ThreadUtils} for the main thread; callers write its run().
 */
public abstract class SafeRunnable implements Runnable {
}
