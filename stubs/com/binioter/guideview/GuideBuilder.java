// Stand-in for the guide-view library's com.binioter.guideview.GuideBuilder (not served here), written
// from its callers and kept under the names they use: it takes the target view, the listener and the
// components, and builds the controller (jprnw). The int and boolean settings are not used here.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** The callers' listener: pbnwr() is called once the guide shows, onDismiss() once a tap closes it. */
    public interface nwnwpb {
        void pbnwr();

        void onDismiss();

        void gzsd();

        void nwnwpb();
    }

    private View target;
    private nwnwpb listener;
    private final List<com.binioter.guideview.nwnwpb> components = new ArrayList<>();

    public GuideBuilder pbmregw(View target) {
        this.target = target;
        return this;
    }

    public GuideBuilder pbnwr(int value) {
        return this;
    }

    public GuideBuilder nwrn(int value) {
        return this;
    }

    public GuideBuilder pgjm(boolean value) {
        return this;
    }

    public GuideBuilder prep(int value) {
        return this;
    }

    public GuideBuilder pgnwg(nwnwpb listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder gzsd(com.binioter.guideview.nwnwpb component) {
        components.add(component);
        return this;
    }

    public jprnw nwnwpb() {
        return new jprnw(target, new ArrayList<>(components), listener);
    }
}
