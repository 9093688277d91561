/*
 * Supplies one guide step to the guideview interface nwnwpb. jprnw inflates layer_wifi_task1 and
 * shows wifi_yindao_5 in it, and the other four methods return the fixed values 1, -10, 0 and 48.
 */
package com.garrilix.wifi.main.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.binioter.guideview.nwnwpb;
import com.garrilix.wifi.R;

public class WifiTaskGuideFive implements nwnwpb {

    @Override
    public View jprnw(LayoutInflater inflater) {
        // The root is cast to FrameLayout and must contain guideImage; the layout is inflated with
        // no parent.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.layer_wifi_task1, null);
        ImageView imageView = view.findViewById(R.id.guideImage);
        imageView.setImageResource(R.mipmap.wifi_yindao_5);
        return view;
    }

    @Override
    public int gzsd() {
        return 1;
    }

    @Override
    public int pbnwr() {
        return -10;
    }

    @Override
    public int nwnwpb() {
        return 0;
    }

    @Override
    public int prep() {
        return 48;
    }
}
