/*
 * Checks under Robolectric that ObjectValidator.validateNotNull accepts a non-null value without
 * logging. For null it must return false and write exactly one IronLog entry, with the message
 * prefixed by "API: ".
 */
package com.ironsource.mediationsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObjectValidatorTest {

    @Test
    public void nullIsLoggedThroughIronLogAndRejected() {
        // A non-null argument must pass without logging anything. This is why exactly one IronLog
        // entry is expected after the null call.
        assertTrue(ObjectValidator.validateNotNull("", "not logged"));
        assertFalse(ObjectValidator.validateNotNull(null, "listener is null"));
        assertEquals(1, ShadowLog.getLogsForTag("IronLog").size());
        assertEquals("API: listener is null", ShadowLog.getLogsForTag("IronLog").get(0).msg);
    }
}
