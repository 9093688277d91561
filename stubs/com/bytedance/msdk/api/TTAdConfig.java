// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTAdConfig (not served here): keeps the
// app id and name; the network settings have no effect here.
package com.bytedance.msdk.api;

public class TTAdConfig {
    public final String appId;
    public final String appName;

    TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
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
            return new TTAdConfig(appId, appName);
        }
    }
}
