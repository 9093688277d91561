/*
 * Static logging facade that forwards each message to the Logger set by setLogger, which
 * ImageFactory.init fills from the config; until one is set, every call does nothing.
 */
package com.bytedance.sdk.component.image;

public class ImageLogger {
    public static Logger logger;

    public static void setLogger(Logger log) {
        logger = log;
    }

    public static void debug(String msg) {
        // Reading the field once into a local means a concurrent setLogger(null) between the null
        // check and the call cannot cause a null dereference.
        Logger log = logger;
        if (log != null) {
            log.debug(msg);
        }
    }

    public static void info(String msg) {
        Logger log = logger;
        if (log != null) {
            log.info(msg);
        }
    }

    public static void error(String msg, String msg2) {
        Logger log = logger;
        if (log != null) {
            log.error(msg, msg2);
        }
    }

    public static void warn(String msg, String msg2) {
        Logger log = logger;
        if (log != null) {
            log.warn(msg, msg2);
        }
    }
}
