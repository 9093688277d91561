// Stand-in for the ad wall SDK's com.mediamain.android.view.FoxWallView (not served here): a plain view.
package com.mediamain.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FoxWallView extends View {

    public FoxWallView(Context context) {
        super(context);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
