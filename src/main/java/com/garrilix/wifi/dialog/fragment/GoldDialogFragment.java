/*
 * Claims a task reward as soon as its view is built. initViews sends the stored sid preference and
 * taskId through HomeRewardVideoModel.requestRewardTask, then fills gold_tv with the granted gold
 * or, on error, with the error message. showDialog stores sdkType and calls setArgs before show,
 * so taskId and refreshPosition are set by the time initViews runs.
 */
package com.garrilix.wifi.dialog.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.main.model.HomeRewardVideoModel;
import com.garrilix.wifi.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Gold for a task: on showing, claims the reward of taskId (the server grants a task once) and
 * shows the gold, or the server's message; a claimed reward posts RefreshHomeEvent for
 * refreshPosition.
 */
public class GoldDialogFragment extends BaseDialogFragment {

    public String type, sdkType, action, taskId, pkgName;
    public int position, refreshPosition;
    public TextView goldText;

    public static GoldDialogFragment newInstance() {
        return new GoldDialogFragment();
    }

    public void setArgs(String type, String action, int position, String taskId, String pkgName, int refreshPosition) {
        this.type = type;
        this.action = action;
        this.position = position;
        this.taskId = taskId;
        this.pkgName = pkgName;
        this.refreshPosition = refreshPosition;
    }

    public void showDialog(FragmentManager manager, String tag, String type, String sdkType, String action, int position,
                           String taskId, String pkgName, int refreshPosition) {
        this.sdkType = sdkType;
        setArgs(type, action, position, taskId, pkgName, refreshPosition);
        show(manager, tag);
    }

    public boolean isShown() {
        return visible;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gold;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        goldText = view.findViewById(R.id.gold_tv);
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The request goes out each time the view is created, so a recreated dialog sends another
        // claim for the same taskId.
        new HomeRewardVideoModel(new CallbackListener<RewardVideoBean>() {
            @Override
            public void onCallbackResult(RewardVideoBean data, int code) {
                // getGold returns an int, which becomes a string for the format resource; 50 is
                // passed to homedialogs_gold_amount as "50".
                goldText.setText(goldText.getResources().getString(R.string.homedialogs_gold_amount, String.valueOf(data.getGold())));
                // Only success posts the refresh, so a failed claim leaves the page at
                // refreshPosition as it was.
                EventBus.getDefault().post(new RefreshHomeEvent(true, refreshPosition));
            }

            @Override
            public void onCallbackError(String msg, int code) {
                // The server's message replaces the amount text as-is.
                goldText.setText(msg);
            }
        }).requestRewardTask(PrefUtils.getString("sid", activity), taskId);
    }
}
