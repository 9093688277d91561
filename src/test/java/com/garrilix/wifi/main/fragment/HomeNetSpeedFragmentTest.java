/*
 * Runs the home net-speed tab inside a Robolectric activity against TestBackend and checks how its
 * dialogs and task rows behave. Setup loads the config for a new user, registers a created
 * PollingService's binder so the fragment's bind to that service is answered, adds the fragment
 * and waits until its list has laid-out rows. The tests then move time forward by idling the main
 * looper and follow the sign-in dialog across a covered screen, and the gold dialogs that queue up
 * from task taps. Teardown destroys the VideoAdPresenter instance for the activity and then takes
 * the activity through pause, stop and destroy.
 */
package com.garrilix.wifi.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.dialog.fragment.GoldDialogFragment;
import com.garrilix.wifi.dialog.fragment.ShowGoldDialogFragment;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.HomeNetChangeView;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeNetSpeedFragmentTest {
    private ActivityController<FragmentActivity> controller;
    private HomeNetSpeedFragment fragment;
    private HomeNetChangeView list;

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    /** A new user (config from the stand-in), guides skipped, the home tab in an activity, its list loaded. */
    @Before
    public void openHomeTab() throws Exception {
        // The static pendingDialogState would otherwise carry over from an earlier test, so it is
        // set back to 0 and every test starts from the same dialog state.
        HomeActivity.pendingDialogState = 0;
        Hawk.put("KEY_WIFI_GUIDE_SKIP", true);
        // A one-element array lets the anonymous listener set the flag, because a captured local
        // must be effectively final.
        final boolean[] loaded = {false};
        new ConfigModel(new ConfigListener() {
            @Override
            public void onConfigLoaded(int code, String msg) {
                loaded[0] = true;
            }

            @Override
            public void onConfigMessage(String msg) {
            }
        }).requestConfig("");
        // Blocks until onConfigLoaded has fired, so the config is in place before the activity and
        // the fragment are created.
        TestBackend.await(() -> loaded[0]);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Robolectric does no real binding: registering this service's binder under the
        // PollingService component makes a bindService call on the application receive it.
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        shadowOf(controller.get().getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(controller.get(), PollingService.class), service.onBind(null));
        fragment = HomeNetSpeedFragment.newInstance();
        // commitNow runs the transaction synchronously, so the fragment's presenter and view exist
        // when the next line reads them.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.presenter.view;
        // The list fills asynchronously, so the test waits until it holds more than one item and
        // the RecyclerView has laid out more than one child.
        TestBackend.await(() -> list.items.size() > 1 && list.recyclerView.getChildCount() > 1);
    }

    @After
    public void close() {
        VideoAdPresenter.getInstance(controller.get()).destroy();
        controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper in 100 ms steps and rounds millis up to whole steps: idle(250) runs
     * three steps, which is 300 ms of looper time.
     */
    private void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Requires the dialog's view to be created; getView() returns null before that, and the call
     * then throws.
     */
    private static String text(BaseDialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signInDialogSignsInAfterTheVideoAndTheGoldShows() throws Exception {
        // The daily inner splash covers the screen (stopped) before the 800 ms popup: it still comes, shown on return.
        controller.pause();
        // A second activity is started while the first one is paused, and the first is then
        // stopped, so the home screen is covered when the popup's time comes.
        ActivityController<FragmentActivity> splash = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.stop();
        // 1000 ms passes the 800 ms popup delay while the home activity is still stopped.
        idle(1000);
        splash.pause().stop().destroy();
        // The home activity comes back to the front only after the covering activity is gone, and
        // the dialog must be open at that point.
        controller.restart().start().resume();
        assertTrue(fragment.signInDialog.isOpen());
        assertTrue(fragment.signInDialog.getDialog().isShowing());
        assertEquals("每日签到", text(fragment.signInDialog, R.id.title_tv));

        fragment.signInDialog.getView().findViewById(R.id.sign_btn).performClick();
        // 3500 ms is longer than the video that signing in starts, so the dialog has closed by the
        // time the asserts run.
        idle(3500);
        assertFalse(fragment.signInDialog.isOpen());
        TestBackend.await(() -> fragment.currentDialog instanceof ShowGoldDialogFragment && fragment.currentDialog.getView() != null);
        assertEquals("签到成功", text(fragment.currentDialog, R.id.title_tv));
        assertEquals("+100 金币", text(fragment.currentDialog, R.id.gold_tv));
        // A successful sign-in leaves no pending sign-in data on the fragment.
        assertNull(fragment.signBean);
    }

    @Test
    public void taskTapsQueueGoldDialogsThatClaimOneAfterAnother() throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to its end first.
        list.recyclerView.scrollToPosition(list.items.size() - 1);
        idle(200);
        // The video task sits third from the end and wifi_check comes right after it, as the
        // assert and the taskId checks below confirm.
        int first = list.items.size() - 3;
        assertEquals("video", ((HomeTask.DataBean.ListBean) list.items.get(first)).getTask_id());
        RecyclerView.ViewHolder video = list.recyclerView.findViewHolderForAdapterPosition(first);
        RecyclerView.ViewHolder wifiCheck = list.recyclerView.findViewHolderForAdapterPosition(first + 1);
        // Both taps happen before the looper runs, so the first gold dialog is shown and the
        // second one waits in dialogQueue, which holds exactly one entry.
        video.itemView.findViewById(R.id.buttonTv).performClick();
        wifiCheck.itemView.findViewById(R.id.buttonTv).performClick();
        idle(100);

        final GoldDialogFragment shown = (GoldDialogFragment) fragment.currentDialog;
        assertEquals("video", shown.taskId);
        assertEquals(1, fragment.dialogQueue.size());
        // The gold amount arrives from the backend after the dialog is shown, so the test waits
        // for it.
        TestBackend.await(() -> text(shown, R.id.gold_tv).equals("+200 金币"));

        // Confirming the shown dialog makes the queued wifi_check dialog the current one.
        shown.getView().findViewById(R.id.confirm_btn).performClick();
        idle(100);
        final GoldDialogFragment next = (GoldDialogFragment) fragment.currentDialog;
        assertEquals("wifi_check", next.taskId);
        assertTrue(next.isShown());
        TestBackend.await(() -> text(next, R.id.gold_tv).equals("+100 金币"));
        // the claims refresh the list: both tasks are done now
        TestBackend.await(() -> ((HomeTask.DataBean.ListBean) list.items.get(first + 1)).isDone());
        assertTrue(((HomeTask.DataBean.ListBean) list.items.get(first)).isDone());
    }
}
