package com.garrilix.wifi.bean;

/** State of the lucky flop game. */
public class LuckyFlopInfoData {
}
