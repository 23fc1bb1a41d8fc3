/*
 * Checks the fast-click window against real time. The leading 1100 ms sleep clears any earlier
 * call, and the assertions rely on the window being shorter than that.
 */
package net.dravator.brilenor.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FastClickUtilsTest {

    @Test
    public void secondTapWithinTheIntervalIsFastAndALaterOneIsNot() throws Exception {
        Thread.sleep(1100);
        assertFalse(FastClickUtils.isFastClick());
        assertTrue(FastClickUtils.isFastClick());
        Thread.sleep(1100);
        assertFalse(FastClickUtils.isFastClick());
    }
}
