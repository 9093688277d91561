package com.garrilix.wifi.utils;

import com.orhanobut.hawk.Hawk;

/**
 * Whether the agreement still has to be accepted. AppApplication.onAgreementAccepted stores
 * KEY_SHOW_GUIDE = false.
 */
public class AgreementChecker {

    /** True until the agreement is accepted. */
    public static boolean canShowAgreement() {
        return Hawk.get("KEY_SHOW_GUIDE", true);
    }

    /** True while the agreement is not accepted: declining it shows the re-agreement prompt. */
    public static boolean canShowReAgreement() {
        return canShowAgreement();
    }
}
