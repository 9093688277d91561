/*
 * Builds and posts one ongoing notification under a fixed id, so each call replaces the last one.
 * Tapping it and each of its three actions send a PendingIntent to HomeActivity, each carrying a
 * different JumpPage value.
 */
package com.garrilix.wifi.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.HomeActivity;

/**
 * The home screen's tools notification: tapping it opens the home tab, its actions open the tool
 * screens (the JumpPage extras HomeActivity reads). The index names the screen just opened (home 1,
 * speed-up 2, cool 3, speed test 4, others 0) and picks the line the notification shows.
 */
public class NotificationHelper {

    public static final int NOTIFICATION_ID = 1001;
    /**
     * Created eagerly; the helper holds no state.
     */
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /** Below Android N. */
    public void showLegacyNotification(Context context, NotificationManager manager, int index) {
        // Posts the same notification; below Android O the builder's channel id has no effect.
        showNotification(context, manager, index);
    }

    public void showNotification(Context context, NotificationManager manager, int index) {
        // index selects the line from home_notification_texts and must be inside that array; for
        // example, index 3 shows the fourth entry, and an index past the end throws
        // ArrayIndexOutOfBoundsException.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getResources().getStringArray(R.array.home_notification_texts)[index])
                .setOngoing(true)
                .setContentIntent(jump(context, HomeActivity.JUMP_HOME_KEY, 0))
                .addAction(0, context.getString(R.string.home_notification_speed_up), jump(context, HomeActivity.JUMP_SPEED_UP_KEY, 1))
                .addAction(0, context.getString(R.string.home_notification_cool), jump(context, HomeActivity.JUMP_WIFI_COOL_KEY, 2))
                .addAction(0, context.getString(R.string.home_notification_speed), jump(context, HomeActivity.JUMP_SPEED_KEY, 3));
        // Reusing NOTIFICATION_ID updates the existing notification in place.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent jump(Context context, String page, int requestCode) {
        // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and closes the screens above it,
        // delivering the JumpPage extra to the existing instance.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("JumpPage", page)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request codes 0 to 3 keep the four PendingIntents apart; intents that differ only in
        // extras would otherwise match, and FLAG_UPDATE_CURRENT would give all of them the last
        // JumpPage.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
