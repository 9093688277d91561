/*
 * Registers the low-importance, localized notification channel that NotificationHelper posts
 * under.
 */
package com.garrilix.wifi.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.garrilix.wifi.R;

/** The channel of the home screen's tools notification (Android O and later). */
public class NotificationChannelHelper {

    /**
     * NotificationHelper's builder uses this id, so both must agree; a new id would register a
     * separate channel.
     */
    public static final String CHANNEL_ID = "home_tools";

    /**
     * The channel API exists only from Android O, so callers check the version before calling.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.home_notification_channel), NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }
}
