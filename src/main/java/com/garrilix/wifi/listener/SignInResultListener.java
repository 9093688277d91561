/*
 * Delivers the sign-in result as a HomeMainSignBean to the implementer.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.HomeMainSignBean;

public interface SignInResultListener {

    void onSignInResult(HomeMainSignBean homeMainSignBean);

}
