/*
 * Keeps one shared presenter that owns a RewardView and a WifiDetectModel, both given this object
 * as their RewardListener. Reward results and errors reach the view only while the stored context
 * is usable. Behavior "1" also stores today's date in Hawk and shows a toast. Lifecycle calls are
 * passed to the view. onDestroy releases the view and model and clears the shared instance.
 */
package com.garrilix.wifi.detect.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.listener.RewardListener;
import com.garrilix.wifi.s.model.WifiDetectModel;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.view.RewardView;
import com.orhanobut.hawk.Hawk;

public class RewardPresenter implements RewardListener {

    public static volatile RewardPresenter instance;
    public Context context;
    public RewardView rewardView; //视图view
    public WifiDetectModel model;

    public RewardPresenter(Context context) {
        this.context = context;
        rewardView = new RewardView(context, this);
        model = new WifiDetectModel(this);
    }

    /**
     * Uses double-checked locking on the volatile field. The first caller's context is kept, and
     * later arguments are ignored until onDestroy clears the instance.
     */
    public static RewardPresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardPresenter.class) {
                if (instance == null) {
                    instance = new RewardPresenter(context);
                }
            }
        }
        return instance;
    }

    public void attachActivity(FragmentActivity activity) {
        if (rewardView == null) {
            return;
        }
        rewardView.attachActivity(activity);
    }

    public void onDetach() {
        if (rewardView == null) {
            return;
        }
        rewardView.onDetach();
    }

    @Override
    public void onRewardError(String message) {
        if (rewardView != null && !isContextInvalid()) {
            rewardView.showError(message);
        }
    }

    public void reportEvent(String behavior) {
        String sid = PrefUtils.getString("sid", context);
        // Nothing is reported when no sid is stored.
        if (model == null || TextUtils.isEmpty(sid)) {
            return;
        }
        model.reportEvent(sid, behavior);
    }


    @Override
    public void onRewardReceived(DpRewardData data, String behavior) {
        if (rewardView != null && !isContextInvalid()) {
            rewardView.showReward(data, behavior);
            // The date under KEY_DP_REWARD is written only on this path, after the reward was
            // shown.
            if ("1".equals(behavior)){
                Hawk.put("KEY_DP_REWARD", DateUtils.getCurrentDate());
                ToastUtils.show("今天的奖励任务已完成！");
            }
        }
    }

    /**
     * A context that is not an Activity is never treated as invalid. An Activity is invalid once
     * it is finishing or destroyed.
     */
    public final boolean isContextInvalid() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
        }
        return false;
    }

    public void onResume() {
        if (rewardView != null && !isContextInvalid()) {
            rewardView.onResume();
        }
    }

    public void onSaveState(Bundle bundle) {
        rewardView.onSaveState(bundle);
        model.saveState(bundle);
    }

    public void onPause() {
        if (rewardView == null) {
            return;
        }
        rewardView.onPause();
    }

    public void onStop() {
        if (rewardView == null) {
            return;
        }
        rewardView.onStop();
    }

    public void onDestroy() {
        if (rewardView != null) {
            rewardView.onDestroy();
        }
        if(model!=null){
            model.release();
        }
        // The next getInstance then builds a new presenter with the context it is given.
        instance = null;
    }

}
