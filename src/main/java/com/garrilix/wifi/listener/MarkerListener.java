/*
 * Declares no methods; implementing it adds only the type.
 */
package com.garrilix.wifi.listener;

public interface MarkerListener {
}
