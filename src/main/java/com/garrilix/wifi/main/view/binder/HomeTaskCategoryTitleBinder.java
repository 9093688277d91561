/*
 * Shows a category heading, taken from HomeTaskCategoryTitle's title, as a single text row. The
 * home list places two of these between its sections.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeTaskCategoryTitle;

import me.drakeet.multitype.ItemViewBinder;

/** A category title row. */
public class HomeTaskCategoryTitleBinder extends ItemViewBinder<HomeTaskCategoryTitle, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout's root must be a TextView, because the bind step casts itemView to one.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_category_title, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeTaskCategoryTitle title) {
        ((TextView) holder.itemView).setText(title.getTitle());
    }
}
