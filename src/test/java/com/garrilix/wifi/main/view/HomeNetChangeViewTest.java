/*
 * Builds the home list through HomePresenter in a FragmentActivity, with an empty fragment as host
 * and a registered PollingService binder. It then checks the exact sequence of row classes, that a
 * click on the ATM row opens the withdraw screen, and that a video task's remaining time counts
 * down to zero. The presenter is released at the end of the test.
 */
package com.garrilix.wifi.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.ATMTaskInfo;
import com.garrilix.wifi.bean.HomeImageTask;
import com.garrilix.wifi.bean.HomeLotteryTask;
import com.garrilix.wifi.bean.HomeMainUserInfo;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.bean.HomeTaskCategoryTitle;
import com.garrilix.wifi.bean.HomeToolImageTask;
import com.garrilix.wifi.bean.HomeWifi;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.main.activity.AtmWithdrawActivity;
import com.garrilix.wifi.main.presenter.HomePresenter;
import com.garrilix.wifi.main.service.PollingService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeNetChangeViewTest {

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    @Test
    public void homeListIsBuiltInItsFixedRowOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The stored sid chooses the user whose data the backend returns.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sid", "user-home-tab").commit();
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, PollingService.class), service.onBind(null));
        // The fragment has no view of its own; add(fragment, tag) attaches it without a container,
        // only so the presenter has a fragment to attach to.
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        HomePresenter presenter = new HomePresenter(activity, null, null);
        presenter.attachView(fragment);
        activity.setContentView(presenter.createView());

        HomeNetChangeView view = presenter.view;
        // The list loads asynchronously, so the test waits until it holds items and has laid-out
        // children.
        TestBackend.await(() -> view.items.size() > 1 && view.recyclerView.getChildCount() > 1);
        List<Class<?>> rows = new ArrayList<>();
        for (Object item : view.items) {
            rows.add(item.getClass());
        }
        // The fixed sequence starts with the user header, the tool image, the ATM row, the
        // lottery, wifi and the video task. It then has two category titles, one before the image
        // task and one before three task rows.
        assertEquals(Arrays.asList(HomeMainUserInfo.class, HomeToolImageTask.class, ATMTaskInfo.class,
                HomeLotteryTask.class, HomeWifi.class, VideoTaskInfo.class, HomeTaskCategoryTitle.class,
                HomeImageTask.class, HomeTaskCategoryTitle.class, HomeTask.DataBean.ListBean.class,
                HomeTask.DataBean.ListBean.class, HomeTask.DataBean.ListBean.class), rows);
        assertEquals("0 金币", ((TextView) view.recyclerView.getChildAt(0).findViewById(R.id.goldCountTv)).getText().toString());
        // The ATM row opens the withdraw screen.
        view.recyclerView.getChildAt(2).performClick();
        assertEquals(AtmWithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A video task with 1 s of its wait left counts down to its claim.
        VideoTaskInfo video = (VideoTaskInfo) view.items.get(5);
        video.getData().setRemain_time(1);
        // A copy of the items is passed back through onHomeDataLoaded, so the view takes the
        // changed remaining time of 1 s and counts it down to 0.
        view.onHomeDataLoaded(new ArrayList<>(view.items));
        TestBackend.await(() -> video.getData().getRemain_time() == 0);
        presenter.release();
    }
}
