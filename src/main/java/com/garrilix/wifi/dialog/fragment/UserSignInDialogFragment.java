/*
 * When the view is created, builds the day row by adding one equally weighted TextView per entry
 * of task.getList(), and remembers the entry flagged as today. The sign button passes that entry
 * to signListener and then dismisses; close only dismisses. task must be set before the view is
 * created, which showDialog does. The close callback is handed to the base class rather than kept
 * here.
 */
package com.garrilix.wifi.dialog.fragment;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeSignTask;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.RewardTipsListener;

/**
 * The sign-in calendar of a {@link HomeSignTask}: one cell a day, signed days and today marked.
 * The sign button hands today's day to the {@link SignInCallback} and closes; the reward itself is
 * claimed by the caller.
 */
public class UserSignInDialogFragment extends BaseDialogFragment {

    public interface SignInCallback {
        void onSignIn(HomeMainSignBean signBean);
    }

    public HomeSignTask task;
    public SignInCallback signListener;

    public static UserSignInDialogFragment newInstance() {
        return new UserSignInDialogFragment();
    }

    public void showDialog(FragmentManager manager, String tag, HomeSignTask task) {
        this.task = task;
        show(manager, tag);
    }

    /**
     * Returns the inherited visible field as it is.
     */
    public boolean isOpen() {
        return visible;
    }

    public void setSignListener(SignInCallback signListener) {
        this.signListener = signListener;
    }

    /**
     * Passes the callback to the base setDismissListener; this class keeps no field for it.
     */
    public void setCloseCallback(RewardTipsListener closeCallback) {
        setDismissListener(closeCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_sign_in;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.title_tv)).setText(task.getSign_title());
        LinearLayout days = view.findViewById(R.id.days_layout);
        // Stays null if no day is flagged as today, in which case the sign button passes null to
        // onSignIn.
        HomeMainSignBean today = null;
        for (int i = 0; i < task.getList().size(); i++) {
            HomeMainSignBean day = task.getList().get(i);
            // If several days carry the today flag, the last one in the list wins.
            if (day.isIs_today()) {
                today = day;
            }
            TextView cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(11);
            cell.setTextColor(getResources().getColor(R.color.homedialogs_text));
            // Only is_signed == 1 counts as signed; any other value gets the unsigned color.
            cell.setBackgroundResource(day.getIs_signed() == 1 ? R.color.homedialogs_signed : R.color.homedialogs_unsigned);
            // Signed outranks today, so a signed today cell reads as signed. A day that is neither
            // gets an empty second line.
            String state = day.getIs_signed() == 1 ? getString(R.string.homedialogs_sign_signed)
                    : day.isIs_today() ? getString(R.string.homedialogs_sign_today) : "";
            // The day number is the 1-based list position, not a field of the bean: the third
            // entry (i = 2) is labelled day 3.
            cell.setText(getString(R.string.homedialogs_sign_day, i + 1) + "\n" + state);
            // Width 0 with weight 1 splits the row equally: seven days each take a seventh, less 2
            // px of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 0, 2, 0);
            days.addView(cell, params);
        }
        // A final copy, so the click handler can capture it.
        final HomeMainSignBean signDay = today;
        view.findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismissal, the reverse of the share dialog's
                // order.
                if (signListener != null) {
                    signListener.onSignIn(signDay);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
