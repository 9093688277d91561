package com.garrilix.wifi.bean;

/** Reward data for watched content. */
public class DpRewardData {
}
