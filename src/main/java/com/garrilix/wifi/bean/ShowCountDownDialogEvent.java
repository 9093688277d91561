/*
 * Immutable request holding a show flag, the remaining time and a type string;
 * CountDownDialogFragment.show takes the same residue time and type and counts the time down in
 * seconds.
 */
package com.garrilix.wifi.bean;

/** Asks the home tab for the countdown dialog. */
public class ShowCountDownDialogEvent {
    private final boolean show;
    private final long residueTime;
    private final String type;

    public ShowCountDownDialogEvent(boolean show, long residueTime, String type) {
        this.show = show;
        this.residueTime = residueTime;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public long getResidueTime() {
        return residueTime;
    }

    public String getType() {
        return type;
    }
}
