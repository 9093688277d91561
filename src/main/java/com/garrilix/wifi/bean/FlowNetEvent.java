/*
 * Immutable snapshot of the flow gold state: the accumulated reward gold, the flow count, the gold
 * just added, the cap and whether it is full, all set once in the constructor and read through
 * getters.
 */
package com.garrilix.wifi.bean;

/** Flow gold state posted by PollingService every tick. */
public class FlowNetEvent {
    private final double flowRewardGoldCount;
    /**
     * A long count, unlike the double gold amounts.
     */
    private final long flowNetCount;
    private final double addGold;
    private final double flowMaxGold;
    /**
     * Set by the sender; nothing here compares the gold with the cap.
     */
    private final boolean full;

    public FlowNetEvent(double flowRewardGoldCount, long flowNetCount, double addGold, double flowMaxGold, boolean full) {
        this.flowRewardGoldCount = flowRewardGoldCount;
        this.flowNetCount = flowNetCount;
        this.addGold = addGold;
        this.flowMaxGold = flowMaxGold;
        this.full = full;
    }

    public double getFlowRewardGoldCount() {
        return flowRewardGoldCount;
    }

    public long getFlowNetCount() {
        return flowNetCount;
    }

    public double getAddGold() {
        return addGold;
    }

    public boolean isFull() {
        return full;
    }
}
