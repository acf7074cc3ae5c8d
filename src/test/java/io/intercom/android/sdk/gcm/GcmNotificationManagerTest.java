/*
 * Checks GcmNotificationManager against Robolectric's shadow NotificationManager. One queued push
 * shows as a single notification titled "author from app" with its body as text. A second push
 * replaces it under the same id with a "2 new messages" title and one "author: body" line per
 * push. A message type other than "gcm" posts nothing, and killNotifications cancels what was
 * shown and empties the list.
 */
package io.intercom.android.sdk.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import io.intercom.android.sdk.models.PushNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcmNotificationManagerTest {
    /**
     * The notification id both the single and the grouped notification are expected under.
     */
    private static final int ID = 9999997;
    private Context context;
    private NotificationManager system;
    private GcmNotificationManager manager;

    @Before
    public void emptyTheList() {
        context = RuntimeEnvironment.getApplication();
        system = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager = new GcmNotificationManager(system);
        manager.killNotifications();
    }

    /**
     * Builds a push from the Bundle keys the manager reads: author_name, app_name and body.
     */
    private static PushNotification push(String author, String body) {
        Bundle extras = new Bundle();
        extras.putString("author_name", author);
        extras.putString("app_name", "Taldato");
        extras.putString("body", body);
        return new PushNotification(extras);
    }

    @Test
    public void onePushIsShownAloneAndTwoAreGrouped() {
        manager.addNotification(push("Ann", "Is it still for sale?"));
        manager.createNotification("gcm", context);
        // Author "Ann" and app "Taldato" give the title "Ann from Taldato".
        Notification single = shadowOf(system).getNotification(ID);
        assertEquals("Ann from Taldato", single.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is it still for sale?", single.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        manager.addNotification(push("Bob", "Would you take $100?"));
        manager.createNotification("gcm", context);
        Notification grouped = shadowOf(system).getNotification(ID);
        // A count of 1 shows that the grouped notification replaced the single one rather than
        // adding a second. Its lines keep the order in which the pushes were added.
        assertEquals(1, shadowOf(system).size());
        assertEquals("2 new messages", grouped.extras.getString(Notification.EXTRA_TITLE));
        CharSequence[] lines = grouped.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Ann: Is it still for sale?", lines[0].toString());
        assertEquals("Bob: Would you take $100?", lines[1].toString());
    }

    @Test
    public void otherMessageTypesShowNothingAndKillingCancelsAndEmpties() {
        manager.addNotification(push("Ann", "Hello"));
        // With type "other" nothing is posted, though the push stays queued; the "gcm" call that
        // follows would post it before it is killed.
        manager.createNotification("other", context);
        assertNull(shadowOf(system).getNotification(ID));

        manager.createNotification("gcm", context);
        manager.killNotifications();
        assertNull(shadowOf(system).getNotification(ID));
        assertTrue(manager.getNotifications().isEmpty());
    }
}
