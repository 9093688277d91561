/*
 * Adds a plain divider to the multitype list. The layout is inflated once per holder and, since
 * the item carries no data, nothing happens at bind time.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMeDivider;

import me.drakeet.multitype.ItemViewBinder;

/** A divider row. */
public class HomeMeDividerBinder extends ItemViewBinder<HomeMeDivider, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_divider, parent, false)) {
        };
    }

    /**
     * Left empty because HomeMeDivider has nothing the row shows.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMeDivider divider) {
    }
}
