/*
 * Binds one task list entry per row, using a holder that caches its three text views. Each bind
 * sets the title, the gold text and the button's state from the task. It also installs a click
 * handler that either calls the result listener or posts an event on the default EventBus.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.listener.ResultListener;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A task row: title, gold and its button, off once the task is done. The button hands the task to
 * the listener with the position; without a listener it posts a GoldEvent of type "task" for the
 * position, whose page shows the gold dialog.
 */
public class HomeTaskBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, HomeTaskBinder.ViewHolder> {

    public final ResultListener<HomeTask.DataBean.ListBean> listener;
    /**
     * This position is given once for the whole binder, not per row, so every task it binds
     * reports the same value.
     */
    public final int position;

    public HomeTaskBinder(ResultListener<HomeTask.DataBean.ListBean> listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final HomeTask.DataBean.ListBean task) {
        holder.titleTv.setText(task.getTitle());
        // The gold is formatted into the me_task_gold string using the item view's own context.
        holder.goldTv.setText(holder.itemView.getContext().getString(R.string.me_task_gold, task.getGold()));
        holder.buttonTv.setText(task.isDone() ? R.string.me_task_done : R.string.me_task_go);
        // The button is disabled for a done task, so the click handler below runs only for
        // unfinished tasks.
        holder.buttonTv.setEnabled(!task.isDone());
        holder.buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the event entirely; a single tap takes one path or the
                // other, never both.
                if (listener != null) {
                    listener.onResult(task, position);
                } else {
                    // Besides the flag, position and type, the event carries only the task id; its
                    // other fields are null.
                    EventBus.getDefault().post(new GoldEvent(true, position, "task", null, null, task.getTask_id(), null));
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView goldTv;
        final TextView buttonTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title);
            goldTv = itemView.findViewById(R.id.goldCountTv);
            buttonTv = itemView.findViewById(R.id.buttonTv);
        }
    }
}
