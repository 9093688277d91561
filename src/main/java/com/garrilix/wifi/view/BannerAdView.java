/*
 * Builds in code a single horizontal row: a 40 dp icon, then a column with the title above the
 * text that takes the remaining width. setBannerAdInfo fills in these views.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.utils.DensityUtil;

/**
 * An H5 ad banner: its icon, title and text in one row. The owner sets the click.
 */
public class BannerAdView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView contentView;

    public BannerAdView(Context context) {
        // Delegates with null attributes so that both constructors build the same views.
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dip2px converts dp to pixels for this screen's density. The same 10 dp value serves as
        // the outer padding and as the gap before the text column.
        int pad = DensityUtil.dip2px(context, 10);
        setPadding(pad, pad, pad, pad);
        int iconSize = DensityUtil.dip2px(context, 40);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(context);
        contentView = new TextView(context);
        texts.addView(titleView);
        texts.addView(contentView);
        // A width of 0 with weight 1 makes the text column take the space left after the icon and
        // the padding.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setBannerAdInfo(BannerAdInfo info) {
        titleView.setText(info.getTitle());
        contentView.setText(info.getContent());
        // A null icon skips the Glide load and leaves the image view as it was.
        if (info.getIcon() != null) {
            Glide.with(getContext()).load(info.getIcon()).into(iconView);
        }
    }
}
