/*
 * Supplies the app ID, keys and ad slot IDs used when setting up the ad and content SDKs, each as
 * a fixed string returned by a static getter. Only the splash, banner and interstitial getters
 * vary: each asks isOldUser and returns one of two IDs depending on a flag kept in Hawk storage.
 * The other getters always return the same value. Some slot IDs repeat: the feed, reward and other
 * getters return one value, and the news getter matches the splash backup getter.
 */
package com.garrilix.wifi.msdk;

import com.garrilix.wifi.utils.LogUtils;
import com.orhanobut.hawk.Hawk;

public class AdCodeIds {

    public static String sdkToken = "YOUR_SDK_TOKEN";
    public static int feedCodeBase = 388776;
    public static String backupToken = "YOUR_BACKUP_TOKEN";
    public static int rewardCodeBase = 388777;
    public static int otherCodeBase = 388775;

    public static String getSplashCodeId() {
        if (isOldUser()) {
            return "887476582";
        } else {
            return "887475725";
        }
    }

    public static String getBannerCodeId() {
        if (isOldUser()) {
            return "887480839";
        } else {
            return "887480830";
        }
    }

    /**
     * Reads the persisted flag on every call, so a change written to Hawk under this key shows up
     * on the next lookup. It defaults to false when the key was never stored, which means a fresh
     * install gets the second ID from each branching getter. Each call also writes a debug log
     * line.
     */
    public static boolean isOldUser() {
        boolean isOldUser = Hawk.get("KEY_IS_OLD_USER", false);
        LogUtils.d("AdCodeIdUtils", "AdCodeUtils isOldUser = " + isOldUser);
        return isOldUser;
    }

    public static String getInterstitialCodeId() {
        if (isOldUser()) {
            return "946126341";
        } else {
            return "946126332";
        }
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getNativeCodeId() {
        return "946128531";
    }

    public static String getSplashThirdCodeId() {
        return "946128538";
    }

    public static String getFeedCodeId() {
        return "946126344";
    }

    public static String getFullScreenCodeId() {
        return "946128539";
    }

    public static String getSplashBackupCodeId() {
        return "946128529";
    }

    public static String getSplashSecondCodeId() {
        return "887482191";
    }

    public static String getExpressCodeId() {
        return "946136030";
    }

    public static String getRewardBackupCodeId() {
        return "946128542";
    }

    public static String getSecureKey() {
        return "YOUR_SECURE_KEY";
    }

    /**
     * Returns the same ID as getFeedCodeId and getOtherCodeId.
     */
    public static String getRewardCodeId() {
        return "946126344";
    }

    public static String getPartner() {
        return "YOUR_PARTNER";
    }

    public static String getDownloadCodeId() {
        return "946128541";
    }

    public static String getTtAppId() {
        return "YOUR_MSDK_APP_ID";
    }

    public static String getTestCodeId() {
        return "946128437";
    }

    public static String getOtherCodeId() {
        return "946126344";
    }

    /**
     * Returns the same ID as getSplashBackupCodeId.
     */
    public static String getNewsCodeId() {
        return "946128529";
    }

    public static String getVideoCodeId() {
        return "887482195";
    }

    public static String getMixCodeId() {
        return "946128532";
    }

    public static String getCustomCodeId() {
        return "946128543";
    }

}
