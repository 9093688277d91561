/*
 * A bound service that builds two reward totals on a 3-second loop driven by a WeakHandler: flow
 * gold from received network traffic, and power gold while the device is charging. Callers bind,
 * get the instance from PollingBinder, then call setFlowData or setPowerData to load caps, rates
 * and the totals stored in Hawk; these set the started flags and reschedule the loop. On each tick
 * pollRunnable re-posts itself and sends message 101. handleMsg then advances each started total,
 * clamps it at its cap, posts a FlowNetEvent or PowerGoldEvent and saves the total. When both
 * flags are false the loop is cancelled until a setter or reset schedules it again.
 */
package com.garrilix.wifi.main.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.wifi.bean.FlowNetEvent;
import com.garrilix.wifi.bean.PowerGoldEvent;
import com.garrilix.wifi.utils.ChargingUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class PollingService extends Service implements WeakHandler.IHandler {

    public String TAG = "PollingService";

    /*有请求网络是否进行中*/
    public boolean isFlowStarted;
    /**
     * Set by the setters and resets; handleMsg clears it when the total is full, the cap is 0, or
     * a tick finds no charging.
     */
    public boolean isPowerStarted;

    /*提示达到最大值*/
    public boolean isFlowFull;
    /**
     * Recomputed on every tick of a running total. While set, setFlowStarted and setPowerStarted
     * refuse to restart; resetFlow and resetPower clear it.
     */
    public boolean isPowerFull;

    /*总消耗流量*/
    public double flowRewardGold;
    /**
     * Sum of the per-tick values from getTrafficDelta, counting only ticks above 1024; it is
     * persisted under KEY_FLOW_COUNT.
     */
    public long flowNetCount;
    /**
     * Persisted under KEY_POWER_REWARD_GOLD by every power tick, by resetPower and by onDestroy.
     */
    public double powerGoldCount;

    /**
     * Integer part of the total at the last event that reported added gold; the gap between it and
     * the current total decides whether the next event reports a gain.
     */
    public int lastPowerGold;
    public int lastFlowGold;

    /*总共多少流量金币*/
    public double flowMaxGold;

    /*每秒奖励金币*/
    public double flowPerSecond;
    /*每k金币*/
    public double flowPerKb;

    /*总共多少充电金币*/
    public double powerMaxGold;
    /*每秒奖励金币*/
    public double powerPerSecond;

    /**
     * Created in onCreate. It is null before that, which is why cancelPolling and scheduleNextPoll
     * check it.
     */
    public WeakHandler handler;

    public PollingBinder binder = new PollingBinder();

    /**
     * The baseline is taken when the service object is built and again whenever a setter schedules
     * polling, so a delta covers only the traffic of one tick.
     */
    public long lastTotalRxBytes = TrafficStats.getTotalRxBytes();


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new WeakHandler(this);
        // The first tick runs at once. If neither flag has been set by then, that tick finds
        // nothing started and cancels the loop.
        handler.postDelayed(pollRunnable, 0);
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy ");
        // The loop stops before the totals are written, so the next setFlowData or setPowerData
        // resumes from these values.
        cancelPolling();
        saveGold();
        savePowerGold();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The runnable re-posts itself before sending 101, so the loop keeps running 3 s apart until
     * cancelPolling removes both the runnable and any queued message.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            /*每3秒检测一次*/
            handler.postDelayed(pollRunnable, 3 * 1000);
            Message msg = handler.obtainMessage();
            msg.what = 101;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 101) {
            if (isFlowStarted) {
                int netSpeed = getTrafficDelta();
                // Above 1024 the tick pays per whole KB: 5000 >> 10 = 4, so with flowPerKb 10 it
                // adds 40, and a single tick never adds more than 300. At 1024 or below it pays
                // for time instead: flowPerSecond for each of the 3 seconds.
                if (netSpeed > 1024) {
                    flowNetCount = flowNetCount + netSpeed;
                    double flowGold = (netSpeed >> 10) * flowPerKb;
                    if (flowGold >= 300) {
                        flowGold = 300;
                    }
                    flowRewardGold = flowRewardGold + flowGold;
                    LogUtils.i(TAG, "网速增加金币 = " + flowGold);
                } else {
                    flowRewardGold = flowRewardGold + flowPerSecond * 3;
                    LogUtils.i(TAG, "无网速时，每3秒时间增加金币 = " + flowPerSecond * 3);
                }
                // Full is set only when the total has reached a positive cap; a cap of 0 clamps a
                // non-negative total to 0 without flagging it full.
                isFlowFull = false;
                if (flowRewardGold >= flowMaxGold) {
                    flowRewardGold = flowMaxGold;
                    if (flowMaxGold > 0) {
                        isFlowFull = true;
                    }
                }
                // Example: lastFlowGold 10 and total 11.4 give addGold 1.4, which is reported, and
                // lastFlowGold becomes 11. A total of 11.9 on the next tick gives 0.9, so that
                // event reports 0 added. An event is posted on every tick either way, so
                // subscribers always get the current total.
                double addGold = flowRewardGold - lastFlowGold;
                if (addGold >= 1) {
                    FlowNetEvent flowNetEvent = new FlowNetEvent(flowRewardGold, flowNetCount, addGold, flowMaxGold, isFlowFull);
                    EventBus.getDefault().post(flowNetEvent);
                    lastFlowGold = (int) flowRewardGold;
                } else {
                    FlowNetEvent flowNetEvent = new FlowNetEvent(flowRewardGold, flowNetCount, 0, flowMaxGold, isFlowFull);
                    EventBus.getDefault().post(flowNetEvent);
                }
                onTrafficDelta(netSpeed);
                // Flow stops at a reached cap or a zero cap; in every case the total is saved on
                // each tick that flow runs.
                if (isFlowFull) {
                    isFlowStarted = false;
                }
                if (flowMaxGold == 0) {
                    isFlowStarted = false;
                }
                saveGold();
            }
            if (isPowerStarted) {
                boolean charging = ChargingUtils.isCharging(this);
                // Gold is added only on ticks where ChargingUtils.isCharging returns true, at 3
                // seconds' worth of powerPerSecond.
                if (charging) {
                    powerGoldCount = powerGoldCount + powerPerSecond * 3;
                }
                isPowerFull = false;
                if (powerGoldCount >= powerMaxGold) {
                    powerGoldCount = powerMaxGold;
                    if (powerMaxGold > 0) {
                        isPowerFull = true;
                    }
                }
                double addGold = powerGoldCount - lastPowerGold;

                if (addGold >= 1) {
                    PowerGoldEvent powerGoldEvent = new PowerGoldEvent(powerGoldCount, addGold, powerMaxGold, isPowerFull);
                    EventBus.getDefault().post(powerGoldEvent);
                    lastPowerGold = (int) powerGoldCount;
                } else {
                    PowerGoldEvent powerGoldEvent = new PowerGoldEvent(powerGoldCount, 0, powerMaxGold, isPowerFull);
                    EventBus.getDefault().post(powerGoldEvent);
                }
                LogUtils.i(TAG, "充电奖励金币powerGoldCount：" + powerGoldCount + ",addGold=" + addGold);
                if (isPowerFull) {
                    isPowerStarted = false;
                }
                if (powerMaxGold == 0) {
                    isPowerStarted = false;
                }
                // A tick that finds no charging adds nothing and stops power; it stays stopped
                // until setPowerStarted(true), setPowerData or resetPower runs.
                if (!charging) {
                    isPowerStarted = false;
                }
                savePowerGold();
            }
            LogUtils.i(TAG, "isStartFlow = " + isFlowStarted + " isStartPower = " + isPowerStarted);
            // With both totals stopped the loop is cancelled, so an idle service posts no ticks.
            if (!isFlowStarted && !isPowerStarted) {
                cancelPolling();
            }
        }
    }

    /**
     * Removes the pending runnable and every queued message, including a 101 already sent. Before
     * onCreate it does nothing.
     */
    public final void cancelPolling() {
        LogUtils.i(TAG, "removeCallbacks");
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Replaces the cap and rate and reloads the stored total. The flag is set after scheduling; it
     * is read only when the tick runs 300 ms later.
     */
    public void setPowerData(double maxGold, double perSecond) {
        powerMaxGold = maxGold;
        powerPerSecond = perSecond;
        powerGoldCount = Hawk.get("KEY_POWER_REWARD_GOLD", 0d);
        // The stored total was already posted: only what is added from now on is new gold.
        lastPowerGold = (int) powerGoldCount;
        scheduleNextPoll();
        isPowerStarted = true;
        LogUtils.i(TAG, "setPowerData powerGoldCount = " + powerGoldCount + "--power_max_gold = " + maxGold + "--power_second = " + perSecond);
    }

    /**
     * Refuses when the total is full or the cap is not positive, so a caller cannot push accrual
     * past the cap. Disabling only clears the flag; the loop ends on the next tick if flow is also
     * stopped.
     */
    public void setPowerStarted(boolean enable) {
        if (isPowerFull || powerMaxGold <= 0) {
            return;
        }
        this.isPowerStarted = enable;
        if (enable) {
            scheduleNextPoll();
        }
    }

    /*强行开始充电*/
    public void resetPower() {
        lastPowerGold = 0;
        powerGoldCount = 0d;
        scheduleNextPoll();
        isPowerFull = false;
        isPowerStarted = true;
        savePowerGold();
    }

    /**
     * Same contract as setPowerData, and it also reloads the traffic count from KEY_FLOW_COUNT.
     */
    public void setFlowData(double maxGold, double perSecond, double perKb) {
        flowMaxGold = maxGold;
        flowPerSecond = perSecond;
        flowPerKb = perKb;

        flowRewardGold = Hawk.get("KEY_FLOW_REWARD_GOLD", 0d);
        flowNetCount = Hawk.get("KEY_FLOW_COUNT", 0L);
        lastFlowGold = (int) flowRewardGold;

        scheduleNextPoll();
        isFlowStarted = true;
        LogUtils.i(TAG, "setFlowData flow_max_gold = " + maxGold + "--flow_second = " + perSecond + "--flow_kb = " + perKb + "--flowRewardGoldCount = " + flowRewardGold + "--flowNetCount = " + flowNetCount);
    }

    /**
     * Same guard as setPowerStarted, applied to flow.
     */
    public void setFlowStarted(boolean enable) {
        if (isFlowFull || flowMaxGold <= 0) {
            return;
        }
        this.isFlowStarted = enable;
        if (enable) {
            scheduleNextPoll();
        }
    }

    /**
     * Skips the full and cap checks. With a zero or reached cap, the next tick stops flow again.
     */
    public void forceFlowStarted(boolean enable) {
        this.isFlowStarted = enable;
        if (enable) {
            scheduleNextPoll();
        }
    }

    /**
     * Returns the bytes received on all interfaces since the baseline, divided by 3 as a
     * per-second rate for a 3-second tick; for example, 30720 bytes gives 10240. The counter is
     * read a second time for the new baseline, so bytes that arrive between the two reads are not
     * counted.
     */
    public final int getTrafficDelta() {
        long offset = TrafficStats.getTotalRxBytes() - lastTotalRxBytes;
        lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        return (int) (offset / 3);
    }

    /**
     * Zeroes the flow total, the traffic count and the event baseline, clears full, restarts flow
     * and saves the zeros at once.
     */
    public void resetFlow(){
        lastFlowGold = 0;
        flowRewardGold = 0d;
        flowNetCount = 0L;
        scheduleNextPoll();
        isFlowFull = false;
        isFlowStarted = true;
        saveGold();
    }

    public final void onTrafficDelta(int offset) {
    }

    /**
     * Cancelling first keeps a single loop pending, and the next tick runs after 300 ms. Before
     * onCreate there is no handler, so nothing is scheduled. Traffic while polling was stopped is
     * not counted.
     */
    public final void scheduleNextPoll() {
        cancelPolling();
        lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        if (handler != null) {
            LogUtils.i(TAG, "sendMag");
            handler.postDelayed(pollRunnable, 300);
        }
    }

    /**
     * Called on every flow tick, by resetFlow and in onDestroy; setFlowData reads both keys back.
     */
    public final void saveGold() {
        Hawk.put("KEY_FLOW_REWARD_GOLD", flowRewardGold);
        Hawk.put("KEY_FLOW_COUNT", flowNetCount);
    }

    public final void savePowerGold() {
        Hawk.put("KEY_POWER_REWARD_GOLD", powerGoldCount);
    }

    /**
     * Hands in-process clients the running service itself, so they call its setters directly.
     */
    public class PollingBinder extends Binder {
        public PollingService getService() {
            return PollingService.this;
        }
    }
}
