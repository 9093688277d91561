// Stand-in for the content feed SDK's com.bytedance.sdk.dp.DPSdkConfig (not served here): keeps the
// init listener its builder is given, which DPSdk.init tells; the other settings are taken and not kept.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public InitListener initListener;

    public interface InitListener {
        void onInitComplete(boolean success);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            return this;
        }

        public Builder partner(String partner) {
            return this;
        }

        public Builder secureKey(String secureKey) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
