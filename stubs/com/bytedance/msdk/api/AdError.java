// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.AdError (not served here).
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
