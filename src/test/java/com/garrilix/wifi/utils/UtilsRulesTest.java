package com.garrilix.wifi.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.utils.db.RepairRecordDb;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void dailyGateOpensOncePerDay() {
        // The Wi-Fi tab's inner splash (gate 19) shows while the gate is closed, then stores today's key.
        assertFalse(DateUtils.canShow(19));
        Hawk.put("KEY_HOME_TAB_WIFI", DateUtils.getTodayKey());
        assertTrue(DateUtils.canShow(19));
        // A key from an earlier day closes the gate again: the splash shows once more on a new day.
        Hawk.put("KEY_HOME_TAB_WIFI", "2000-01-01");
        assertFalse(DateUtils.canShow(19));
    }

    @Test
    public void repairIsFoundByItsBssid() {
        RepairRecordDb db = new RepairRecordDb(RuntimeEnvironment.getApplication());
        assertFalse(db.hasRecord("aa:bb:cc:dd:ee:ff"));
        db.insert(new WiFiRepairBean("aa:bb:cc:dd:ee:ff", System.currentTimeMillis(), 1));
        assertTrue(db.hasRecord("aa:bb:cc:dd:ee:ff"));
        assertFalse(db.hasRecord("11:22:33:44:55:66"));
        db.close();
    }
}
