/*
 * Base class for the Robolectric tests: before each test it starts WinnerServer and sets up a
 * phone whose active network is mobile data. Its helpers start activities from intents, type into
 * fields, pick dates, fill the registration form, read the latest toast and run the main looper
 * until a condition holds. Background work posts its results to the main looper, so tests call
 * waitFor rather than asserting at once.
 */
package com.soldanix.administrator.winner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowConnectivityManager;

import winnerstub.WinnerServer;

/** What the job tests share: the stand-in server with fresh data, a logged-in member, waiting. */
public abstract class AppTest {
    /**
     * Replaced before every test; tests read and change its records through server.data().
     */
    protected WinnerServer server;

    @Before
    public void startServer() throws Exception {
        server = WinnerServer.startForProxy();
        // a phone on mobile data, with Wi-Fi off; the host's default infos carry no type names
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.CONNECTED);
        // Mobile is both registered and active, so code asking for the active network sees a
        // connected mobile link, while Wi-Fi is present but disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    /** A device with no mobile radio, on Wi-Fi that is connected or not. */
    protected static void wifiOnly(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile entry is removed from the shadow's static type map, so a lookup of
        // TYPE_MOBILE finds no network, as on a device without that radio.
        Map<Integer, NetworkInfo> byType = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo");
        byType.remove(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI",
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // When disconnected, no network is active at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.DetailedState state) {
        // Only a CONNECTED state is reported as connected; every info is marked available, with
        // subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void logIn(String uid) {
        // Stores the id where LoginActivity puts it, so screens see a logged-in member without
        // going through login.
        context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views exist when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives the condition 15 seconds of wall time; each pass idles the looper before testing,
        // so a condition already met returns without sleeping, and the 20 ms sleep gives
        // background threads time to post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity a) {
        // Takes the next intent off the activity's queue of started activities, or null if there
        // is none, so each call sees a new one.
        return shadowOf(a).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a day in the date picker that the icon opens. */
    protected static void pickDate(Activity a, int icon, Calendar day) {
        a.findViewById(icon).performClick();
        chooseDate(day);
    }

    /** Picks a day in the date picker that is showing. */
    protected static void chooseDate(Calendar day) {
        // Casts the latest dialog, so this fails if the last dialog shown was not the date picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener's posted work, so fields and toasts are up to date when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills every required field of the registration form, with the given introducer. */
    protected static void fillRegistration(NewRegistration r, String introducer) {
        String[][] fields = {{"Accountno", "A-77"}, {"IntroducerID", introducer}, {"MemberName", "Arjun Mehta"},
                {"FathersName", "Kishore Mehta"}, {"Address", "4 Park Road"}, {"Panno", "JKLPM1234T"}, {"PinCode", "226001"},
                {"Mobile", "5550100077"}, {"EmailID", "arjun@example.com"}, {"BankName", "State Bank"}, {"BankAccNo", "3001177"},
                {"NomineeName", "Kishore Mehta"}, {"NomineeRelation", "Father"}, {"NomineeAddress", "4 Park Road"},
                {"NomineeAge", "60"}, {"Bankifsc", "SBIN0000101"}, {"SPid", "1002_Sunita Verma"}, {"DateOfBirth", "01/01/1990"}};
        for (String[] f : fields) {
            // Each name is looked up as a view id at run time; a name with no such id gives 0 and
            // no view, and type then fails.
            type(r, r.getResources().getIdentifier(f[0], "id", r.getPackageName()), f[1]);
        }
    }

    protected static String lastToast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
