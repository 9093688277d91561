/*
 * Adds a fixed ATM row to the multitype list. The row's label and click handler are set once when
 * the holder is created, so binding has nothing to do for each item.
 */
package com.garrilix.wifi.main.view.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.ATMTaskInfo;
import com.garrilix.wifi.main.activity.AtmWithdrawActivity;

import me.drakeet.multitype.ItemViewBinder;

/** The ATM row: tapping it opens the withdraw screen. */
public class ATMTaskInfoBinder extends ItemViewBinder<ATMTaskInfo, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView row = (TextView) inflater.inflate(R.layout.item_home_row, parent, false);
        row.setText(R.string.me_atm);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's context starts the activity, so the binder keeps no activity
                // of its own.
                v.getContext().startActivity(new Intent(v.getContext(), AtmWithdrawActivity.class));
            }
        });
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * Left empty because ATMTaskInfo carries nothing the row shows; the text and click handler
     * come from onCreateViewHolder.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ATMTaskInfo item) {
    }
}
