package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeToolImageTask;
import com.garrilix.wifi.listener.ActionListener;

import me.drakeet.multitype.ItemViewBinder;

/** The tools row: one entry per tool, the guided one marked; a tap on any tool goes to the listener. */
public class HomeToolImageTaskBinder extends ItemViewBinder<HomeToolImageTask, RecyclerView.ViewHolder> {

    public final ActionListener listener;

    public HomeToolImageTaskBinder(ActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_entries, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeToolImageTask task) {
        LinearLayout row = (LinearLayout) holder.itemView;
        row.removeAllViews();
        for (HomeToolImageTask.DataBean.ListBean entry : task.getData().getList()) {
            addEntry(row, entry.getTitle(), entry.isShowGuide()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction();
                }
            });
        }
    }

    /** An entry of a row of entries; a guided one says to tap it. */
    static TextView addEntry(LinearLayout row, String title, boolean guide) {
        TextView entry = (TextView) LayoutInflater.from(row.getContext()).inflate(R.layout.item_home_entry, row, false);
        entry.setText(guide ? row.getContext().getString(R.string.me_guide_tap, title) : title);
        row.addView(entry);
        return entry;
    }
}
