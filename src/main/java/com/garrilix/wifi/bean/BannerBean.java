package com.garrilix.wifi.bean;

/** A banner delivered by BannerListener. */
public class BannerBean {
}
