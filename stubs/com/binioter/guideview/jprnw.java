// Stand-in for the guide-view library's guide controller (com.binioter.guideview, not served here),
// written from its callers and kept under the names they use. nwbqjbw(activity) lays a full-window
// layer over the activity with each component's view next to the target view (below it when the
// target is in the upper half, above it otherwise; aligned to its nearer side edge) and tells the
// listener it shows; a tap anywhere on the layer removes it and tells the listener (onDismiss).
package com.binioter.guideview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class jprnw {
    private final View target;
    private final List<nwnwpb> components;
    private final GuideBuilder.nwnwpb listener;

    jprnw(View target, List<nwnwpb> components, GuideBuilder.nwnwpb listener) {
        this.target = target;
        this.components = components;
        this.listener = listener;
    }

    /** A setting the callers pass; not used here. */
    public void bgprp(boolean value) {
    }

    public void nwbqjbw(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layer.getParent() == null) {
                    return;
                }
                root.removeView(layer);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (nwnwpb component : components) {
            layer.addView(component.jprnw(inflater), paramsNextToTarget(root));
        }
        root.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.pbnwr();
        }
    }

    private FrameLayout.LayoutParams paramsNextToTarget(ViewGroup root) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target == null) {
            return params;
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        boolean below = at[1] + target.getHeight() / 2 < root.getHeight() / 2;
        boolean rightSide = at[0] + target.getWidth() / 2 > root.getWidth() / 2;
        params.gravity = (below ? Gravity.TOP : Gravity.BOTTOM) | (rightSide ? Gravity.RIGHT : Gravity.LEFT);
        if (below) {
            params.topMargin = at[1] + target.getHeight();
        } else {
            params.bottomMargin = root.getHeight() - at[1];
        }
        if (rightSide) {
            params.rightMargin = root.getWidth() - at[0] - target.getWidth();
        } else {
            params.leftMargin = at[0];
        }
        return params;
    }
}
