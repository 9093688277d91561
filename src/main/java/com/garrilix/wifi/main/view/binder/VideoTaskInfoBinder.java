/*
 * Binds the video task row from VideoTaskInfo's remaining time and task id. Both the text and the
 * click behaviour depend on a remain value captured at bind time, so the row must be rebound as
 * the count drops for a tap to see the new value. Ads go through the shared VideoAdPresenter
 * instance of the tapped view's activity. Results leave the row only as EventBus posts.
 */
package com.garrilix.wifi.main.view.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.ShowCountDownDialogEvent;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.listener.CloseListener;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The video task row: the seconds left before the next video, counted down by the list. While some
 * are left a tap asks for the countdown dialog; once none are left it plays a reward video, whose
 * close posts the task's HomeRewardVideoTaskEvent (type 1: report it), whose page claims the reward
 * and reloads.
 */
public class VideoTaskInfoBinder extends ItemViewBinder<VideoTaskInfo, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_row, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final VideoTaskInfo task) {
        TextView row = (TextView) holder.itemView;
        // Captured once per bind. For example, a row bound at 30 still posts the countdown event
        // with 30 when tapped a few seconds later.
        final int remain = task.getData().getRemain_time();
        if (remain > 0) {
            row.setText(row.getContext().getString(R.string.me_video_wait, remain));
        } else {
            row.setText(R.string.me_video_go);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remain > 0) {
                    EventBus.getDefault().post(new ShowCountDownDialogEvent(true, remain, task.getData().getTask_id()));
                    return;
                }
                // The view's context is cast to Activity, so the row must sit in an activity's
                // view tree.
                final VideoAdPresenter presenter = VideoAdPresenter.getInstance((Activity) v.getContext());
                presenter.loadAd(GoldEvent.POSITION_HOME_VIDEO_TASK, "", "");
                // The listener is set after loadAd but before showAd, so the close of this showing
                // is heard.
                presenter.setListener(new CloseListener() {
                    @Override
                    public void onClose() {
                        // Cleared first because the presenter instance is shared; otherwise a
                        // later video shown elsewhere would post this task's event again.
                        presenter.setListener(null);
                        EventBus.getDefault().post(new HomeRewardVideoTaskEvent(
                                HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, task.getData().getTask_id(), 1));
                    }
                });
                presenter.showAd(GoldEvent.POSITION_HOME_VIDEO_TASK, (Activity) v.getContext());
            }
        });
    }
}
