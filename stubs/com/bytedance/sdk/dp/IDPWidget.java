// Stand-in for the content feed SDK's com.bytedance.sdk.dp.IDPWidget (not served here).
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
