/*
 * Shows one check item of a safety list. A positive load time means the item is still loading, so
 * the spinner shows and the status text and icon are hidden. At zero or below, the text and the
 * safe or unsafe icon take the spinner's place.
 */
package com.garrilix.wifi.scan.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WiFiSafeBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A check item of the Wi-Fi security check: its name, loading while its load time runs, then its
 * status word with the safe or unsafe icon.
 */
public class SafeListBinder extends ItemViewBinder<WiFiSafeBean.SafeListBean, SafeListBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_safe_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WiFiSafeBean.SafeListBean item) {
        // For example, a load time of 3 gives loading, and 0 gives the result.
        boolean loading = item.getLoadTime() > 0;
        holder.name.setText(item.getName());
        holder.statusText.setText(item.getStatus_text());
        // Each visibility is set both ways on every bind, because a recycled holder may keep the
        // state of the item it showed before.
        holder.statusText.setVisibility(loading ? View.GONE : View.VISIBLE);
        holder.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(loading ? View.GONE : View.VISIBLE);
        // The icon is set even while hidden, so it is already right when the item is bound again
        // after loading.
        holder.status.setImageResource(item.isStatus() ? R.mipmap.wifi_safe_safe : R.mipmap.wifi_safe_unsafe);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView statusText;
        final View loading;
        final ImageView status;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.safe_name);
            statusText = itemView.findViewById(R.id.safe_status_text);
            loading = itemView.findViewById(R.id.safe_loading);
            status = itemView.findViewById(R.id.safe_status);
        }
    }
}
