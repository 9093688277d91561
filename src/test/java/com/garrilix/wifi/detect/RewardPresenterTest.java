/*
 * Checks the reward presenter on a bare FragmentActivity against the class's backend rule.
 * Reporting a reading behaviour shows a reward line as the last child of the content view, and
 * behaviour "1" also marks daily task 8 as run. The field initialisers build a new resumed
 * activity for each test, getInstance takes the presenter for it, and dropInstance destroys that
 * presenter afterwards.
 */
package com.garrilix.wifi.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.utils.DateUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardPresenterTest {

    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();
    private final RewardPresenter presenter = RewardPresenter.getInstance(activity);

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    @After
    public void dropInstance() {
        presenter.onDestroy();
    }

    /**
     * Reads the last child of the content frame, so the presenter's line must be the last view
     * added there.
     */
    private TextView rewardLine() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * The sid is committed before attaching and reporting, so the report is made for that user.
     */
    private void report(String sid, String behavior) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sid", sid).commit();
        presenter.attachActivity(activity);
        presenter.reportEvent(behavior);
    }

    @Test
    public void theDailyRewardShowsOnceThenTheServerRefuses() throws Exception {
        // Task 8 must not have run yet today. Behaviour "1" then shows +100, raises a completion
        // toast and marks the task.
        assertFalse(DateUtils.hasRunToday(8));
        report("user-reward", "1");
        TestBackend.await(() -> rewardLine().getVisibility() == View.VISIBLE);
        assertEquals("阅读奖励 +100 金币", rewardLine().getText().toString());
        assertEquals("今天的奖励任务已完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(DateUtils.hasRunToday(8));

        // A second report on the same day gets the server's refusal as a toast.
        presenter.reportEvent("1");
        TestBackend.await(() -> "今日奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherBehaviourLeavesTheDailyTaskOpen() throws Exception {
        report("user-reward-other", "2");
        TestBackend.await(() -> rewardLine().getVisibility() == View.VISIBLE);
        // Behaviour "2" still shows a reward line but leaves daily task 8 unmarked.
        assertFalse(DateUtils.hasRunToday(8));
    }

    @Test
    public void aRewardForAFinishedScreenIsDropped() {
        presenter.attachActivity(activity);
        activity.finish();
        // A reward that arrives after finish() neither shows the line nor marks the task.
        presenter.onRewardReceived(new DpRewardData(), "1");
        assertEquals(View.GONE, rewardLine().getVisibility());
        assertFalse(DateUtils.hasRunToday(8));
    }
}
