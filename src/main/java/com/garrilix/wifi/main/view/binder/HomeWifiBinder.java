/*
 * Fills a text row with the current Wi-Fi state each time it is bound. HomeWifi carries no data,
 * so the state is read live from WifiUtils rather than from the item.
 */
package com.garrilix.wifi.main.view.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeWifi;
import com.garrilix.wifi.utils.WifiUtils;

import me.drakeet.multitype.ItemViewBinder;

/** The Wi-Fi row: the connected Wi-Fi's name, or that none is connected. */
public class HomeWifiBinder extends ItemViewBinder<HomeWifi, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_home_row, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeWifi wifi) {
        TextView row = (TextView) holder.itemView;
        // The connection is checked only on bind, so the text changes when the row is rebound, not
        // at the moment the connection changes.
        if (WifiUtils.isWifiConnected(row.getContext())) {
            row.setText(row.getContext().getString(R.string.me_wifi, WifiUtils.getWifiName()));
        } else {
            row.setText(R.string.me_no_wifi);
        }
    }
}
