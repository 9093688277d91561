package com.garrilix.wifi.bean;

/** Task list of the home screen; its list entries are rows. */
public class HomeTask {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
