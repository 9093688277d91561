/*
 * Tests two dialogs on a bare FragmentActivity: the double red packet dialog, whose double button
 * plays a reward video through VideoAdPresenter, and a countdown dialog that reports when its time
 * runs out. The class registers itself on the default EventBus, so NewUserRedPacketEvent and
 * TaskContinueEvent are logged as strings in calls in the order they arrive, next to the
 * listeners' own entries, and the asserts compare that order. After each test the registration is
 * dropped and the presenter is destroyed.
 */
package com.garrilix.wifi.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    /**
     * The ordered log that both the subscribers and the dialogs' listeners write to.
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    @Subscribe
    public void onRedPacket(NewUserRedPacketEvent event) {
        calls.add("red packet double=" + event.isDouble());
    }

    @Subscribe
    public void onVideoClosed(TaskContinueEvent event) {
        calls.add("video " + event.getType());
    }

    @Before
    public void start() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        VideoAdPresenter.getInstance(activity).destroy();
    }

    private void idle(long millis) {
        // Steps are 100 ms, and millis is rounded up to a multiple of 100. For example, idle(3500)
        // is 35 steps and idle(50) is one.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theRedPacketIsDoubledOnceAfterItsVideo() {
        DoubleRedPacketDialogFragment dialog = DoubleRedPacketDialogFragment.newInstance();
        // The amount is passed as text and shown with a 元 suffix, as "0.3 元".
        dialog.showDialog(activity.getSupportFragmentManager(), "DoubleRedPacket", "0.3");
        dialog.setDismissListener((code, msg) -> calls.add("dismissed"));
        VideoAdPresenter.getInstance(activity).preload();
        idle(100);
        assertEquals("0.3 元", ((TextView) dialog.getView().findViewById(R.id.money_tv)).getText().toString());

        // Two taps 100 ms apart still log only one video and one doubled red packet below, so the
        // second tap starts nothing.
        dialog.getView().findViewById(R.id.double_btn).performClick();
        idle(100);
        dialog.getView().findViewById(R.id.double_btn).performClick();
        // Within 3.5 s the video closes with type 11000, then the red packet event with
        // double=true arrives, and then the dismiss listener runs, in that order.
        idle(3500);
        assertEquals("[video 11000, red packet double=true, dismissed]", calls.toString());
        assertFalse(dialog.isShowing());

        // a second tap while the video plays, or a later video of another screen, doubles nothing
        VideoAdPresenter.getInstance(activity).showAd(5000, activity);
        // Seven seconds covers that video, and only its own close event is added.
        idle(7000);
        assertEquals("[video 11000, red packet double=true, dismissed, video 5000]", calls.toString());
    }

    @Test
    public void theCountdownEndsReportsAndCloses() {
        CountDownDialogFragment dialog = CountDownDialogFragment.newInstance();
        // The 62 seconds are shown as minutes and seconds, "01:02", and the display drops by one
        // each second.
        dialog.show(activity.getSupportFragmentManager(), "CountDownFragment", 62L, "video");
        dialog.setListener((data, type) -> calls.add("result " + data + " " + type));
        idle(100);
        TextView time = dialog.getView().findViewById(R.id.time_tv);
        assertEquals("01:02", time.getText().toString());
        idle(1000);
        assertEquals("01:01", time.getText().toString());

        // At 61.1 s elapsed nothing has reported yet. The next second reaches zero, and the
        // listener gets data 0 and type 2 before the dialog closes.
        idle(60000);
        assertEquals("[]", calls.toString());
        idle(1000);
        assertEquals("[result 0 2]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
