/*
 * Binds a BannerAdInfo row into a list. The inflated item is itself the BannerAdView, which gets
 * the ad info. A click starts X5WebViewActivity with the ad's address, title, view time and
 * whether it was already got, tagged as task "H5AD" with the withdraw position.
 */
package com.garrilix.wifi.scan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.view.BannerAdView;
import com.garrilix.wifi.web.X5WebViewActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The H5 banner ad in the check list; a click opens its page as an "H5AD" task, as DetectView
 * does for its banner.
 */
public class BannerAdBinder extends ItemViewBinder<BannerAdInfo, BannerAdBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the view itself; the parent only
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_banner_ad, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BannerAdInfo item) {
        holder.adView.setBannerAdInfo(item);
        // The listener is set again on every bind, so a recycled holder opens the ad it shows now,
        // not an earlier one.
        holder.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", item.getUrl());
                bundle.putString("Title", item.getTitle());
                bundle.putString("Task", "H5AD");
                bundle.putInt("ViewTime", item.getViewTime());
                bundle.putBoolean("HasGot", item.isHasGot());
                bundle.putInt("position", GoldEvent.POSITION_WITH_DRAW);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final BannerAdView adView;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_banner_ad must be a BannerAdView, or creating the holder throws
            // ClassCastException.
            adView = (BannerAdView) itemView;
        }
    }
}
