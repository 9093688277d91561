/*
 * Holds the server's app configuration plus a nested UserDataBean with the new user's start
 * values. No constructor sets anything and every field except UserDataBean.isNew has only a
 * getter, so all values stay as the object was filled and only the new-user flag can be changed
 * afterwards.
 */
package com.garrilix.wifi.bean;

/** The app configuration from the server, with the new user's start data. */
public class AppConfigBean {
    private boolean newConfig;
    /**
     * A status code and its accompanying address; what each status means is left to the readers.
     */
    private int app_status;
    private String app_stop_url;
    /**
     * The tab and switch values are ints here, while newConfig and sign_pop_switch are booleans
     * and user_guid_switch is a String.
     */
    private int videoTab;
    private int ltvTab;
    private int newsSwitch;
    private String user_guid_switch;
    private boolean sign_pop_switch;
    private int nuser_double_red_packet;
    private String course_url;
    private String protocolUrl;
    private String privacyUrl;
    private String withdrawRuleUrl;
    /**
     * May be null; nothing here creates a default.
     */
    private UserDataBean userData;

    public boolean isNewConfig() {
        return newConfig;
    }

    public int getApp_status() {
        return app_status;
    }

    public String getApp_stop_url() {
        return app_stop_url;
    }

    public int getVideoTab() {
        return videoTab;
    }

    public int getLtvTab() {
        return ltvTab;
    }

    public int getNewsSwitch() {
        return newsSwitch;
    }

    public String getUser_guid_switch() {
        return user_guid_switch;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public int getNuser_double_red_packet() {
        return nuser_double_red_packet;
    }

    public String getCourse_url() {
        return course_url;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getWithdrawRuleUrl() {
        return withdrawRuleUrl;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    /**
     * Start values for the user: a new-user flag, money as text, and several gold amounts and a
     * seconds value as doubles.
     */
    public static class UserDataBean {
        /**
         * The only field in this file with a setter.
         */
        private int isNew;
        /**
         * A String, while the gold amounts below are doubles.
         */
        private String money;
        private double flow_first_gold;
        private double recharge_first_gold;
        private double power_max_gold;
        private double power_second;

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getMoney() {
            return money;
        }

        public double getFlow_first_gold() {
            return flow_first_gold;
        }

        public double getRecharge_first_gold() {
            return recharge_first_gold;
        }

        public double getPower_max_gold() {
            return power_max_gold;
        }

        public double getPower_second() {
            return power_second;
        }
    }
}
