/*
 * Null checks that return the value they were given, so a check can sit inside an assignment or
 * argument; only requireNonNull puts a message on the exception.
 */
package com.bytedance.sdk.component.image;

/**
 * Argument checks: a null value throws NullPointerException.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
