package com.garrilix.wifi.msdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.garrilix.AppApplication;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.AdSdkInitializer;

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
public class AdPresentersTest {

    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onClose(CloseFullScreenVideoEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void onContinue(TaskContinueEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdSdkInitializer.init(activity);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        AdLoader.getInstance(activity).destroy();
        VideoAdPresenter.getInstance(activity).destroy();
        AppApplication.adsDisabled = false;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void feedAdFillsTheScreensContainer() {
        new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1).showAd(container, activity);
        idleFor(0);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void rewardVideoPostsTaskContinueWhenItCloses() {
        VideoAdPresenter video = VideoAdPresenter.getInstance(activity);
        video.loadAd(GoldEvent.POSITION_HOME_FLOW, "", "");
        video.setListener(null);
        video.showAd(5000, activity);
        idleFor(1000);
        assertTrue(events.posted.isEmpty());

        idleFor(3000);
        assertEquals(1, events.posted.size());
        TaskContinueEvent event = (TaskContinueEvent) events.posted.get(0);
        assertEquals(GoldEvent.POSITION_HOME_FLOW, event.getPosition());
        assertEquals(5000, event.getType());
    }

    @Test
    public void fullScreenVideoPostsItsPositionWhenItCloses() {
        AdLoader.getInstance(activity).showFullScreenVideo(activity, CloseFullScreenVideoEvent.POSITION_NET_CW);
        idleFor(4000);
        assertEquals(1, events.posted.size());
        assertEquals(CloseFullScreenVideoEvent.POSITION_NET_CW,
                ((CloseFullScreenVideoEvent) events.posted.get(0)).getPosition());
    }

    @Test
    public void adsOffLoadNothingAndTheVideoStepGoesOnAtOnce() {
        AppApplication.adsDisabled = true;
        new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1).showAd(container, activity);
        AdLoader.getInstance(activity).showAd(activity, CloseFullScreenVideoEvent.POSITION_NET_JW);
        assertEquals(CloseFullScreenVideoEvent.POSITION_NET_JW,
                ((CloseFullScreenVideoEvent) events.posted.get(0)).getPosition());
        idleFor(4000);
        assertEquals(0, container.getChildCount());
        assertEquals(1, events.posted.size());
    }
}
