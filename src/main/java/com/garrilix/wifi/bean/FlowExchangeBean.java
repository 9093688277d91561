package com.garrilix.wifi.bean;

/** A flow exchange result with the kind of result and a message. */
public class FlowExchangeBean {
    private int flow;
    private int type;
    private String msg;

    public int getFlow() {
        return flow;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
