package com.garrilix.wifi.bean;

/** Server answer to a reward video task report. */
public class RewardVideoBean {
}
