/*
 * Shows a lottery task as one text row built on the shared row layout; the row has no click
 * handling.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeLotteryTask;

import me.drakeet.multitype.ItemViewBinder;

/** The lottery row: its title. */
public class HomeLotteryTaskBinder extends ItemViewBinder<HomeLotteryTask, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The root of item_home_row is used as a TextView, so the bind step casts itemView
        // directly; the ATM, Wi-Fi and video rows cast it the same way.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_row, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeLotteryTask lottery) {
        ((TextView) holder.itemView).setText(lottery.getTitle());
    }
}
