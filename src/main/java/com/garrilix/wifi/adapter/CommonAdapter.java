/*
 * Binds a list to a RecyclerView: each holder is a BaseViewHolder over one inflated layout, and
 * binding passes the holder, the item at that position and the position to the subclass's convert.
 * The list starts unset, and setData replaces it and redraws every row.
 */
package com.garrilix.wifi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one item layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * Null until setData is first called; getItemCount then reports zero, so no bind reads it
     * before that.
     */
    private List<T> data;

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself
        // attaches the view.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
