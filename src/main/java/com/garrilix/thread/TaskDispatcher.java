package com.garrilix.thread;

/**
 * Runs a {@link Task} on the main thread, at once (next loop turn) or after a delay. Callers on
 * other threads (timers) use it to touch views.
 */
public final class TaskDispatcher {

    private TaskDispatcher() {
    }

    public static void post(Task task) {
        ThreadUtils.postDelayed(task, 0);
    }

    public static void postDelayed(Task task, long delayMillis) {
        ThreadUtils.postDelayed(task, delayMillis);
    }
}
