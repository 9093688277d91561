package com.garrilix.wifi.bean;

/** The user agreement parsed from JSON: a title and its content. */
public class AgreementBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
