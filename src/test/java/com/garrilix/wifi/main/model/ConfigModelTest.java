package com.garrilix.wifi.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.net.TestBackend;
import com.garrilix.wifi.dialog.model.NewUserRedPacketModel;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.utils.PrefUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelTest {
    private final List<String> results = new ArrayList<>();

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    private void loadConfig(String sid) throws InterruptedException {
        int size = results.size();
        new ConfigModel(new ConfigListener() {
            @Override
            public void onConfigLoaded(int code, String msg) {
                results.add("loaded " + code);
            }

            @Override
            public void onConfigMessage(String msg) {
                results.add("message " + msg);
            }
        }).requestConfig(sid);
        TestBackend.await(() -> results.size() > size);
        assertEquals("loaded 0", results.get(size));
    }

    @Test
    public void configReachesListenerHolderAndStoreAndTheUserTurnsOldAfterTheRedPacket() throws Exception {
        loadConfig("");
        String sid = PrefUtils.getString("sid", RuntimeEnvironment.getApplication());
        assertFalse(sid.isEmpty());
        assertEquals(1, AppConfigHolder.INSTANCE.getNewsSwitch());
        assertEquals(1, AppConfigHolder.AppConfig.getUserData().getIsNew());
        assertTrue(ConfigModel.config.isNewConfig());
        assertEquals(0, (int) Hawk.get("KEY_TO_MAIN_ACTIVITY", 1));
        assertFalse(Hawk.get("KEY_IS_OLD_USER", true));

        new NewUserRedPacketModel(new RedPacketListener() {
            @Override
            public void onRedPacketError(String errMsg) {
                results.add(errMsg);
            }

            @Override
            public void onRedPacketReceived(int gold, String did) {
                results.add("gold " + gold);
            }
        }).sendRequest(sid);
        TestBackend.await(() -> results.size() > 1);
        loadConfig(sid);
        assertEquals(0, AppConfigHolder.config.getUserData().getIsNew());
        assertTrue(Hawk.get("KEY_IS_OLD_USER", false));
    }
}
