/*
 * Robolectric tests of the rules the app's screens enforce and of their error paths. Each test
 * starts screens through AppTest helpers, acts on their views, and then reads back what the app
 * left behind: toasts, alert dialogs, started intents, the stored uid preference, the WinnerServer
 * outbox and the server's member data. Where a screen fills itself in the background, a test
 * either polls with waitFor until the expected state shows or idles the main looper before it
 * asserts.
 */
package com.soldanix.administrator.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.soldanix.administrator.utils.Constant;

import winnerstub.WinnerServer;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    @Test
    public void suggestionsNeedThreeLettersThenHoldServerNames() {
        logIn("1001");
        NewRegistration r = start(NewRegistration.class);
        r.autoSuggestAdapter.getFilter().filter("su");
        // With only two letters typed, the expected outcome is that nothing changes, so there is
        // no condition to poll for and the test waits a fixed second before checking the adapter
        // is still empty.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(0, r.autoSuggestAdapter.getCount());
        // The observer records the count each time the filter publishes results, so the wait below
        // ends only once a list with entries has been shown; the one-slot array lets the anonymous
        // class write the value.
        int[] shownWithNames = {0};
        r.autoSuggestAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shownWithNames[0] = r.autoSuggestAdapter.getCount();
            }
        });
        r.autoSuggestAdapter.getFilter().filter("sun");
        waitFor(() -> shownWithNames[0] > 0);
        // The entry reads member id and name joined by an underscore, the form WinnerData.intro
        // builds for names starting with the typed text in any case, so "sun" finds Sunita.
        assertEquals("1002_Sunita Verma", text(r.autoSuggestAdapter.getView(0, null, null), com.soldanix.administrator.winner.R.id.countryName));
    }

    @Test
    public void loginRefusesEmptyFieldsAndUnknownMember() {
        LoginActivity login = start(LoginActivity.class);
        // Only the id is typed and the password stays empty, so the empty-field toast must come
        // before any lookup.
        type(login, R.id.login_id, "1002");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Login Id and Password !!", lastToast());
        // Both fields are filled, but the id is not a member: the login is refused, no uid is
        // stored, nothing is sent and no screen is started.
        type(login, R.id.login_id, "4242");
        type(login, R.id.password, "sunita@123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong Login Id or Password !!", lastToast());
        assertNull(context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("uid", null));
        assertTrue(WinnerServer.OUTBOX.isEmpty());
        assertNull(nextStarted(login));
    }

    @Test
    public void forgotPasswordForUnknownIdSendsNothing() {
        ForgetPassword f = start(ForgetPassword.class);
        type(f, R.id.userid, "4242");
        f.findViewById(R.id.forget_password).performClick();
        // The refusal of a well-formed but unknown id is waited for rather than read at once;
        // afterwards nothing may reach the outbox and no dialog may open.
        waitFor(() -> "Please Enter Correct Login Id !!".equals(lastToast()));
        assertTrue(WinnerServer.OUTBOX.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The toasts are reset so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        // The id has a letter o in place of a zero; its refusal is read without waiting, so it
        // must come at once, with the same message.
        type(f, R.id.userid, "10o2");
        f.findViewById(R.id.forget_password).performClick();
        assertEquals("Please Enter Correct Login Id !!", lastToast());
    }

    @Test
    public void registrationWithUnknownIntroducerShowsReasonAndStoresNothing() {
        NewRegistration r = start(NewRegistration.class);
        Spinner district = (Spinner) r.findViewById(R.id.district);
        // The form is filled only once both the district and branch spinners have adapters, so the
        // selections have entries to pick from.
        waitFor(() -> district.getAdapter() != null && ((Spinner) r.findViewById(R.id.BranchCode)).getAdapter() != null);
        fillRegistration(r, "4242");
        r.findViewById(R.id.submit).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Winner", shadowOf(why).getTitle().toString());
        // WinnerData.register checks the introducer before the sponsor, so this reason is the one
        // shown even if the sponsor is also unknown.
        assertEquals("Introducer ID 4242 is not a member", shadowOf(why).getMessage().toString());
        // No member 1010 may exist afterwards, showing that the refused form added nobody.
        assertNull(server.data().member("1010"));
    }

    @Test
    public void downlineDatesRefuseTheFutureAndKeepToday() {
        logIn("1001");
        DownlineSearch s = start(DownlineSearch.class);
        ((Spinner) s.findViewById(R.id.sc_downlinetype)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar day = Calendar.getInstance();
        pickDate(s, R.id.imgtodate, day);
        // Today is accepted and written zero-padded as day/month/year; Calendar months count from
        // 0, hence the +1, so 5 January 2024 would show as 05/01/2024.
        assertEquals(String.format("%02d/%02d/%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)),
                text(s, R.id.txttodate));
        // Tomorrow is refused with a toast, and the date field is cleared rather than left at
        // today's value.
        day.add(Calendar.DATE, 1);
        pickDate(s, R.id.imgtodate, day);
        assertEquals("Date Should not be more than current Date !", lastToast());
        assertEquals("", text(s, R.id.txttodate));
    }

    /** The screens that check the connection on opening, each with the extras it may read. */
    private static final Class<?>[] CHECKING_SCREENS = {Dashboard.class, NewProfile2.class, ForgetPassword.class,
            DownlineSearch.class, DownlineSearchDataLeg.class, Tree.class, WelcomeWeb.class, MyIncentive.class, MyPurchases.class,
            MyPurchasesData.class, WinnerClubAchievements.class, Achievements.class, ShowPdf.class, StoreLocator.class,
            StoreLocatorData.class};

    /**
     * Every screen gets the same three extras for member 1001, so each finds whichever of them it
     * reads. Dialogs are reset first so that connectionError sees only the dialog this screen
     * opens.
     */
    private static Activity open(Class<?> screen) {
        ShadowAlertDialog.reset();
        Intent i = new Intent(context(), screen).putExtra("agentid", "1001").putExtra("valuememberid", "1001").putExtra("value3", "1001");
        return start(screen.asSubclass(Activity.class), i);
    }

    private static boolean connectionError() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing title into "null" instead of throwing, so a dialog
        // without a title simply does not match.
        return d != null && "Connection Error".equals(String.valueOf(shadowOf(d).getTitle()));
    }

    /** Opens each checking screen: online it shows its own layout, offline only the connection error. */
    private static void openEachScreen(boolean online) {
        for (Class<?> screen : CHECKING_SCREENS) {
            Activity a = open(screen);
            // Online, no Connection Error dialog may appear; offline, it must. The class name
            // labels any failure.
            assertEquals(screen.getSimpleName(), !online, connectionError());
            // R.id.icon is expected in each screen's own layout, and to be absent when only the
            // error shows.
            assertEquals(screen.getSimpleName(), online, a.findViewById(R.id.icon) != null);
        }
    }

    @Test
    public void wifiOnlyDeviceOpensEveryScreen() {
        logIn("1001");
        // A device connected through Wi-Fi alone must still pass every screen's connection check.
        wifiOnly(true);
        openEachScreen(true);
    }

    @Test
    public void offlineScreenShowsOnlyTheErrorAndRetryKeepsItsMember() {
        logIn("1001");
        // wifiOnly(false) is the offline case, so each screen must show only the error.
        wifiOnly(false);
        openEachScreen(false);
        Activity web = open(WelcomeWeb.class);
        // Pressing the error dialog's positive button must start the screen again, keeping agentid
        // 1001, and finish the old one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the click's work has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", nextStarted(web).getStringExtra("agentid"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void datePickerWritesThePickedDate() {
        Activity a = start(MainActivity.class);
        TextView day = new TextView(a);
        Constant.setDatePicker(a, day, "from");
        Calendar fifth = Calendar.getInstance();
        fifth.set(2024, Calendar.JANUARY, 5);
        chooseDate(fifth);
        // The shared picker writes day/month/year without zero padding, so 5 January 2024 becomes
        // 5/1/2024, not 05/01/2024 as on the downline screen.
        assertEquals("5/1/2024", day.getText().toString());
    }

    @Test
    public void profileFlagsMissingBankAndPan() throws Exception {
        logIn("1003");
        NewProfile2 p = start(NewProfile2.class);
        assertEquals("Rajesh Yadav", text(p, R.id.txtname));
        assertEquals("No", text(p, R.id.txtbankstatus));
        assertEquals("No", text(p, R.id.txtpanstatus));
        assertEquals("No", text(p, R.id.txtphotostatus));
        assertEquals("Yes", text(p, R.id.txtaadharstatus));
        // Changing the server's data does not alter the screen already open; only a second start
        // reads the emptied Idproof and shows No.
        server.data().member("1003").put("Idproof", "");
        assertEquals("No", text(start(NewProfile2.class), R.id.txtaadharstatus));
        // The first screen still shows its upliner after the second screen has started.
        assertEquals("Ravi Sharma", text(p, R.id.txtuplinername));
    }
}
