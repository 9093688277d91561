package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the bitmap loaded for a key in a view.
 */
public interface Displayer {
    void display(ImageView view, String key, Bitmap bitmap);
}
