package com.garrilix.wifi.bean;

/** Result of a lucky red packet draw. */
public class LuckyRedGoBean {
}
