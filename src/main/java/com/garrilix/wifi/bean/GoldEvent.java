/*
 * Immutable event describing where gold was earned: a show flag, a position code from the
 * constants below, and five strings naming type, action, SDK type, task id and package name, all
 * fixed in the constructor.
 */
package com.garrilix.wifi.bean;

/** Gold earned somewhere in the app, with the position that earned it. */
public class GoldEvent {
    /**
     * Position codes 1 to 8, one per screen area; position is meant to hold one of them, though
     * the constructor accepts any int.
     */
    public static final int POSITION_HOME = 1;
    public static final int POSITION_CHARGE_BOX = 2;
    public static final int POSITION_HOME_HEADER_TASK_RIGHT_TOP = 3;
    public static final int POSITION_HOME_FLOW = 4;
    public static final int POSITION_WITH_DRAW = 5;
    public static final int POSITION_WITH_DRAW_LOCK = 6;
    public static final int POSITION_WITH_DRAW_ATM = 7;
    public static final int POSITION_HOME_VIDEO_TASK = 8;

    private final boolean show;
    private final int position;
    private final String type;
    private final String action;
    private final String sdkType;
    private final String taskId;
    /**
     * Each of these strings is stored as passed, null included.
     */
    private final String pkgName;

    public GoldEvent(boolean show, int position, String type, String action, String sdkType, String taskId, String pkgName) {
        this.show = show;
        this.position = position;
        this.type = type;
        this.action = action;
        this.sdkType = sdkType;
        this.taskId = taskId;
        this.pkgName = pkgName;
    }

    public boolean isShow() {
        return show;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
