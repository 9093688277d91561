package com.garrilix.wifi.msdk.presenter;

import com.garrilix.wifi.msdk.model.AdEventReporter;

/**
 * Reports an ad's show ("1") or click ("2") the way FeedNativeAdPresenter does: only ads of the
 * networks 1, 3 and 7 are reported, each under its own name.
 */
final class AdReport {
    private static AdEventReporter reporter;

    static void report(int platformId, String ritId, String place, String type) {
        String network;
        if (platformId == 1) {
            network = "穿山甲";
        } else if (platformId == 3) {
            network = "广点通";
        } else if (platformId == 7) {
            network = "快手";
        } else {
            return;
        }
        if (reporter == null) {
            reporter = new AdEventReporter();
        }
        reporter.reportAdEvent(ritId, network, place, type, "");
    }
}
