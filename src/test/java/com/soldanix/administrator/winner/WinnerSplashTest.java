/*
 * Checks where the splash screen leads after its delay: to the login screen when no uid is stored,
 * and to the main screen once a member is logged in.
 */
package com.soldanix.administrator.winner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinnerSplashTest extends AppTest {

    private String landing() {
        WinnerSplash splash = start(WinnerSplash.class);
        // Three seconds of main-looper time are run so the splash's delayed step fires before the
        // next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        return next.getComponent().getClassName();
    }

    @Test
    public void routesByStoredUid() {
        assertEquals(LoginActivity.class.getName(), landing());
        logIn("1001");
        assertEquals(MainActivity.class.getName(), landing());
    }
}
