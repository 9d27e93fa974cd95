/*
 * Checks under Robolectric that the application built from the manifest is MyApplication, and that
 * starting it installed the very CrashHandler instance from getInstance as the thread default
 * uncaught-exception handler.
 */
package com.lormelia.pay;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void applicationFromManifestInstallsCrashHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
