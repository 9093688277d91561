package com.garrilix.wifi.bean;

/** An answer to a quiz question. */
public class GIAnswerBean {
}
