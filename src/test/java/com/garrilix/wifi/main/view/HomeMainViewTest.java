/*
 * Builds the view of HomeMainPresenter in a plain activity for a stored sid and checks the list it
 * renders from TestBackend. The tests cover the gold header and the task rows, claiming a task,
 * refreshing, a gold update event, a second claim the backend refuses, and failed loads with and
 * without rows. Each test uses its own sid. After each test the server URL is set back and the
 * presenter is released.
 */
package com.garrilix.wifi.main.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilix.net.ApiRequest;
import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldUpdateEvent;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.main.model.HomeRewardVideoModel;
import com.garrilix.wifi.main.presenter.HomeMainPresenter;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMainViewTest {
    private HomeMainPresenter presenter;
    private View root;

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    @After
    public void release() {
        // A test may leave the URL pointing at the missing/ path, so it is reset before the next
        // test.
        ApiRequest.setServerUrl(TestBackend.url());
        presenter.release();
    }

    private void open(String sid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() writes synchronously, so the sid is stored before the presenter is created.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sid", sid).commit();
        presenter = new HomeMainPresenter(activity);
        root = presenter.createView();
        activity.setContentView(root);
    }

    private RecyclerView list() {
        return root.findViewById(R.id.recycler_view);
    }

    /**
     * row is a child index of the RecyclerView, which matches the adapter position only while the
     * list is scrolled to the top.
     */
    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private void awaitText(int row, int id, String expected) throws InterruptedException {
        // Rows fill in asynchronously, so the test waits until the row exists and shows the
        // expected text.
        TestBackend.await(() -> list().getChildCount() > row && text(row, id).equals(expected));
    }

    @Test
    public void listShowsGoldAndTasks_taskRewardRefreshAndGoldEventUpdateIt() throws Exception {
        open("user-me-list");
        awaitText(0, R.id.goldCountTv, "0 金币");
        assertEquals(4, list().getChildCount());
        assertEquals("看视频领金币", text(1, R.id.title));
        assertEquals("+200 金币", text(1, R.id.goldCountTv));
        assertEquals("去完成", text(1, R.id.buttonTv));

        // Tapping the button of row 1 claims its reward, and both the button and the gold header
        // change.
        list().getChildAt(1).findViewById(R.id.buttonTv).performClick();
        awaitText(1, R.id.buttonTv, "已完成");
        assertEquals("200 金币", text(0, R.id.goldCountTv));

        // gold earned elsewhere shows after a pull to refresh
        boolean[] paid = new boolean[1];
        // The reward is claimed through the model for the same user, outside the presenter, so the
        // list learns of it only when it refreshes.
        new HomeRewardVideoModel(new CallbackListener<RewardVideoBean>() {
            @Override
            public void onCallbackResult(RewardVideoBean result, int resultCode) {
                paid[0] = true;
            }

            @Override
            public void onCallbackError(String errorTag, int requestId) {
            }
        }).requestRewardTask("user-me-list", "cool");
        TestBackend.await(() -> paid[0]);
        presenter.view.onRefresh();
        awaitText(3, R.id.buttonTv, "已完成");
        assertEquals("300 金币", text(0, R.id.goldCountTv));
        // After a refresh completes, the loading bar must be hidden.
        assertEquals(View.GONE, root.findViewById(R.id.loading_bar).getVisibility());

        // The header reads the gold stored under KEY_USER_GOLD again when a GoldUpdateEvent is
        // posted.
        Hawk.put("KEY_USER_GOLD", "999");
        EventBus.getDefault().post(new GoldUpdateEvent());
        awaitText(0, R.id.goldCountTv, "999 金币");
    }

    @Test
    public void aRefusedTaskRewardIsShownAndLeavesTheGold() throws Exception {
        open("user-me-list-twice");
        awaitText(0, R.id.goldCountTv, "0 金币");
        // Item 2 is the task that row 2 shows.
        HomeTask.DataBean.ListBean check = (HomeTask.DataBean.ListBean) presenter.view.items.get(2);
        presenter.onResult(check, 1);
        awaitText(2, R.id.buttonTv, "已完成");
        // The second claim for the same task is refused. The refusal appears as a toast, and the
        // stored gold stays at the 100 from the first claim.
        presenter.onResult(check, 1);
        TestBackend.await(() -> "任务奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", Hawk.get("KEY_USER_GOLD"));
    }

    @Test
    public void aFailedLoadKeepsTheRowsButShowsTheEmptyViewWhenThereAreNone() throws Exception {
        // Pointing at a path that does not exist makes the load fail, and with no rows the empty
        // view is shown.
        ApiRequest.setServerUrl(TestBackend.url() + "missing/");
        open("user-me-list-fail");
        View empty = root.findViewById(R.id.empty_view);
        TestBackend.await(() -> empty.getVisibility() == View.VISIBLE);

        ApiRequest.setServerUrl(TestBackend.url());
        presenter.view.onRefresh();
        awaitText(0, R.id.goldCountTv, "0 金币");
        assertEquals(View.GONE, empty.getVisibility());

        ApiRequest.setServerUrl(TestBackend.url() + "missing/");
        // Refreshing is set by hand so that its end can be awaited. A failed refresh keeps the
        // four existing rows and leaves the empty view hidden.
        presenter.view.refreshLayout.setRefreshing(true);
        presenter.view.onRefresh();
        TestBackend.await(() -> !presenter.view.refreshLayout.isRefreshing());
        assertEquals(4, list().getChildCount());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
