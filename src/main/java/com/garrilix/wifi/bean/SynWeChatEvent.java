/*
 * Immutable event holding a single boolean result of the WeChat sync, fixed at construction.
 */
package com.garrilix.wifi.bean;

/** WeChat sync finished. */
public class SynWeChatEvent {
    private final boolean synWeChat;

    public SynWeChatEvent(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }

    public boolean isSynWeChat() {
        return synWeChat;
    }
}
