/*
 * Checks that NexusLogger writes to the "intercom-nexus" log tag only while logging is enabled,
 * for both log and errorLog.
 */
package io.intercom.android.sdk.nexus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NexusLoggerTest {

    @Test
    public void logsOnlyWhileEnabled() {
        NexusLogger.setLoggingEnabled(false);
        NexusLogger.log("hidden");
        NexusLogger.errorLog("hidden");
        assertEquals(0, ShadowLog.getLogsForTag("intercom-nexus").size());

        NexusLogger.setLoggingEnabled(true);
        NexusLogger.log("connected");
        NexusLogger.errorLog("dropped", new Exception("socket closed"));
        // Exactly two entries, one for each call made while logging was enabled.
        assertEquals(2, ShadowLog.getLogsForTag("intercom-nexus").size());
        // Turns logging off again, since the setting is set on the class and would otherwise carry
        // into later tests in the same JVM.
        NexusLogger.setLoggingEnabled(false);
    }
}
