package com.garrilix.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. Subclasses inflate their own view in onCreateView. Once the view
 * exists, {@link #onViewReady()} runs; then, each time the fragment becomes shown to the user (its
 * user-visible hint, as a ViewPager page sets it), {@link #isFragmentVisible} turns true, the first
 * time {@link #onLazyLoad()} runs, the status bar is set up ({@link #initImmersionBar()}) and
 * {@link #onVisible()} runs; when it stops being shown, {@link #onInvisible()} runs.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isFragmentVisible;
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        onViewReady();
        changeVisibility(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        isFragmentVisible = false;
    }

    private void changeVisibility(boolean visible) {
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            initImmersionBar();
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Runs once, the first time the fragment is shown. */
    public void onLazyLoad() {
    }

    /** Runs when the fragment's view has been created. */
    public void onViewReady() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * Status bar setup when the fragment is shown. Subclasses override this or its other name,
     * {@link #applyImmersiveBar()}, which it calls by default.
     */
    public void initImmersionBar() {
        applyImmersiveBar();
    }

    public void applyImmersiveBar() {
    }
}
