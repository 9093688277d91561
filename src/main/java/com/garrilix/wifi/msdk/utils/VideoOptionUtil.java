package com.garrilix.wifi.msdk.utils;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video options for ad loads: feed videos play muted.
 */
public class VideoOptionUtil {

    public static TTVideoOption getVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
