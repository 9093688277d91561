package com.garrilix.wifi.bean;

/** A task shown in the user header. */
public class MainHeaderTaskBean {
}
