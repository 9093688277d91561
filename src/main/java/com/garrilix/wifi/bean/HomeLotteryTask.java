package com.garrilix.wifi.bean;

/** The lottery row of the home list. */
public class HomeLotteryTask {
}
