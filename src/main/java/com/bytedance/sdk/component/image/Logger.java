package com.bytedance.sdk.component.image;

/**
 * Receives the image component's log lines (see ImageLogger).
 */
public interface Logger {
    void debug(String msg);

    void info(String msg);

    void error(String msg, String msg2);

    void warn(String msg, String msg2);
}
