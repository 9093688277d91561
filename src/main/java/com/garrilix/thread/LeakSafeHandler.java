package com.garrilix.thread;

/**
 * The same handler as {@link CallbackHandler}, under the callback name its users implement.
 */
public class LeakSafeHandler extends CallbackHandler {

    public interface MessageCallback extends CallbackHandler.Callback {
    }

    public LeakSafeHandler(MessageCallback callback) {
        super(callback);
    }
}
