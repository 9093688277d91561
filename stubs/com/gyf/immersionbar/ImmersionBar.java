// Stand-in for the status-bar styling library's com.gyf.immersionbar.ImmersionBar (not served here): a
// plain stand-in that styles nothing. Its callers' calls are kept under the names they use.
package com.gyf.immersionbar;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ImmersionBar {

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static ImmersionBar s(Fragment fragment) {
        return new ImmersionBar();
    }

    public static ImmersionBar r(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar k(boolean value) {
        return this;
    }

    public ImmersionBar l(boolean value) {
        return this;
    }

    public ImmersionBar gzgpe(boolean value) {
        return this;
    }

    public ImmersionBar jprwe(boolean value) {
        return this;
    }

    public ImmersionBar ebbwe(boolean value) {
        return this;
    }

    public ImmersionBar gpbwnw(String color) {
        return this;
    }

    public ImmersionBar bwwgz(String color) {
        return this;
    }

    public ImmersionBar i(String color) {
        return this;
    }

    public ImmersionBar o() {
        return this;
    }

    public void gzgbjw() {
    }
}
