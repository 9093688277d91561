package com.garrilix.wifi.bean;

/** The ATM row of the home list. */
public class ATMTaskInfo {
}
