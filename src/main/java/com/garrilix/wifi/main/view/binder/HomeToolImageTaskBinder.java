package com.garrilix.wifi.main.view.binder;

import android.content.Intent;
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
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.s.activity.DetectActivity;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The tools row: one entry per tool, the guided one marked. A tap opens the tool of the entry's
 * url (action://aqjc, fcw, sjjw) and then goes to the listener; while the security-check guide is
 * up (state 5) only the listener runs, which opens the check for its result.
 */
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
        for (final HomeToolImageTask.DataBean.ListBean entry : task.getData().getList()) {
            addEntry(row, entry.getTitle(), entry.isShowGuide()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = UrlUtils.isActionUrl(entry.getUrl()) ? UrlUtils.getAction(entry.getUrl()) : "";
                    Class<?> tool = null;
                    if ("aqjc".equals(action)) {
                        tool = DetectActivity.class;
                    } else if ("fcw".equals(action)) {
                        tool = CengNetActivity.class;
                    } else if ("sjjw".equals(action)) {
                        tool = WiFiCoolActivity.class;
                    }
                    if (tool != null && HomeActivity.pendingDialogState != 5) {
                        v.getContext().startActivity(new Intent(v.getContext(), tool));
                    }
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
