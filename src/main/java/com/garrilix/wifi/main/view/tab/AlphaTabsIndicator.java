package com.garrilix.wifi.main.view.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home screen's bottom tabs: one child view per page of the pager, in page order. Tapping a
 * tab shows its page; the selected tab is drawn opaque and the others faded. The third child is
 * the video tab, kept only when {@link #setShowTTTKJ} is given true.
 */
public class AlphaTabsIndicator extends LinearLayout implements TabSelectListener {

    private ViewPager viewPager;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTTTKJ(boolean show) {
        if (!show) {
            removeViewAt(2);
        }
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        onTabSelected(viewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onTabSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
