package com.garrilix.thread;

/**
 * A unit of work handed to {@link TaskDispatcher}; callers write its run().
 */
public abstract class Task implements Runnable {
}
