/*
 * Exercises the ad presenters with the ad SDK initialized on a real activity whose content is a
 * FrameLayout. The tests cover a feed ad filling the container and its show being counted by the
 * backend, a feed ad that is dropped once the activity has finished, full-screen videos asked for
 * in a row, and the path taken when ads are disabled. An Events subscriber turns close and
 * continue events into strings in posting order. Teardown unregisters it, destroys the AdLoader
 * and VideoAdPresenter instances, and resets the static adsDisabled flag.
 */
package com.garrilix.wifi.msdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.garrilix.AppApplication;
import com.garrilix.net.TestBackend;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.AdSdkInitializer;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPresentersTest {

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    public static class Events {
        /**
         * Entries look like "close <position>" and "continue <position> <type>" and are kept in
         * the order they were posted.
         */
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void onClose(CloseFullScreenVideoEvent event) {
            posted.add("close " + event.getPosition());
        }

        @Subscribe
        public void onContinue(TaskContinueEvent event) {
            posted.add("continue " + event.getPosition() + " " + event.getType());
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
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Reports one more ad event of the user to the backend; answers how many it now counts. */
    private static int countWithOneMoreAdEvent(String sid) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send the request as a POST with the body
        // written below.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestBackend.url() + "reportAdEvent").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The sid is placed into the JSON without escaping, so it must not contain quotes or
            // backslashes.
            out.write(("{\"sid\":\"" + sid + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        }
    }

    @Test
    public void theFeedAdFillsTheScreensContainerAndItsShowReachesTheBackend() throws Exception {
        // The stored user, whose ad events the backend counts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sid", "feed-user").apply();
        new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1).showAd(container, activity);
        // Running the posted tasks lets the ad result arrive and its view be added to the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());

        // Until the app's report has come in, the backend counts only the test's own.
        int asked = 0;
        // Each call adds one event and returns the total. While the app's own report is missing,
        // the total equals asked. For example, if the app reported before the first call, the
        // first call returns 2 with asked at 1 and the loop ends. After 10 s the loop stops
        // anyway, and the assert then fails.
        int count;
        long end = System.currentTimeMillis() + 10000;
        do {
            count = countWithOneMoreAdEvent("feed-user");
            asked++;
        } while (count == asked && System.currentTimeMillis() < end);
        assertEquals(asked + 1, count);
    }

    @Test
    public void aFeedAdThatArrivesAfterTheScreenClosedIsDroppedAndNotAskedForAgain() {
        new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1).showAd(container, activity);
        // The activity finishes before any posted load result has run.
        activity.finish();
        // At most ten tasks are run one at a time. An idle looper afterwards shows that no new
        // load request keeps being posted.
        for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void eachVideoAskedWhileOneLoadsGetsItsOwnClose() {
        // Two videos are asked for through the loader while the first one is still loading.
        AdLoader loader = AdLoader.getInstance(activity);
        loader.showFullScreenVideo(activity, CloseFullScreenVideoEvent.POSITION_NET_CW);
        loader.showFullScreenVideo(activity, CloseFullScreenVideoEvent.POSITION_NET_JW);
        List<String> closed = new ArrayList<>();
        VideoAdPresenter video = VideoAdPresenter.getInstance(activity);
        // Each setListener call comes right after its loadAd, so "flow" belongs to the first video
        // and "withdraw" to the second.
        video.loadAd(GoldEvent.POSITION_HOME_FLOW, "", "");
        video.setListener(() -> closed.add("flow"));
        video.showAd(5000, activity);
        video.loadAd(GoldEvent.POSITION_WITH_DRAW, "", "");
        video.setListener(() -> closed.add("withdraw"));
        video.showAd(1, activity);

        // One video after the other, each 3 s long.
        idleFor(3500);
        // After the first 3.5 s, only the first video's events have been posted, and the 5000
        // given to showAd comes back as the type of the continue event.
        assertEquals(Arrays.asList("close 20", "continue 4 5000"), events.posted);
        idleFor(3500);
        assertEquals(Arrays.asList("close 20", "continue 4 5000", "close 21", "continue 5 1"), events.posted);
        // Each video's own listener ran once, in the order the videos played.
        assertEquals(Arrays.asList("flow", "withdraw"), closed);
    }

    @Test
    public void adsOffLoadNothingAndTheVideoStepGoesOnAtOnce() {
        // adsDisabled is static, which is why tearDown sets it back.
        AppApplication.adsDisabled = true;
        new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1).showAd(container, activity);
        AdLoader.getInstance(activity).showAd(activity, CloseFullScreenVideoEvent.POSITION_NET_JW);
        // With ads off, the video step posts its close at once, before the looper has run at all.
        assertEquals(Arrays.asList("close 21"), events.posted);
        // Four seconds later the container is still empty and no further event has been posted.
        idleFor(4000);
        assertEquals(0, container.getChildCount());
        assertEquals(1, events.posted.size());
    }
}
