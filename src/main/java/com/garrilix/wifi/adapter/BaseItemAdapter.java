/*
 * Adapts a list of items to a ListView or GridView by inflating one layout per row and handing
 * that row's holder, item and position to the subclass's convert. getView inflates only when no
 * recycled view is passed in and stores a new BaseViewHolder in the view's tag; a recycled view
 * gives that holder back, so child lookups cached in it are reused. setItems swaps the list and
 * asks the widget to redraw.
 */
package com.garrilix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List/grid adapter over one item layout; subclasses fill each item in convert. Item views are
 * reused through the holder kept in their tag.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    /**
     * Not final so setItems can replace it; null is allowed and getCount treats it as zero rows.
     */
    private List<T> items;

    public BaseItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an item, and changes meaning
        // after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // With one layout, every recycled view was built by the branch above, so its tag holds
            // a BaseViewHolder.
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
