// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.AdSlot (not served here): the request
// settings; the stand-in ads answer every request alike, so nothing is kept.
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

public class AdSlot {

    public static class Builder {
        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
