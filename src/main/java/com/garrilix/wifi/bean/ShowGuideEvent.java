package com.garrilix.wifi.bean;

/** The home list guides are done; the tab guide may show. */
public class ShowGuideEvent {
}
