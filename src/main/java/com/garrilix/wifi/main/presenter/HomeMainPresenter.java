package com.garrilix.wifi.main.presenter;

import android.content.Context;
import android.view.View;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.GoldUpdateEvent;
import com.garrilix.wifi.bean.HomeMainUserInfo;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.ResultListener;
import com.garrilix.wifi.main.model.HomeRewardVideoModel;
import com.garrilix.wifi.main.view.HomeMainView;
import com.garrilix.wifi.utils.NumberUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Me list: loads the user's gold and tasks (homeList) into {@link HomeMainView} and keeps the
 * gold under KEY_USER_GOLD. A tapped task claims its reward once; the gold it brings is added to
 * KEY_USER_GOLD, GoldUpdateEvent tells the lists, and the list reloads.
 */
public class HomeMainPresenter implements ApiRequest.Callback, ResultListener<HomeTask.DataBean.ListBean> {

    public Context context;
    public HomeMainView view;
    public ApiRequest apiRequest = new ApiRequest();

    public HomeMainPresenter(Context context) {
        this.context = context;
        view = new HomeMainView(context, this, null);
    }

    public View createView() {
        return view.onCreate();
    }

    /** The server keeps no pages: every page is the whole list. */
    public void loadData(int page) {
        apiRequest.requestHomeList(PrefUtils.getString("sid", context), this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        JsonObject answer = (JsonObject) data;
        Hawk.put("KEY_USER_GOLD", answer.getAsJsonObject("user").get("gold").getAsString());
        view.onLoadSuccess(toItems(answer));
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        view.onLoadFailed(msg);
    }

    @Override
    public void onResult(HomeTask.DataBean.ListBean task, int position) {
        new HomeRewardVideoModel(new CallbackListener<RewardVideoBean>() {
            @Override
            public void onCallbackResult(RewardVideoBean result, int resultCode) {
                int gold = NumberUtils.toInt(Hawk.get("KEY_USER_GOLD", "0")) + result.getGold();
                Hawk.put("KEY_USER_GOLD", String.valueOf(gold));
                EventBus.getDefault().post(new GoldUpdateEvent());
                loadData(1);
            }

            @Override
            public void onCallbackError(String msg, int code) {
                ToastUtils.showToast(msg);
            }
        }).requestRewardTask(PrefUtils.getString("sid", context), task.getTask_id());
    }

    public void release() {
        view.onDestroy();
    }

    /** The homeList answer as list rows: the user header first, then one row per task. */
    public static List<Object> toItems(JsonObject data) {
        Gson gson = new Gson();
        JsonObject header = new JsonObject();
        header.add("data", data.get("user"));
        List<Object> items = new ArrayList<>();
        items.add(gson.fromJson(header, HomeMainUserInfo.class));
        items.addAll(Arrays.asList(gson.fromJson(data.get("tasks"), HomeTask.DataBean.ListBean[].class)));
        return items;
    }
}
