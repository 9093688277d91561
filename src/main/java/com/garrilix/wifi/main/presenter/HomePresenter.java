package com.garrilix.wifi.main.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.ATMTaskInfo;
import com.garrilix.wifi.bean.FlowRewardBean;
import com.garrilix.wifi.bean.HomeImageTask;
import com.garrilix.wifi.bean.HomeMainAppTaskInfo;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeTaskCategoryTitle;
import com.garrilix.wifi.bean.HomeToolImageTask;
import com.garrilix.wifi.bean.HomeWifi;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.bean.SignRewardBean;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.dialog.model.NewUserRedPacketModel;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.listener.SignInListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.ActionReporter;
import com.garrilix.wifi.main.model.HomeRewardVideoModel;
import com.garrilix.wifi.main.view.HomeNetChangeView;
import com.garrilix.wifi.utils.NumberUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

/**
 * The home tab: builds {@link HomeNetChangeView} for its fragment, loads the rows (homeList),
 * hands the fragment's life cycle on to the view, and claims the rewards the fragment keeps until
 * a video closes (sign-in, flow gold, app task). Answers go back through the view.
 */
public class HomePresenter implements ApiRequest.Callback {

    public Activity activity;
    public SignInListener listener;
    public RedPacketListener redPacketListener;
    public HomeNetChangeView view;
    public Bundle savedState;
    public ApiRequest apiRequest = new ApiRequest();

    public HomePresenter(Activity activity, SignInListener listener, RedPacketListener redPacketListener) {
        this.activity = activity;
        this.listener = listener;
        this.redPacketListener = redPacketListener;
    }

    /** The fragment that shows the list; the list runs in its activity. */
    public void attachView(Fragment fragment) {
        view = new HomeNetChangeView(fragment.getActivity(), this, listener);
    }

    public void restoreState(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    public View createView() {
        view.onCreate(savedState);
        return view.getRootView();
    }

    /** type 1 is a pull to refresh, 2 a first load, retry or reload; both load the whole list. */
    public void loadHomeData(int type) {
        apiRequest.requestHomeList(sid(), this);
    }

    public void refresh(int type) {
        loadHomeData(type);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        JsonObject answer = (JsonObject) data;
        Hawk.put("KEY_USER_GOLD", answer.getAsJsonObject("user").get("gold").getAsString());
        Gson gson = new Gson();
        HomeTaskCategoryTitle[] titles = gson.fromJson(answer.get("task_titles"), HomeTaskCategoryTitle[].class);
        List<Object> items = HomeMainPresenter.toItems(answer);
        items.addAll(1, Arrays.asList(gson.fromJson(answer.get("tool_images"), HomeToolImageTask.class),
                new ATMTaskInfo(), new HomeWifi(), gson.fromJson(answer.get("video_task"), VideoTaskInfo.class),
                titles[0], gson.fromJson(answer.get("image_tasks"), HomeImageTask.class), titles[1]));
        view.onHomeDataLoaded(items);
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        view.showDataError(msg);
    }

    public void onResume() {
        view.resumeRefresh();
    }

    public void onPause() {
        view.onPause();
    }

    public void onStop() {
        view.onStop();
    }

    public void onVisible() {
        view.enableGuides();
    }

    public void onInvisible() {
        view.disableGuides();
    }

    public void release() {
        view.onDestroy();
    }

    /** A guide step ended (the security check came back, or a guide's gold dialog closed): the guides go on. */
    public void onDialogClosed() {
        HomeActivity.pendingDialogState = 0;
        view.showSecurityCheckGuide();
    }

    /**
     * Guides "1", "2" and "3" of the switch are kept shown under KEY_WIFI_GUIDE_0, _1 and _3, marked
     * once shown as the tab guide is, and reported as actions.
     */
    public void reportGuideShown(String guide) {
        Hawk.put("3".equals(guide) ? "KEY_WIFI_GUIDE_3" : "KEY_WIFI_GUIDE_" + (NumberUtils.toInt(guide) - 1), true);
        new ActionReporter().report(sid(), guide);
    }

    public void showSign(HomeMainSignBean signBean) {
        apiRequest.requestSignIn(sid(), new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.onSignReward(new Gson().fromJson((JsonElement) data, SignRewardBean.class));
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                view.reportFlowMessage(msg);
            }
        });
    }

    public void handleFlowReward(String gold) {
        apiRequest.requestFlowGold(sid(), gold, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.onFlowRewardGot(new Gson().fromJson((JsonElement) data, FlowRewardBean.class));
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                view.reportFlowMessage(msg);
            }
        });
    }

    public void useAppTaskReward(HomeMainAppTaskInfo appTaskInfo) {
        new HomeRewardVideoModel(new CallbackListener<RewardVideoBean>() {
            @Override
            public void onCallbackResult(RewardVideoBean result, int resultCode) {
                view.onAppTaskRewardGot(result.getGold());
            }

            @Override
            public void onCallbackError(String msg, int code) {
                view.reportFlowMessage(msg);
            }
        }).requestRewardTask(sid(), appTaskInfo.getTask_id());
    }

    /** The red packet an ad stands for is the user's red packet; it goes to the red packet listener. */
    public void loadRedPacketAd(String adId) {
        new NewUserRedPacketModel(redPacketListener).sendRequest(sid());
    }

    public String sid() {
        return PrefUtils.getString("sid", activity);
    }
}
