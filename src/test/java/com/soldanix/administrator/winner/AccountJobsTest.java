/*
 * Runs the account screens under Robolectric against WinnerServer, driving them by clicks and
 * typed text and checking toasts, dialogs, started intents, the server's message outbox and its
 * stored members. Each test starts from the data AppTest loads before it, and a screen reached by
 * an intent is started by hand from that intent, since Robolectric only records it.
 */
package com.soldanix.administrator.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.soldanix.administrator.AutoCOmpleteClass;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import winnerstub.WinnerServer;

/** Log in with OTP, forgot password, registration, member search, change password, OTP page. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    /**
     * Reads what LoginActivity stores after a password match; null until some login has written
     * it.
     */
    private static String storedUid() {
        return context().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("uid", null);
    }

    @Test
    public void loginSendsOtpAndRightCodeOpensMenu() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_id, "1002");
        type(login, R.id.password, "wrong");
        // A wrong password shows the toast and starts nothing, so nextStarted returns null.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Wrong Login Id or Password !!", lastToast());
        assertNull(nextStarted(login));

        type(login, R.id.password, "sunita@123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("1002", storedUid());
        Intent otpScreen = nextStarted(login);
        String otp = otpScreen.getStringExtra("otp");
        // Outbox entry 0 is this login's code message, since the failed try sent none; each entry
        // holds the number, then the text.
        assertEquals("5550100002", WinnerServer.OUTBOX.get(0)[0]);
        assertTrue(WinnerServer.OUTBOX.get(0)[1].endsWith(otp));

        OtpVerification verify = start(OtpVerification.class, otpScreen);
        // Picks a code that cannot match: "111111" when the sent code is "000000", else "000000".
        type(verify, R.id.edit_otp, otp.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.submit1).performClick();
        assertEquals("Wrong OTP", lastToast());
        type(verify, R.id.edit_otp, otp);
        verify.findViewById(R.id.submit1).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsPasswordBySms() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.forgot_password).performClick();
        ForgetPassword f = start(ForgetPassword.class, nextStarted(login));
        f.findViewById(R.id.forget_password).performClick();
        assertEquals("Please Enter Login Id !!", lastToast());
        type(f, R.id.userid, "1002");
        f.findViewById(R.id.forget_password).performClick();
        // The reply arrives from background work, so the looper is run until the dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Password Sent To Your Registered Mobile No.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("5550100002", WinnerServer.OUTBOX.get(0)[0]);
        assertEquals("Your Winner Application Password is : sunita@123", WinnerServer.OUTBOX.get(0)[1]);
    }

    @Test
    public void registrationStoresMemberAndOpensPrintPage() throws Exception {
        NewRegistration r = start(NewRegistration.class);
        Spinner state = (Spinner) r.findViewById(R.id.state);
        Spinner district = (Spinner) r.findViewById(R.id.district);
        Spinner branch = (Spinner) r.findViewById(R.id.BranchCode);
        // State, district and branch spinners fill asynchronously; choosing state 1 reloads the
        // districts, from two entries down to one.
        waitFor(() -> district.getAdapter() != null && branch.getAdapter() != null);
        assertEquals(2, state.getAdapter().getCount());
        assertEquals(3, branch.getAdapter().getCount());
        assertEquals(2, district.getAdapter().getCount());
        state.setSelection(1);
        waitFor(() -> district.getAdapter().getCount() == 1);

        // A birth date ten years back fails the 18-year check as soon as it is picked.
        Calendar young = Calendar.getInstance();
        young.add(Calendar.YEAR, -10);
        pickDate(r, R.id.DateOfBirth, young);
        assertEquals("Your age must be greater than 18", lastToast());

        // Submitting before the fields are filled is refused with a toast.
        r.findViewById(R.id.submit).performClick();
        assertEquals("All Fields are required", lastToast());

        fillRegistration(r, "1001");
        r.findViewById(R.id.submit).performClick();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Winner Id Is : ", shadowOf(done).getTitle().toString());
        // The new member gets id 1010, and the server's record keeps the typed name and the
        // district and state chosen in the spinners.
        assertEquals("1010", shadowOf(done).getMessage().toString());
        assertEquals("Arjun Mehta", server.data().member("1010").getString("MemberName"));
        assertEquals("Pune", server.data().member("1010").getString("District"));
        assertEquals("Maharashtra", server.data().member("1010").getString("State"));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler run so the print page's intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeWeb web = start(WelcomeWeb.class, nextStarted(r));
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url.endsWith("MemberID=1010"));
        // Fetches the loaded URL's page from the server and checks that it holds the new member's
        // name.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Arjun Mehta"));
        }
        // the host has no print service, so this only shows that Save PDF reaches the print manager unharmed
        web.findViewById(R.id.savepdf).performClick();
    }

    @Test
    public void memberSearchOffersServerMatches() {
        AutoCOmpleteClass search = start(AutoCOmpleteClass.class);
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.search);
        box.setText("su");
        // Suggestions come from the server and the adapter's filter passes them through unchanged,
        // so the list shows the server's matches as "id_name" strings.
        waitFor(() -> box.getAdapter().getCount() > 0);
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("1002_Sunita Verma", box.getAdapter().getItem(0));
        assertTrue(box.isPopupShowing());
        box.setListSelection(0);
        box.performCompletion();
        assertEquals("Clicked item 1002_Sunita Verma", lastToast());
        // New text makes a new request, whose first match replaces the earlier list.
        box.setText("rav");
        waitFor(() -> "1001_Ravi Sharma".equals(box.getAdapter().getItem(0)));
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        // ChangePWD is called straight on Dashboard1; a wrong old password leaves the stored one
        // as it was, and the new one then passes the login check.
        Dashboard1 service = new Dashboard1();
        assertEquals("Old Password is not correct", service.ChangePWD("1003", "bad", "n3w", "n3w"));
        assertEquals("Password Changed Successfully", service.ChangePWD("1003", "rajesh@123", "n3w", "n3w"));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_id, "1003");
        type(login, R.id.password, "n3w");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(OtpVerification.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void otpPageOpens() {
        // Only checks that OtpPage starts and has a window.
        assertNotNull(start(OtpPage.class).getWindow().getDecorView());
    }
}
