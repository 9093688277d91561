/*
 * Reports an error either with a numeric code or as a message alone.
 */
package com.garrilix.wifi.listener;

public interface ErrorTextListener {
    void onErrorWithCode(int errorCode, String errorMessage);
    void onErrorMessage(String errorMessage);

}
