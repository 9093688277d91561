package com.garrilix.wifi.bean;

/** The tab guide was dismissed. */
public class GuideFinishEvent {
}
