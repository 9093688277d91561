/*
 * Tests the self-closing reward tips dialog on a bare FragmentActivity. The clock moves in two
 * jumps to place the close between 3 s and 3.6 s, when the listener is told once and the fragment
 * leaves the manager. The second test destroys the activity at 1 s and checks that the listener
 * stays silent.
 */
package com.garrilix.wifi.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardTipsDialogFragmentTest {

    @Test
    public void closesItselfAfterThreeAndAHalfSecondsAndTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardTipsDialogFragment dialog = RewardTipsDialogFragment.newInstance();
        int[] closed = {0};
        dialog.setRewardListener(() -> closed[0]++);
        dialog.show(activity.getSupportFragmentManager(), "tips");
        // At 3 s the dialog is still showing and the listener has not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(0, closed[0]);

        // 600 ms more makes 3.6 s in all and passes the 3.5 s mark: one call, and no fragment left
        // under "tips".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, closed[0]);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("tips"));
    }

    @Test
    public void aScreenClosedBeforeTheEndHearsNothingMore() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RewardTipsDialogFragment dialog = RewardTipsDialogFragment.newInstance();
        int[] closed = {0};
        dialog.setRewardListener(() -> closed[0]++);
        dialog.show(controller.get().getSupportFragmentManager(), "tips");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Destroyed at 1 s. Three more seconds pass the 3.5 s close time, yet the listener never
        // runs.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, closed[0]);
    }
}
