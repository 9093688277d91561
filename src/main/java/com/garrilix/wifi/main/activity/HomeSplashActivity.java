/*
 * Shows the splash screen: a splash ad through HomeSplashPresenter, a percentage progress bar
 * stepped by handler messages, and then navigation onward. On create it requests config unless the
 * stored config is already new, starts the ad load and the progress loop, and initialises the ad
 * SDK either at once or in onConfigLoaded, which also preloads ads. An EventBus
 * CloseHomeSplashEvent either moves progress to 100 or calls goToNext, which picks GuideActivity,
 * MainActivity or HomeActivity from Hawk values. A config message of "exit" blocks navigation and
 * ends the process after 5 seconds.
 */
package com.garrilix.wifi.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.LeakSafeHandler;
import com.garrilix.thread.SafeRunnable;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseHomeSplashEvent;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.main.presenter.HomeSplashPresenter;
import com.garrilix.wifi.msdk.presenter.MsdkAdLoader;
import com.garrilix.wifi.msdk.presenter.MsdkInitPresenter;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.v.sample.MainActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏页面
 */
public class HomeSplashActivity extends BaseFragmentActivity implements LeakSafeHandler.MessageCallback, ConfigListener {
    public FrameLayout adContainer;
    /**
     * Read from the launching intent's extras; the extras themselves are passed on in goToNext.
     */
    public boolean toLLTab;
    public HomeSplashPresenter splashPresenter;
    /**
     * Set by an "exit" config message; while true, goToNext does nothing.
     */
    public boolean accountCancelled;
    public ConfigModel configModel;
    /**
     * Last shown percentage; each tick of message 1002 raises it by one.
     */
    public int progress;
    public RelativeLayout bottomLay;
    public TextView progressText;
    public ProgressBar progressBar;
    public RelativeLayout progressLay;
    public final LeakSafeHandler handler = new LeakSafeHandler(this);

    @Override
    public void handleMsg(Message message) {
        LogUtils.d("JLHomeSplashActivity", "handleMsg msg.what = " + message.what);
        // Message 1002 is the progress tick; updateProgress posts the next one itself.
        if (message.what == 1002) {
            updateProgress(progress);
        }
    }

    @Override
    public void onConfigLoaded(int code, String msg) {
        // Skipped once the activity is going away, so the SDK is not initialised for a dead
        // screen.
        if (!isDestroyed() && !isFinishing()) {
            accountCancelled = false;
            MsdkInitPresenter.initSdk(this);
            MsdkAdLoader.preloadAds(this);
        }
    }

