/*
 * Drives the Tutorial activity under Robolectric. The first test pages forward with the Next menu
 * item and checks the analytics hit logged for each page, and that Next gives way to Done on page
 * index 2. The second test finishes with Done and checks that the tutorial is then recorded as
 * seen. It then checks that a later start of the application opens no activity, and that the ads
 * list shows its login dialog once its static flag is set again.
 */
package com.taldato.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.os.Looper;

import com.taldato.android.R;
import com.taldato.android.TaldatoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Runs the main looper's queued tasks before reading the options menu, so the check sees the
     * menu after any posted work has run. The item id must exist in the menu, or findItem gives
     * null and the call fails.
     */
    private static boolean visible(Tutorial tutorial, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tutorial).getOptionsMenu().findItem(item).isVisible();
    }

    @Test
    public void pagesAreTrackedAndTheMenuFollowsThem() {
        // setup() runs create, start, post-create, resume and visible, so the options menu already
        // exists when it is first read.
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_pager);
        assertTrue(visible(tutorial, R.id.tutorial_next));
        assertFalse(visible(tutorial, R.id.tutorial_done));

        // Two Next clicks move the pager from index 0 to index 2. The hits are read from the log
        // because the analytics Tracker here logs each hit under the "GoogleAnalytics" tag instead
        // of sending it. Page names count from 1, so index 1 is "Page 2" and index 2 is "Page 3".
        shadowOf(tutorial).clickMenuItem(R.id.tutorial_next);
        shadowOf(tutorial).clickMenuItem(R.id.tutorial_next);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
                .anyMatch(log -> log.msg.contains("Tutorial - Page 2")));
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
                .anyMatch(log -> log.msg.contains("Tutorial - Page 3")));
        assertFalse(visible(tutorial, R.id.tutorial_next));
        assertTrue(visible(tutorial, R.id.tutorial_done));
    }

    @Test
    public void doneRecordsTheTutorialSoTheNextStartSkipsIt() {
        TaldatoApplication app = (TaldatoApplication) RuntimeEnvironment.getApplication();
        // Robolectric runs the application's onCreate before the test, and with the tutorial not
        // yet seen that start opened Tutorial. getNextStartedActivity also takes the intent off
        // the queue, which is what lets the later null check work.
        assertEquals(Tutorial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        ((ViewPager) tutorial.findViewById(R.id.tutorial_pager)).setCurrentItem(2);
        shadowOf(tutorial).clickMenuItem(R.id.tutorial_done);
        assertTrue(tutorial.isFinishing());
        assertTrue(app.isTutorialSeen());

        // Runs the application start again by hand. With the tutorial now recorded as seen, no
        // activity is started, so the queue stays empty.
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedActivity());
        AdsList.setShowLogin(true); // as in a new process
        Robolectric.buildActivity(AdsList.class).setup();
        // getLatestAlertDialog gives null if no dialog was shown, which would fail this line.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
