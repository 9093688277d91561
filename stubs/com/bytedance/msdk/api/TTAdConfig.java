// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTAdConfig (not served here): the
// settings the app builds have no effect here.
package com.bytedance.msdk.api;

/**
 * Each setter here ignores its argument and build() returns an empty config, whereas the SDK's
 * builder carries these settings into initialization.
 */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder openAdnTest(boolean open) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder openDebugLog(boolean open) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder needPangleClearTaskReset(String... models) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
