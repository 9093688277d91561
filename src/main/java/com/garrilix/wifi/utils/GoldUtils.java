package com.garrilix.wifi.utils;

public class GoldUtils {

    /** The stored gold string as a number, e.g. "150" gives 150. */
    public static int toGold(String gold) {
        return NumberUtils.toInt(gold);
    }
}
