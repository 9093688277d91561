package com.garrilix.wifi.bean;

/** The result of a lottery wheel draw. */
public class CircleLotteryResultData {
}
