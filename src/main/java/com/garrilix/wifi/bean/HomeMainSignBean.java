package com.garrilix.wifi.bean;

/** One day of the sign-in calendar. */
public class HomeMainSignBean {
    private boolean is_today;
    private int is_signed;

    public boolean isIs_today() {
        return is_today;
    }

    public int getIs_signed() {
        return is_signed;
    }
}
