package com.garrilix.wifi.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.dialog.model.NewUserRedPacketModel;
import com.garrilix.wifi.listener.BannerAdListener;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.listener.RewardListener;
import com.garrilix.wifi.luckly.model.AdRequest;
import com.garrilix.wifi.s.model.WifiDetectModel;
import com.garrilix.wifi.v.sample.model.SampleReportModel;
import com.orhanobut.hawk.Hawk;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The backend's rules that jobs rest on, through the app's models. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private final List<Object> results = new ArrayList<>();
    private final CallbackListener<Object> callback = new CallbackListener<Object>() {
        @Override
        public void onCallbackResult(Object result, int resultCode) {
            results.add(result);
        }

        @Override
        public void onCallbackError(String errorTag, int requestId) {
            results.add(requestId + " " + errorTag);
        }
    };

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    private Object next() throws InterruptedException {
        int size = results.size();
        TestBackend.await(() -> results.size() > size);
        return results.get(size);
    }

    @Test
    public void redPacketDoublesOnceForItsOwnDid() throws Exception {
        new NewUserRedPacketModel(new RedPacketListener() {
            @Override
            public void onRedPacketError(String errMsg) {
                results.add(errMsg);
            }

            @Override
            public void onRedPacketReceived(int gold, String did) {
                results.add(did);
            }
        }).sendRequest("double");
        String did = (String) next();
        DoubleRedPacketModel model = new DoubleRedPacketModel(callback);
        model.requestDouble("double", "other", "");
        assertEquals("11101 红包不存在", next());
        model.requestDouble("double", did, "");
        assertTrue(next() != null);
        model.requestDouble("double", did, "");
        assertEquals("11102 红包已翻倍", next());
    }

    @Test
    public void taskRewardOncePerTaskIdShowsOnItsBannerAndInTheStoredGold() throws Exception {
        HomeRewardVideoModel model = new HomeRewardVideoModel((CallbackListener) callback);
        model.requestRewardTask("tasks", "h5_detect");
        assertTrue(next() instanceof RewardVideoBean);
        model.requestRewardTask("tasks", "h5_detect");
        assertEquals("11201 任务奖励已领取", next());

        new AdRequest(new BannerAdListener() {
            @Override
            public void onBannerAdsLoaded(List<BannerAdInfo> banner) {
                results.add(banner.get(0));
            }

            @Override
            public void onBannerAdError(int ecode, String msg) {
                results.add(msg);
            }
        }).request("tasks", "8");
        assertTrue(((BannerAdInfo) next()).isHasGot());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sid", "tasks").commit();
        new StartupLoader().load();
        TestBackend.await(() -> "50".equals(Hawk.get("KEY_USER_GOLD", "0")));
    }

    @Test
    public void contentRewardOnceADay() throws Exception {
        WifiDetectModel model = new WifiDetectModel(new RewardListener() {
            @Override
            public void onRewardReceived(DpRewardData rewardData, String baseUrl) {
                results.add("reward " + baseUrl);
            }

            @Override
            public void onRewardError(String errorMessage) {
                results.add(errorMessage);
            }
        });
        model.reportEvent("content", "1");
        assertEquals("reward 1", next());
        model.reportEvent("content", "1");
        assertEquals("今日奖励已领取", next());
    }

    @Test
    public void wifiCheckAnswersTheCheckItems() throws Exception {
        new SampleReportModel(callback).report("wifi");
        WiFiSafeBean bean = (WiFiSafeBean) ((List<?>) next()).get(0);
        assertEquals(2, bean.getPosition());
        assertEquals(4, bean.getData().size());
        assertEquals(4, bean.getData().get(0).getList().size());
    }
}
