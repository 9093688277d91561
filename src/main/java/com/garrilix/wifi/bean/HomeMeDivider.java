package com.garrilix.wifi.bean;

/** A divider row of the home list. */
public class HomeMeDivider {
}
