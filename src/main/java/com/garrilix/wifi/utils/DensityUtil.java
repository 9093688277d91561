package com.garrilix.wifi.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels, rounded: 10 dp at density 3 gives 30. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
