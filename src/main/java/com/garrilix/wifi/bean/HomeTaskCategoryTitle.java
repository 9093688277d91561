package com.garrilix.wifi.bean;

/** A category title row of the home list. */
public class HomeTaskCategoryTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
