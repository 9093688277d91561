package com.garrilix.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The home screen's preview of the flow float window; reset hides it. */
public class FloatOpenPreView extends TextView {

    public FloatOpenPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setVisibility(INVISIBLE);
    }
}
