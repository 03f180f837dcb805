package com.soldanix.administrator.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import winnerstub.WinnerServer;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    @Test
    public void suggestionsNeedThreeLettersThenHoldServerNames() {
        logIn("1001");
        NewRegistration r = start(NewRegistration.class);
        r.autoSuggestAdapter.getFilter().filter("su");
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(0, r.autoSuggestAdapter.getCount());
        r.autoSuggestAdapter.getFilter().filter("sun");
        waitFor(() -> r.autoSuggestAdapter.getCount() > 0);
        assertEquals("1002_Sunita Verma", text(r.autoSuggestAdapter.getView(0, null, null), com.soldanix.administrator.winner.R.id.countryName));
    }

    @Test
    public void loginRefusesEmptyFieldsAndUnknownMember() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_id, "1002");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Login Id and Password !!", lastToast());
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WinnerServer.OUTBOX.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registrationWithUnknownIntroducerShowsReasonAndStoresNothing() {
        NewRegistration r = start(NewRegistration.class);
        Spinner district = (Spinner) r.findViewById(R.id.district);
        waitFor(() -> district.getAdapter() != null && ((Spinner) r.findViewById(R.id.BranchCode)).getAdapter() != null);
        fillRegistration(r, "4242");
        r.findViewById(R.id.submit).performClick();
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Winner", shadowOf(why).getTitle().toString());
        assertEquals("Introducer ID 4242 is not a member", shadowOf(why).getMessage().toString());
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
        assertEquals(String.format("%02d/%02d/%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)),
                text(s, R.id.txttodate));
        day.add(Calendar.DATE, 1);
        pickDate(s, R.id.imgtodate, day);
        assertEquals("Date Should not be more than current Date !", lastToast());
        assertEquals("", text(s, R.id.txttodate));
    }

    @Test
    public void profileFlagsMissingBankAndPan() {
        logIn("1003");
        NewProfile2 p = start(NewProfile2.class);
        assertEquals("Rajesh Yadav", text(p, R.id.txtname));
        assertEquals("No", text(p, R.id.txtbankstatus));
        assertEquals("No", text(p, R.id.txtpanstatus));
        assertEquals("Ravi Sharma", text(p, R.id.txtuplinername));
    }
}
