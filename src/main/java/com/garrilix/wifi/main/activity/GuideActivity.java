/*
 * Runs the first-launch consent flow that comes before the splash screen. On create it parses the
 * agreement from a string resource and, after a 200 ms delay, shows the agreement dialog.
 * Declining that dialog opens a re-agreement dialog: its confirm returns to the agreement and its
 * cancel closes the activity. Accepting leads to runtime permission checks on Android M and above,
 * then a config request with a 3-second timeout message. The config callbacks and the timeout all
 * lead to goToSplash, and the stateSaved flag holds back dialog display while instance state is
 * saved.
 */
package com.garrilix.wifi.main.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.SafeRunnable;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.AgreementBean;
import com.garrilix.wifi.dialog.fragment.UserAgreementDialog;
import com.garrilix.wifi.dialog.fragment.UserReAgreementDialog;
import com.garrilix.wifi.listener.ConfigListener;
import com.garrilix.wifi.listener.DialogListener;
import com.garrilix.wifi.listener.RequestListener;
import com.garrilix.wifi.main.model.ConfigModel;
import com.garrilix.wifi.utils.AgreementChecker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity implements WeakHandler.IHandler, ConfigListener, RequestListener {
    public ConfigModel configModel;
    public WeakHandler handler;
    public ImageView bgImage;
    /**
     * Set by goToSplash so that a later timeout message does not start the splash screen a second
     * time.
     */
    public boolean jumped;
    /**
     * True between onSaveInstanceState and the next onResume or onRestoreInstanceState; the
     * delayed agreement show checks it.
     */
    public boolean stateSaved;
    public UserReAgreementDialog reAgreementDialog;
    public UserAgreementDialog agreementDialog;
    /**
     * Filled from the bundled resource in loadAgreement or from onRequestSuccess; when null,
     * showAgreementDialog skips straight to permissions and config.
     */
    public AgreementBean agreementBean;
    public String logTag = "JLGuideActivity";

    @TargetApi(Build.VERSION_CODES.M)
    public void requestRuntimePermissions() {
        List permissions = new ArrayList<>();
        // Only permissions not yet granted are collected, so a user who granted all three is not
        // prompted again.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }
        // With nothing to ask for there is no permission callback, so config is loaded here
        // directly.
        if (permissions.size() == 0) {
            loadConfig();
        } else {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            // Request code 1000 is the one onRequestPermissionsResult matches before it loads
            // config.
            requestPermissions(permissionArray, 1000);
        }
    }

    /**
     * Shown only when AgreementChecker allows it; otherwise the activity closes. An existing
     * dialog instance is reused and shown again only if it is not already showing.
     */
    public final void showReAgreementDialog() {
        if (AgreementChecker.canShowReAgreement()) {
            if (reAgreementDialog == null) {
                (this.reAgreementDialog = UserReAgreementDialog.newInstance()).show(getSupportFragmentManager(), "UserReAgreementDialog");
            } else if (!reAgreementDialog.isShowing()) {
                this.reAgreementDialog.show(getSupportFragmentManager(), "UserReAgreementDialog");
            }
            // The listener is set on every call, so each call replaces the previous one on the
            // same dialog.
            this.reAgreementDialog.setDialogListener(new DialogListener() {
                @Override
                public void onDialogConfirm() {
                    showAgreementDialog();
                }

                @Override
                public void onDialogCancel() {
                    GuideActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onRequestFail(String msg, int type) {
        if (!isFinishing() && !isDestroyed()) {
            // 最多重试9次
            if (++AppApplication.requestFailCount > 9) {
                return;
            }
            ToastUtils.showToast(msg);
            // A retry repeats the permission check and then the config request.
            checkPermissionsAndLoad();
        }
    }

    @Override
    public void onRequestSuccess(Object data, int type) {
        // Results of any other type are ignored.
        if (!isFinishing() && !isDestroyed() && data instanceof AgreementBean) {
            agreementBean = (AgreementBean) data;
            showAgreementDialog();
        }
    }

    @Override
    public void handleMsg(Message message) {
        // 配置信息请求超时
        if (message.what == 10000 && !jumped) {
            goToSplash();
            LogUtils.w("WelcomeActivity",
                    "\u83b7\u53d6\u914d\u7f6e\u4fe1\u606f\u8d85\u65f6\uff0c\u8df3\u5230\u5f00\u5c4f\u9875\u9762");
        }
    }

    @Override
    public void onConfigLoaded(int code, String msg) {
        goToSplash();
    }

    public final void checkPermissionsAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        } else {
            loadConfig();
        }
    }

    public final void showAgreementDialog() {
        // Without agreement data no dialog can be built, so the flow moves on to permissions and
        // config.
        if (agreementBean == null) {
            checkPermissionsAndLoad();
            return;
        }
        // The 200 ms delay runs on ThreadUtils; the run checks stateSaved because a fragment
        // dialog shown after state is saved throws IllegalStateException, and onResume makes up
        // for a show skipped this way.
        ThreadUtils.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                if (!stateSaved && !GuideActivity.this.isFinishing()
                        && !GuideActivity.this.isDestroyed()) {
                    // If AgreementChecker refuses, the activity finishes with no dialog.
                    if (AgreementChecker.canShowAgreement()) {
                        if (agreementDialog == null) {
                            agreementDialog = UserAgreementDialog.newInstance();
                            agreementDialog.showWithAgreement(GuideActivity.this.getSupportFragmentManager(), "UserAgreementDialog",
                                    agreementBean);
                        } else if (!agreementDialog.isShowing()) {
                            agreementDialog.showWithAgreement(GuideActivity.this.getSupportFragmentManager(), "UserAgreementDialog",
                                    agreementBean);
                        }
                        agreementDialog.setDialogListener(new DialogListener() {
                            @Override
                            public void onDialogConfirm() {
                                // The acceptance is recorded in the application before any
                                // permission is requested.
                                AppApplication.getInstance().onAgreementAccepted();
                                checkPermissionsAndLoad();
                            }

                            @Override
                            public void onDialogCancel() {
                                // Declining leads to the re-agreement dialog, which either returns
                                // here or finishes the activity.
                                showReAgreementDialog();
                            }
                        });
                    } else {
                        GuideActivity.this.finish();
                    }
                }
            }
        }, 200L);
    }

    @Override
    public void initStatusBar() {
        // Status bar styling is built on ImmersionBar with white colours and then applied in one
        // chain.
        ImmersionBar immersionBar = ImmersionBar.r(this);
        immersionBar.k(false);
        immersionBar.gzgpe(false);
        immersionBar.jprwe(true);
        immersionBar.gpbwnw("#ffffff");
        immersionBar.bwwgz("#ffffff");
        immersionBar.gzgbjw();
    }

    @Override
    public void onBackPressed() {
        // Back leaves with the same fade used when moving to the splash screen.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.welcome);
        initStatusBar();
        (bgImage = findViewById(R.id.image_bg)).setImageResource(R.mipmap.welcome);
        // Only the agreement flow starts here; no config is requested until it is accepted.
        loadAgreement();
        StatisticsHelper.getInstance().onEvent(AppApplication.getContext(), "count_xieyi");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the 3-second timeout from firing after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (configModel != null) {
            configModel.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // Config loads whatever the grant results are, so a denied permission does not stop
            // the flow.
            loadConfig();
            LogUtils.d(logTag, "onRequestPermissionsResult ");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A restored state means the saved-state window is over, so delayed dialog shows may run.
        stateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delayed show is skipped while the state is saved: the agreement is shown now.
        if (stateSaved && agreementBean != null && agreementDialog == null) {
            showAgreementDialog();
        }
        // Cleared after the check so that later delayed shows are no longer skipped.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // From here on, fragment transactions would fail, so the delayed show holds back.
        stateSaved = true;
    }

    public final void loadConfig() {
        configModel = new ConfigModel(this);
        // Each call creates a new ConfigModel and WeakHandler and stores them in the fields; right
        // after the request, the 3-second timeout message is posted on that handler.
        configModel.requestConfig(PrefUtils.getString("sid", this));
        (handler = new WeakHandler(this)).sendEmptyMessageDelayed(10000, 3000L);
    }

    @Override
    public void onConfigMessage(String msg) {
        goToSplash();
    }

    public final void goToSplash() {
        // Set before starting the activity so that the timeout handler sees the jump.
        jumped = true;
        startActivity(new Intent(this, HomeSplashActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    public final void loadAgreement() {
        // The agreement comes from a JSON string resource parsed with Gson, not from a network
        // request.
        agreementBean = new Gson().fromJson(getString(R.string.user_agreement), AgreementBean.class);
        showAgreementDialog();
    }
}
