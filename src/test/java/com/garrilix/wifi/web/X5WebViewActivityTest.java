package com.garrilix.wifi.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest {
    private final List<GoldEvent> events = new ArrayList<>();

    @Subscribe
    public void onGoldEvent(GoldEvent event) {
        events.add(event);
    }

    @Test
    public void anH5AdPageRewardsOnceAfterItsViewTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class);
        intent.putExtra("Url", "http://127.0.0.1/ad.html");
        intent.putExtra("Title", "广告");
        intent.putExtra("Task", "H5AD");
        intent.putExtra("ViewTime", 3);
        intent.putExtra("HasGot", false);
        intent.putExtra("position", GoldEvent.POSITION_WITH_DRAW_ATM);
        EventBus.getDefault().register(this);
        try {
            X5WebViewActivity activity = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
            assertEquals("http://127.0.0.1/ad.html", shadowOf(activity.webView).getLastLoadedUrl());
            TextView tips = activity.findViewById(R.id.web_tips);
            assertEquals("浏览 3 秒可领取奖励", tips.getText().toString());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals(0, events.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(1, events.size());
            assertEquals(GoldEvent.POSITION_WITH_DRAW_ATM, events.get(0).getPosition());
            assertEquals("ad", events.get(0).getType());
            assertEquals("奖励已发放", tips.getText().toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
