/*
 * Draws the image task row as a row of entries, rebuilt on each bind from the task's list with the
 * entry helper shared with the tools row. A tap on a guided entry clears its guide flag, asks the
 * adapter to rebind the row and then notifies the listener.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeImageTask;
import com.garrilix.wifi.listener.ActionListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The image tasks row: one entry per task. A tap on the guided entry ends its guide and goes to
 * the listener.
 */
public class HomeImageTaskBinder extends ItemViewBinder<HomeImageTask, RecyclerView.ViewHolder> {

    public final ActionListener listener;

    public HomeImageTaskBinder(ActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_entries, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull HomeImageTask task) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders are reused, so the old entries are removed first; without this each rebind would
        // append another set of entries.
        row.removeAllViews();
        for (final HomeImageTask.DataBean.ListBean entry : task.getData().getList()) {
            HomeToolImageTaskBinder.addEntry(row, entry.getTitle(), entry.isShowGuide()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an unguided entry do nothing. A guided entry acts only once, because
                    // its flag is cleared before the listener runs.
                    if (entry.isShowGuide()) {
                        entry.setShowGuide(false);
                        // Rebinding redraws the entry's title without the tap prompt that addEntry
                        // adds for guided entries.
                        getAdapter().notifyItemChanged(getPosition(holder));
                        listener.onAction();
                    }
                }
            });
        }
    }
}
