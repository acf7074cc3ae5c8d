/*
 * Checks that EpochTimeDifference turns an epoch-seconds string into a relative age. The unit
 * changes at exactly 60 s, 3600 s, 86400 s and 7 days, with no month unit up to 84 days. Null and
 * non-numeric text give an empty string.
 */
package com.taldato.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateTimeUtilsTest {

    private static String age(long seconds) {
        // Builds a timestamp the given number of seconds before now, in epoch seconds as a decimal
        // string.
        return DateTimeUtils.EpochTimeDifference(String.valueOf(System.currentTimeMillis() / 1000L - seconds));
    }

    @Test
    public void agesChangeUnitAtTheirBordersUpToWeeks() {
        assertEquals("just now", age(59));
        assertEquals("1 minute ago", age(60));
        assertEquals("59 minutes ago", age(3599));
        assertEquals("1 hour ago", age(3600));
        assertEquals("23 hours ago", age(86399));
        assertEquals("1 day ago", age(86400));
        assertEquals("6 days ago", age(7 * 86400 - 1));
        assertEquals("1 week ago", age(7 * 86400));
        assertEquals("4 weeks ago", age(28 * 86400));
        assertEquals("12 weeks ago", age(84 * 86400));
    }

    @Test
    public void nullOrTextThatIsNoNumberGivesEmpty() {
        assertEquals("", DateTimeUtils.EpochTimeDifference(null));
        assertEquals("", DateTimeUtils.EpochTimeDifference("yesterday"));
    }
}
