/*
 * Fills the home list's user header from HomeMainUserInfo. Its data bean gives the gold and the
 * pool count, and its sign task may be null. An optional ad presenter fills the holder's wall view
 * once, at creation. Each bind then sets the texts and click handlers. The listener decides
 * whether the pool and sign-in views appear at all, and it receives every tap on them.
 */
package com.garrilix.wifi.main.view.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMainUserDataBean;
import com.garrilix.wifi.bean.HomeMainUserInfo;
import com.garrilix.wifi.bean.HomeSignTask;
import com.garrilix.wifi.listener.SignTaskListener;
import com.garrilix.wifi.msdk.presenter.WallAdPresenter;
import com.mediamain.android.view.FoxWallView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The user header: the gold, and with a listener (the home list) the flow gold pool and the
 * sign-in entry. Tapping the pool while its guide shows ends that guide (onComplete); otherwise a
 * pool holding gold is collected (onFailure with the gold). The sign-in entry hands on its task.
 */
public class HomeMainUserInfoBinder extends ItemViewBinder<HomeMainUserInfo, HomeMainUserInfoBinder.ViewHolder> {

    public final Context context;
    /**
     * When this is null only the gold shows: binding hides the pool and sign-in views and sets no
     * click handlers on them.
     */
    public final SignTaskListener listener;
    /**
     * May be null, in which case no wall ad is loaded into the header.
     */
    public final WallAdPresenter adPresenter;

    public HomeMainUserInfoBinder(Context context, SignTaskListener listener, WallAdPresenter adPresenter) {
        this.context = context;
        this.listener = listener;
        this.adPresenter = adPresenter;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_home_main_user_info, parent, false));
        // The ad loads once per holder rather than on each bind, so a rebind after a guide change
        // does not ask for it again.
        if (adPresenter != null) {
            adPresenter.loadFoxWallAd(holder.foxWallView, 2);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final HomeMainUserInfo info) {
        HomeMainUserDataBean data = info.getData();
        holder.goldTv.setText(context.getString(R.string.me_gold, data.getGold()));
        if (listener == null) {
            holder.poolTv.setVisibility(View.GONE);
            holder.signTv.setVisibility(View.GONE);
            return;
        }
        // The count is cast to int and captured as final, so a tap acts on the value shown at bind
        // time, not on any later value in the bean.
        final int pool = (int) data.getFlowRewardGoldCount();
        // The guide text is chosen while the guide flag is set; both strings are formatted with
        // the pool count.
        holder.poolTv.setText(context.getString(info.isShowGuide() ? R.string.me_pool_guide : R.string.me_pool, pool));
        holder.poolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide comes first. A tap during the guide only clears it, so the pool is not
                // claimed on that tap even when it holds gold.
                if (info.isShowGuide()) {
                    info.setShowGuide(false);
                    // The rebind swaps the pool text back to the plain string.
                    getAdapter().notifyItemChanged(getPosition(holder));
                    listener.onComplete();
                } else if (pool > 0) {
                    listener.onFailure(String.valueOf(pool));
                }
            }
        });
        final HomeSignTask task = info.getHomeSignTask();
        // Visibility is set on every bind because holders are reused; a header bound without a
        // task must hide a view that an earlier bind showed.
        holder.signTv.setVisibility(task == null ? View.GONE : View.VISIBLE);
        if (task != null) {
            holder.signTv.setText(task.getSign_title());
            holder.signTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTaskLoaded(task);
                }
            });
        }
    }

    /**
     * Caches the header's views so binding does no lookups. The ad view is used only at holder
     * creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView goldTv;
        final TextView poolTv;
        final TextView signTv;
        final FoxWallView foxWallView;

        ViewHolder(View itemView) {
            super(itemView);
            goldTv = itemView.findViewById(R.id.goldCountTv);
            poolTv = itemView.findViewById(R.id.coin_tv);
            signTv = itemView.findViewById(R.id.sign_tv);
            foxWallView = itemView.findViewById(R.id.fox_wall_view);
        }
    }
}
