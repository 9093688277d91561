package com.garrilix.wifi.bean;

/** A quiz question. */
public class GIQuestionBean {
}
