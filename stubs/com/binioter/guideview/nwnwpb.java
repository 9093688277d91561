// Stand-in for the guide-view library's component interface (com.binioter.guideview, not served here),
// kept under the name its implementers use. jprnw(inflater) gives the view to show near the target;
// this stand-in uses none of the int members.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface nwnwpb {
    View jprnw(LayoutInflater inflater);

    int gzsd();

    int pbnwr();

    int nwnwpb();

    int prep();
}
