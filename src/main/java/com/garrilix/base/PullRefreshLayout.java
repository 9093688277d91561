/*
 * Adds a load-more signal to the pull-down refresh container. The listener set here is kept in two
 * places: in the base class, which handles the pull gesture, and in a field read by a scroll
 * listener that is attached to each RecyclerView child as it is added.
 */
package com.garrilix.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container. Pulling down calls {@link OnRefreshListener#onRefresh()}; when the
 * RecyclerView inside stops at its end, {@link OnRefreshListener#onLoadMore()} is called.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        /**
         * Empty by default, so a listener that only refreshes need only implement onRefresh.
         */
        default void onLoadMore() {
        }
    }

    private OnRefreshListener listener;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The field is set only through this overload; the inherited setter, which takes a plain
     * SwipeRefreshLayout listener, leaves it null, and onLoadMore is then skipped.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Fires when scrolling settles, not during a fling, and not while a refresh is
                    // running; canScrollVertically(1) being false means there is no more content
                    // below.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null && !isRefreshing()
                            && !recyclerView.canScrollVertically(1)) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }
}
