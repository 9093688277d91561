/*
 * Immutable value whose four charging-gold figures are set once in the constructor: the count, the
 * added gold, the maximum and a full flag.
 */
package com.garrilix.wifi.bean;

/** Charging gold state posted by PollingService every tick. */
public class PowerGoldEvent {
    private final double powerGoldCount;
    private final double addGold;
    private final double powerMaxGold;
    private final boolean full;

    public PowerGoldEvent(double powerGoldCount, double addGold, double powerMaxGold, boolean full) {
        this.powerGoldCount = powerGoldCount;
        this.addGold = addGold;
        this.powerMaxGold = powerMaxGold;
        this.full = full;
    }
}
