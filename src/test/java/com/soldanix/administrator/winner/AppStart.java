package com.soldanix.administrator.winner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: runs the launcher activity, WinnerSplash, under Robolectric with the
 * stand-in server and prints the screen it lands on. Run by the README's start command, not by
 * the test run; -Duid=N starts as that logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // An absent or empty uid property starts logged out.
        if (System.getProperty("uid", "").length() > 0) {
            logIn(System.getProperty("uid"));
        }
        WinnerSplash splash = start(WinnerSplash.class);
        // Advances three seconds of looper time so the splash's delayed start runs, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        // Starts the next screen by class name with the splash's own intent, so its extras arrive.
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        StringBuilder out = new StringBuilder("Landed on " + screen.getClass().getSimpleName() + ":\n");
        print(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /**
     * Walks the view tree depth first. A TextView with empty text prints its hint in brackets, or
     * [null] when it has none.
     */
    private static void print(View v, StringBuilder out) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String shown = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
            out.append("  ").append(v.getClass().getSimpleName()).append(": ").append(shown).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
