/*
 * showDialog stores a money string that initViews formats into money_tv. The double button runs
 * playDoubleVideo, which sets a close listener on the VideoAdPresenter and then shows ad type
 * 11000. Both the close button and the end of the video lead to dismissAllowingStateLoss, so every
 * path ends in onDismiss and reaches both listeners.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.CloseListener;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The new user's red packet (money) with an offer to double it: the button plays the reward video
 * once; when it closes, NewUserRedPacketEvent(true) asks HomeActivity to double the packet and the
 * dialog closes. The dismiss listener hears onError(0, "0") on every close.
 */
public class DoubleRedPacketDialogFragment extends BaseDialogFragment {

    public String money;
    public boolean doubling;
    public ErrorListener dismissListener;

    public static DoubleRedPacketDialogFragment newInstance() {
        return new DoubleRedPacketDialogFragment();
    }

    public void showDialog(FragmentManager manager, String tag, String money) {
        this.money = money;
        show(manager, tag);
    }

    public void setDismissListener(ErrorListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_double_red_packet;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.money_tv)).setText(getString(R.string.homedialogs_double_money, money));
        view.findViewById(R.id.double_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDoubleVideo();
            }
        });
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    public final void playDoubleVideo() {
        // doubling is never reset in this class, so repeat taps neither replace the listener nor
        // start more ads, and each instance offers the video at most once.
        if (doubling) {
            return;
        }
        doubling = true;
        final VideoAdPresenter presenter = VideoAdPresenter.getInstance(activity);
        presenter.setListener(new CloseListener() {
            @Override
            public void onClose() {
                // Clearing the listener keeps this callback from firing again for a later ad shown
                // through the same presenter.
                presenter.setListener(null);
                // The event is posted before dismissing, so the subscriber gets the doubling
                // request while the dialog is still attached.
                EventBus.getDefault().post(new NewUserRedPacketEvent(true));
                dismissAllowingStateLoss();
            }
        });
        presenter.showAd(11000, activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This listener is separate from the base closeListener. Both run on close, the base one
        // first, because super.onDismiss is called before this.
        if (dismissListener != null) {
            dismissListener.onError(0, "0");
        }
    }
}
