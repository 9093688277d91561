package com.garrilix.wifi.utils;

import android.net.Uri;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Task links that open a screen of the app are written "action://name", e.g. "action://aqjc".
 */
public class UrlUtils {

    public static boolean isActionUrl(String url) {
        return url != null && url.startsWith("action://");
    }

    /** The name of an action link, e.g. "aqjc" for "action://aqjc". */
    public static String getAction(String url) {
        return Uri.parse(url).getHost();
    }

    /** At most two decimals, without trailing zeros: 0.3 gives "0.3", 1.0 gives "1". */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }
}
