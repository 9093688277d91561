/*
 * Turns three battery and power broadcasts into BatteryChangeEvent posts on the default EventBus,
 * so subscribers can react without registering for system broadcasts themselves. Each event
 * carries true and a code: 1 for power connected, 2 for battery changed and 3 for power
 * disconnected.
 */
package com.garrilix.wifi.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrilix.wifi.bean.BatteryChangeEvent;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 电量广播监听
 */
public class BatteryChangingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns here, before equals is called on it; any other action
        // falls through the chain and posts nothing.
        if(TextUtils.isEmpty(action)){
            return;
        }
        LogUtils.d("BatteryChangeView", "onBatteryChangeEvent action = " + action);
        if(action.equals(Intent.ACTION_BATTERY_CHANGED)){
            BatteryChangeEvent event = new BatteryChangeEvent(true,2);
            EventBus.getDefault().post(event);
        } else if(action.equals(Intent.ACTION_POWER_CONNECTED)){
            BatteryChangeEvent event = new BatteryChangeEvent(true,1);
            EventBus.getDefault().post(event);
        }else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
            BatteryChangeEvent event = new BatteryChangeEvent(true,3);
            EventBus.getDefault().post(event);
        }
    }

}
