package com.garrilix.wifi.bean;

/** An app task whose reward waits for a video to close. */
public class HomeMainAppTaskInfo {
}
