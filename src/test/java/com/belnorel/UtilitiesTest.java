/*
 * Checks Utilities' conversions between milliseconds, clock text and a 0 to 100 progress value,
 * each of which works in whole seconds.
 */
package com.belnorel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

    private final Utilities utils = new Utilities();

    @Test
    public void formatsDurationsWithTwoDigitSeconds() {
        assertEquals("0:00", utils.milliSecondsToTimer(0));
        assertEquals("1:05", utils.milliSecondsToTimer(65_999));
        assertEquals("12:30", utils.milliSecondsToTimer(750_000));
        assertEquals("1:02:03", utils.milliSecondsToTimer(3_723_000));
    }

    @Test
    public void progressPercentageCountsWholeSeconds() {
        // 90 of 181 whole seconds is 49.7 percent, cut to 49; counting milliseconds would give 50.
        assertEquals(49, utils.getProgressPercentage(90_999, 181_000));
        assertEquals(100, utils.getProgressPercentage(181_000, 181_000));
        // A total under a second divides by zero seconds: no throw, and no progress.
        assertEquals(0, utils.getProgressPercentage(500, 900));
    }

    @Test
    public void progressTurnsBackIntoWholeSecondsOfTheChapter() {
        // Half of 183 whole seconds is 91.5, which lands on 91,000 rather than 91,750.
        assertEquals(91_000, utils.progressToTimer(50, 183_500));
        assertEquals(0, utils.progressToTimer(0, 183_500));
    }
}
