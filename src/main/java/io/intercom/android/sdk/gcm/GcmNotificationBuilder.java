/*
 * Builds chat notifications and posts them through the system NotificationManager. A single push
 * shows its full message when expanded. Several pushes are collapsed into one inbox-style
 * notification headed by their count. Both public methods start from the shared builder helper,
 * which on Android O and later registers the channel before building against it. Both methods post
 * under the caller's id, so reusing an id replaces the notification shown before.
 */
package io.intercom.android.sdk.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import io.intercom.android.sdk.models.PushNotification;

import java.util.List;

/**
 * Posts the chat notifications: one push on its own, or several under one grouped notification.
 */
class GcmNotificationBuilder {

    /**
     * The same value is used to register the channel and to build against it on O and later, so
     * the two stay in step.
     */
    private static final String CHANNEL_ID = "intercom_chat_replies";

    void createSingleNotification(PushNotification push, NotificationManager notificationManager, int id, Context context) {
        Notification.Builder builder = builder(notificationManager, context)
                .setContentTitle(push.getTitle())
                .setContentText(push.getMessage())
                .setStyle(new Notification.BigTextStyle().bigText(push.getMessage()));
        notificationManager.notify(id, builder.build());
    }

    void createGroupedNotification(List<PushNotification> pushes, NotificationManager notificationManager, int id, Context context) {
        // The title comes from the list size, so three pushes give "3 new messages".
        String title = pushes.size() + " new messages";
        Notification.InboxStyle inbox = new Notification.InboxStyle().setBigContentTitle(title);
        for (PushNotification push : pushes) {
            inbox.addLine(push.getName() + ": " + push.getMessage());
        }
        // The list must not be empty: the collapsed text reads the last push, and an empty list
        // makes get(-1) throw.
        Notification.Builder builder = builder(notificationManager, context)
                .setContentTitle(title)
                .setContentText(pushes.get(pushes.size() - 1).getMessage())
                .setNumber(pushes.size())
                .setStyle(inbox);
        notificationManager.notify(id, builder.build());
    }

    private Notification.Builder builder(NotificationManager notificationManager, Context context) {
        Notification.Builder builder;
        // Channels are required from O on, and registering the same id again on each call does not
        // create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // With auto-cancel set, the notification is removed when the user taps it.
        return builder.setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true);
    }
}