    public final void requestConfig() {
        // With a config that is already new, no request is made and onConfigLoaded is not reached
        // from here; onCreate then initialises the SDK itself.
        if (!ConfigModel.config.isNewConfig()) {
            configModel = new ConfigModel(this);
            configModel.requestConfig(PrefUtils.getString("sid", this));
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.r(this);
        immersionBar.o();
        immersionBar.jprwe(true);
        immersionBar.gpbwnw("#ffffff");
        immersionBar.bwwgz("#ffffff");
        immersionBar.gzgbjw();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHomeSplashEvent(CloseHomeSplashEvent event) {
        if (event != null) {
            // Type 1 calls updateProgress(99), which shows 100% and ends the tick loop; any other
            // type navigates on.
            if (event.getType() == 1) {
                updateProgress(99);
            } else {
                goToNext();
            }
            LogUtils.i("HomeActivity", "onCloseHomeSplashEvent");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // 无标题栏、全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_splash_activity);
        // Registered before the skipSplash return, so the unregister in onDestroy has a matching
        // registration on both paths.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            toLLTab = intent.getExtras().getBoolean(HomeActivity.EXTRA_TO_LL_TAB, false);
        }
        LogUtils.d("JLHomeSplashActivity", "mToLLTab = " + toLLTab);
        bottomLay = findViewById(R.id.bottom_lay);
        adContainer = findViewById(R.id.ad_splash_content);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.progressTv);
        progressLay = findViewById(R.id.progressLay);
        // A maximum of 100 matches the >= 100 stop check in updateProgress.
        progressBar.setMax(100);
        // Leaves before the presenter is created, so startLoadAd, onResume and onStop find it null
        // and do nothing.
        if (AppApplication.skipSplash) {
            goToNext();
            return;
        }
        StatisticsHelper.getInstance().onEvent(AppApplication.getContext(), "count_splash");
        splashPresenter = new HomeSplashPresenter(this, adContainer, bottomLay);
        requestConfig();
        startLoadAd();
        // The first tick starts at progress 0 and shows 1%.
        handler.sendEmptyMessage(1002);
        if (ConfigModel.config.isNewConfig()) {
            // No config request was made on this path, so the SDK is initialised at once instead
            // of in onConfigLoaded.
            MsdkInitPresenter.initSdk(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (configModel != null) {
            configModel.release();
        }
    }

    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be left by key; all other keys go to the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission result restarts ad loading and the progress step, in place of the pending
        // one.
        startLoadAd();
        if (handler != null) {
            // Removing the pending tick before sending a new one keeps a single chain of 1002
            // messages.
            handler.removeMessages(1002);
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onResume() {
        if (splashPresenter != null) {
            splashPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (splashPresenter != null) {
            splashPresenter.onPause();
        }
    }

    public final void goToNext() {
        if (!isFinishing() && !isDestroyed() && !accountCancelled) {
            // With no stored value the key reads as true, so the guide activity is opened.
            if (Hawk.get("KEY_SHOW_GUIDE", true)) {
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtras(new Bundle());
                startActivity(intent);
            } else {
                Intent intent;
                // A missing value reads as 1, which selects MainActivity.
                if (Hawk.get("KEY_TO_MAIN_ACTIVITY", 1) == 1) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, HomeActivity.class);
                    // The task is cleared only when HomeActivity has not been created yet and the
                    // config's ltv tab value is 1.
                    if (!HomeActivity.isCreated && ConfigModel.config.getLtvTab() == 1) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }
                if (getIntent() != null && getIntent().getExtras() != null) {
                    // The launching extras, including the LL tab flag, are forwarded to the next
                    // screen.
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
            // Finishing before the transition call gives the fade to the close of this screen.
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    @Override
    public void onConfigMessage(String msg) {
        // Only the exact message "exit" is handled; anything else is ignored.
        if ("exit".equals(msg)) {
            accountCancelled = true;
            if (!isFinishing() && !isDestroyed()) {
                ToastUtils.showTip("\u60a8\u5df2\u6210\u529f\u6ce8\u9500\u8d26\u53f7\uff0c\u611f\u8c22\u60a8\u7684\u4f7f\u7528\uff01");
            }
            // The 5 s delay leaves the tip on screen before the process ends.
            ThreadUtils.postDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    try {
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000L);
        }
    }

    public final void startLoadAd() {
        // Null when the splash was skipped, in which case neither the load nor the statistics
        // event happens.
        if (splashPresenter != null) {
            splashPresenter.loadSplashAd();
            StatisticsHelper.getInstance().onEvent(AppApplication.getContext(), "count_splash_load");
        }
    }

    /**
     * Each call shows current + 1 and, below 100, posts the next tick 390 ms later; from 0 the bar
     * reaches 100% after 99 more ticks, about 38.6 s, unless an event jumps it.
     */
    public final void updateProgress(int current) {
        if (!isFinishing() && !isDestroyed() && progressText != null && progressBar != null && progressLay != null) {
            int newProgress = current + 1;
            progress = newProgress;
            LogUtils.d("JLHomeSplashActivity", "updateProgress = " + newProgress);
            // At 100% the bar is drawn full, hidden 80 ms later, and every pending tick is removed
            // so the loop stops.
            if (newProgress >= 100) {
                progressText.setText("\u52a0\u8f7d\u4e2d" + progress + "%");
                progressBar.setProgress(newProgress);
                ThreadUtils.postDelayed(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (!HomeSplashActivity.this.isFinishing() && !HomeSplashActivity.this.isDestroyed()
                                && progressLay != null) {
                            progressLay.setVisibility(View.GONE);
                        }
                    }
                }, 80L);
                handler.removeCallbacksAndMessages(null);
            } else {
                // Made visible on every tick in case it was hidden.
                progressLay.setVisibility(View.VISIBLE);
                progressText.setText("\u52a0\u8f7d\u4e2d" + progress + "%");
                progressBar.setProgress(newProgress);
                handler.sendEmptyMessageDelayed(1002, 390L);
            }
        }
    }
}
