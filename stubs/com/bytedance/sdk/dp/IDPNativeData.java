// Stand-in for the content feed SDK's com.bytedance.sdk.dp.IDPNativeData (not served here): a news item
// as the feed's like and favour callbacks hand it over.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    boolean isLike();

    boolean isFavor();
}
