/*
 * Turns connectivity broadcasts into a NetworkChangeEvent that is posted on the default EventBus
 * 500 ms later through TaskDispatcher. Broadcasts with an empty or different action post nothing.
 * The event carries no data, so subscribers must read the network state themselves when it
 * arrives.
 */
package com.garrilix.wifi.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garrilix.thread.TaskDispatcher;
import com.garrilix.thread.Task;
import com.garrilix.wifi.bean.NetworkChangeEvent;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangingReceiver extends BroadcastReceiver {

    public NetworkChangingReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogUtils.d("NetworkChangingReceiver", "NetworkChangingReceiver action = " + action);

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // Each broadcast schedules its own delayed task and nothing cancels an earlier pending
            // one, so a burst of three broadcasts yields three events, each about 500 ms after its
            // broadcast.
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
                    EventBus.getDefault().post(networkChangeEvent);
                }
            }, 500);
        }

    }
}
