package com.garrilix.wifi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.utils.ToastUtils;

/**
 * The view of RewardPresenter: a line laid over the attached screen that shows when a content
 * reward arrives; a refused report shows as a toast. Only the attached line is state, so the
 * other lifecycle calls have nothing to do.
 */
public class RewardView {

    private TextView rewardTv;

    public RewardView(Context context, RewardPresenter presenter) {
    }

    public void attachActivity(FragmentActivity activity) {
        onDetach();
        rewardTv = new TextView(activity);
        rewardTv.setBackgroundColor(Color.parseColor("#CC000000"));
        rewardTv.setTextColor(Color.WHITE);
        rewardTv.setPadding(24, 12, 24, 12);
        rewardTv.setVisibility(View.GONE);
        activity.addContentView(rewardTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onDetach() {
        if (rewardTv != null && rewardTv.getParent() != null) {
            ((ViewGroup) rewardTv.getParent()).removeView(rewardTv);
        }
        rewardTv = null;
    }

    public void showReward(DpRewardData data, String behavior) {
        if (rewardTv != null) {
            rewardTv.setText(R.string.detect_reward);
            rewardTv.setVisibility(View.VISIBLE);
        }
    }

    public void showError(String message) {
        ToastUtils.show(message);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveState(Bundle bundle) {
    }

    public void onDestroy() {
        onDetach();
    }
}
