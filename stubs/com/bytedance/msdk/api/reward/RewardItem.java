// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.reward.RewardItem (not served here):
// whether the reward was verified.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
