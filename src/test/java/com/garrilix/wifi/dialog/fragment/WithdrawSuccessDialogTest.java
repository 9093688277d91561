/*
 * Tests the withdrawal success dialog. After showWithContent and one idle, it shows the amount,
 * the nickname and a disabled close button with a 5 s countdown. Once the clock has moved 5 s, the
 * label drops its countdown and the button is enabled. A tap then calls the close listener once
 * and removes the fragment.
 */
package com.garrilix.wifi.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garrilix.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WithdrawSuccessDialogTest {

    @Test
    public void showsTheAmountAndOnlyClosesAfterFiveSeconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawSuccessDialog dialog = WithdrawSuccessDialog.newInstance();
        int[] closed = {0};
        dialog.setCloseListener(() -> closed[0]++);
        dialog.showWithContent(activity.getSupportFragmentManager(), "success", "0.30", "小明");
        // idle() runs only what is already due without moving the clock, so the label still reads
        // 5s.
        shadowOf(Looper.getMainLooper()).idle();
        TextView money = dialog.getView().findViewById(R.id.moneyTv);
        TextView nick = dialog.getView().findViewById(R.id.nickTv);
        TextView close = dialog.getView().findViewById(R.id.closeTv);
        assertEquals("成功提现 0.30 元", money.getText().toString());
        assertEquals("小明", nick.getText().toString());
        assertEquals("好的，明天继续 (5s)", close.getText().toString());
        assertFalse(close.isEnabled());

        // Exactly 5 s is enough for the label to drop "(5s)" and for the button to be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("好的，明天继续", close.getText().toString());
        assertTrue(close.isEnabled());
        close.performClick();
        // The looper runs once more so that the removal has gone through before the manager is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
        assertFalse(dialog.isShowing());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("success"));
    }
}
