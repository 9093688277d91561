// Stand-in for the ad mediation SDK's com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
// (not served here): the fallback request a splash load is given; this stand-in needs nothing of it.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
