package com.garrilix.wifi.bean;

/** A category title row of the home list. */
public class HomeTaskCategoryTitle {
}
