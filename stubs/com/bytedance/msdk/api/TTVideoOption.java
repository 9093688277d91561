// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTVideoOption (not served here): video
// playback options for a load; the stand-in ads play nothing, so nothing is kept.
package com.bytedance.msdk.api;

public class TTVideoOption {

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
