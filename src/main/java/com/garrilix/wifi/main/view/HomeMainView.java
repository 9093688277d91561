/*
 * Drives the home list. onCreate inflates home_main_fragment, registers on EventBus and asks the
 * presenter for page 1. Rows in the shared items list are a HomeMainUserInfo header and HomeTask
 * list beans, each drawn by its MultiTypeAdapter binder. onLoadSuccess and onLoadFailed both end a
 * load by hiding the progress bar and stopping the refresh spinner, and pull-to-refresh loads page
 * 1 again. Gold and task-list updates patch the header row in place and redraw only that row.
 * onDestroy must follow onCreate to unregister from EventBus.
 */
package com.garrilix.wifi.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GoldUpdateEvent;
import com.garrilix.wifi.bean.HomeMainUserDataBean;
import com.garrilix.wifi.bean.HomeMainUserInfo;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.bean.MainHeaderTaskBean;
import com.garrilix.wifi.bean.SynWeChatEvent;
import com.garrilix.wifi.listener.TextResultListener;
import com.garrilix.wifi.main.presenter.HomeMainPresenter;
import com.garrilix.wifi.main.view.binder.HomeMainUserInfoBinder;
import com.garrilix.wifi.main.view.binder.HomeTaskBinder;
import com.garrilix.wifi.utils.GoldUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainView implements PullRefreshLayout.OnRefreshListener {

    public static final String TAG = "jprnw";

    public MultiTypeAdapter adapter;

    /**
     * The list given to the adapter. Each successful load refills it in place, so the adapter
     * keeps the same reference.
     */
    public List<Object> items = new ArrayList<>();
    public HomeMainPresenter presenter;
    public Context activity;
    public TextView emptyView;
    public ProgressBar progressBar;
    public PullRefreshLayout refreshLayout;
    
    /**
     * The view fields stay null until onCreate; the null checks in the other methods cover calls
     * made before it.
     */
    public HomeMainView(Context activity, HomeMainPresenter presenter, TextResultListener listener) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** Builds the list of home_main_fragment, starts receiving events and loads page 1. */
    public View onCreate() {
        // A second onCreate without onDestroy would make EventBus throw, because this object would
        // already be registered.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so the layout params of the XML root apply only once the caller
        // attaches the view.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.home_main_fragment, null);
        emptyView = rootView.findViewById(R.id.empty_view);
        progressBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new HomeMainUserInfoBinder(activity, null, null));
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskBinder(presenter, GoldEvent.POSITION_HOME));
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        presenter.loadData(1);
        return rootView;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public final void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A failure keeps the rows already shown; the empty view appears only when the adapter has no
     * items at all.
     */
    public void onLoadFailed(String resultErrorMsg) {
        hideProgress();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
            }
        }
        LogUtils.i(TAG, resultErrorMsg);
    }

    /**
     * An empty result keeps the current rows and shows the empty view only if there are none. A
     * non-empty result replaces every row rather than appending, so reloading page 1 does not
     * duplicate rows.
     */
    public void onLoadSuccess(List<Object> list) {
        hideProgress();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (list == null || list.isEmpty()) {
                if (adapter.getItems() != null && adapter.getItems().isEmpty()) {
                    showEmpty();
                }
            } else {
                items.clear();
                items.addAll(list);
                hideEmpty();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        hideProgress();
        hideEmpty();
        if(presenter == null){
            return;
        }
        presenter.loadData(1);
    }

    /**
     * 更新金币
     *
     * @param goldUpdateEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent goldUpdateEvent) {
        // The event's content is not read. The new value comes from KEY_USER_GOLD in Hawk, with
        // "0" when it is absent, and is applied only if the header is the first row.
        if (goldUpdateEvent == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        Object o = items.get(0);
        if (o != null && o instanceof HomeMainUserInfo) {
            HomeMainUserInfo userInfo = (HomeMainUserInfo) o;
            HomeMainUserDataBean data = userInfo.getData();
            if (data != null) {
                String gold = Hawk.get("KEY_USER_GOLD", "0");
                data.setGold(GoldUtils.toGold(gold));
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent synWeChatEvent) {
        if (synWeChatEvent == null) {
            return;
        }
        // Only a true flag records the count_into_bushu statistics event; otherwise the event is
        // ignored.
        if (synWeChatEvent.isSynWeChat()) {
            LogUtils.d(TAG, "onSynWeChatEvent");
            //打点
            StatisticsHelper.getInstance().onEvent(activity, "count_into_bushu");
        }
    }

    public void updateTaskList(List<MainHeaderTaskBean> taskBeanList) {
        // A null task list is ignored rather than clearing the header. Unlike onGoldUpdateEvent,
        // the loop below finds the header at any index, not just index 0.
        if (taskBeanList == null || items == null || adapter == null) {
            return;
        }
        // Stops at the first HomeMainUserInfo found and redraws its row.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item != null && item instanceof HomeMainUserInfo) {
                HomeMainUserInfo userInfo = (HomeMainUserInfo) item;
                userInfo.setTaskBeanList(taskBeanList);
                int itemCount = adapter.getItemCount();
                if (itemCount > 0) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }
}
