/*
 * Collects incoming push payloads in one static list shared by every instance and shows them under
 * a single fixed notification ID, so each new display replaces the last. Call addNotification
 * before createNotification; killNotifications cancels the shown notification and empties the
 * list.
 */
package io.intercom.android.sdk.gcm;

import android.app.NotificationManager;
import android.content.Context;

import io.intercom.android.sdk.models.PushNotification;

import java.util.ArrayList;
import java.util.List;

public class GcmNotificationManager {

    private static final int NOTIFICATION_ID = 9999997;
    private static final List<PushNotification> notifications = new ArrayList<>();

    private final NotificationManager notificationManager;
    private final GcmNotificationBuilder gcmNotificationBuilder = new GcmNotificationBuilder();

    protected GcmNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    protected void killNotifications() {
        notificationManager.cancel(NOTIFICATION_ID);
        notifications.clear();
    }

    /**
     * Returns the live shared list, so changes by the caller affect what is shown next.
     */
    protected List<PushNotification> getNotifications() {
        return notifications;
    }

    protected void addNotification(PushNotification notification) {
        notifications.add(notification);
    }

    protected void createNotification(String messageType, Context context) {
        // Only the "gcm" type is shown. One pending item gives a single notification, two or more
        // give a grouped one, and an empty list shows nothing.
        if ("gcm".equals(messageType)) {
            if (notifications.size() == 1) {
                gcmNotificationBuilder.createSingleNotification(notifications.get(0), notificationManager, NOTIFICATION_ID, context);
            } else if (notifications.size() > 1) {
                gcmNotificationBuilder.createGroupedNotification(notifications, notificationManager, NOTIFICATION_ID, context);
            }
        }
    }
}
