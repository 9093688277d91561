package com.garrilix.wifi.utils;

public class NumberUtils {

    /** A whole number from a string such as "30" or "30.0"; 0 when it is no number. */
    public static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parse(String s) {
        return toInt(s);
    }

    /** An amount of money such as "0.3"; 0 when it is no number. */
    public static double toMoney(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
