/*
 * Binds a WifiDetectBean row as one TextView that shows the name of the Wi-Fi connected now.
 */
package com.garrilix.wifi.scan.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.utils.WifiUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A Wi-Fi detection result row: the name of the Wi-Fi it is about.
 */
public class WifiDetectBinder extends ItemViewBinder<WifiDetectBean, WifiDetectBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_wifi_detect, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WifiDetectBean item) {
        // The bean's fields are not read, so every row shows the same name, and a rebind after a
        // network switch shows the new one.
        holder.nameTv.setText(WifiUtils.getWifiName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of the item layout must be a TextView for this cast.
            nameTv = (TextView) itemView;
        }
    }
}
