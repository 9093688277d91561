package com.garrilix.wifi.bean;

/** Exit request: true finishes the home screen, false shows the exit dialog. */
public class ExitAppEvent {
    private final boolean exit;

    public ExitAppEvent(boolean exit) {
        this.exit = exit;
    }

    public boolean isExit() {
        return exit;
    }
}
