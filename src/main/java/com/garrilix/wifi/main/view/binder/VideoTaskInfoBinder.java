package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.VideoTaskInfo;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The video task row: the seconds left before the next video, counted down by the list; once none
 * are left, a tap posts the task's HomeRewardVideoTaskEvent (type 1: report it), whose page claims
 * the reward and reloads.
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
        final int remain = task.getData().getRemain_time();
        if (remain > 0) {
            row.setText(row.getContext().getString(R.string.me_video_wait, remain));
        } else {
            row.setText(R.string.me_video_go);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remain <= 0) {
                    EventBus.getDefault().post(new HomeRewardVideoTaskEvent(
                            HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, task.getData().getTask_id(), 1));
                }
            }
        });
    }
}
