/*
 * Supplies the home screen's pager with its fragments and, as the pager's page listener, forwards
 * each selected page index to the tab indicator. The page count is four or five depending on
 * showVideoTab, and getItem maps indices so the fragment from drawWidget sits at index 2 only when
 * that flag is set. The nested fragments build their views through presenters created in
 * onCreateView and released in onDestroyView.
 */
package com.garrilix.wifi.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.IDPWidget;
import com.garrilix.wifi.R;
import com.garrilix.wifi.detect.presenter.DetectPresenter;
import com.garrilix.wifi.listener.TaskEventListener;
import com.garrilix.wifi.main.fragment.HomeNetSpeedFragment;
import com.garrilix.wifi.main.presenter.HomeMainPresenter;
import com.garrilix.wifi.main.view.tab.TabSelectListener;

/**
 * The home screen's pages: home, Wi-Fi security check, the video feed (only with the video tab),
 * CCY and Me. As a page listener it tells the tab indicator which page is shown.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final boolean showVideoTab;
    private final IDPWidget drawWidget;
    private TabSelectListener indicator;

    public TabsPagerAdapter(FragmentManager fm, boolean showVideoTab, IDPWidget drawWidget) {
        super(fm);
        this.showVideoTab = showVideoTab;
        this.drawWidget = drawWidget;
    }

    public void setIndicator(TabSelectListener indicator) {
        this.indicator = indicator;
    }

    @Override
    public int getCount() {
        // Four fixed pages plus the optional video page.
        return showVideoTab ? 5 : 4;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return HomeNetSpeedFragment.newInstance();
        }
        if (position == 1) {
            return new WifiTabFragment();
        }
        if (showVideoTab && position == 2) {
            // Reached only when showVideoTab is true, so drawWidget must be non-null in that case.
            return drawWidget.getFragment();
        }
        // Me is always the last index and CCY the one before it. With the video tab, count 5:
        // index 3 gives CcyTabFragment and 4 gives MeTabFragment; without it, count 4: index 2
        // gives CCY and 3 gives Me.
        return position == getCount() - 1 ? new MeTabFragment() : new CcyTabFragment();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator may be unset; selections made before setIndicator are then dropped.
        if (indicator != null) {
            indicator.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The Wi-Fi tab: the security check as DetectActivity shows it, without its back button. */
    public static class WifiTabFragment extends Fragment implements TaskEventListener {
        private DetectPresenter presenter;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The fragment itself is passed as the task listener, so the presenter's finish and
            // skip callbacks land in onFinish and onSkip below.
            presenter = new DetectPresenter(getActivity(), this, true, false);
            presenter.onCreate(savedInstanceState);
            return presenter.getView();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Resumes the presenter and redraws its view each time the tab comes back.
            presenter.onResume();
            presenter.refreshView();
        }

        @Override
        public void onDestroyView() {
            // Released before super so the presenter lets go while the view still exists; a
            // recreated view gets a new presenter in onCreateView.
            presenter.release();
            super.onDestroyView();
        }

        @Override
        public void onFinish() {
            // A finished task reloads the check's item list; a skip changes nothing.
            presenter.reloadItems();
        }

        @Override
        public void onSkip() {
        }
    }

    /** The CCY tab: a plain page. */
    public static class CcyTabFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Built in code with no layout file: one centred text view.
            TextView page = new TextView(getActivity());
            page.setGravity(Gravity.CENTER);
            page.setText(R.string.home_ccy_page);
            return page;
        }
    }

    /** The Me tab: the Me list of HomeMainView. */
    public static class MeTabFragment extends Fragment {
        private HomeMainPresenter presenter;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The Me page's view comes wholly from the presenter, which is released together with
            // that view.
            presenter = new HomeMainPresenter(getActivity());
            return presenter.createView();
        }

        @Override
        public void onDestroyView() {
            presenter.release();
            super.onDestroyView();
        }
    }
}
