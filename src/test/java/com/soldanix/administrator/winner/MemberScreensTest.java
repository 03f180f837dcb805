/*
 * Drives each screen of the member menu under Robolectric with member 1001 logged in, waiting for
 * data loaded in the background and checking it against WinnerServer's records. Several tests then
 * follow a tap or a submit: the intent the screen records is used to start the next screen by
 * hand, which repeats the same wait-and-check cycle. List screens are checked by row count and by
 * the text in chosen rows.
 */
package com.soldanix.administrator.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The member screens of the main menu, each with member 1001's data from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest extends AppTest {

    /**
     * JUnit runs AppTest's startServer before this method, so every test starts with the server up
     * and the id stored.
     */
    @Before
    public void member() {
        logIn("1001");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /**
     * Builds a new row view straight from the adapter, with no recycled view, so it reflects
     * adapter data whether or not the row is on screen.
     */
    private static View row(Activity a, int position) {
        ListView l = list(a);
        return l.getAdapter().getView(position, null, l);
    }

    /**
     * Treats the list getting an adapter as the sign that its rows have loaded.
     */
    private static void waitForRows(Activity a) {
        waitFor(() -> list(a).getAdapter() != null);
    }

    @Test
    public void mainMenuOpensEachScreen() {
        MainActivity menu = start(MainActivity.class);
        Object[][] buttons = {{R.id.btn_dashboard, Dashboard.class}, {R.id.btn_profile, NewProfile2.class},
                {R.id.btn_achievements, Achievements.class}, {R.id.btn_club, WinnerClubAchievements.class},
                {R.id.btn_incentive, MyIncentive.class}, {R.id.btn_purchases, MyPurchases.class},
                {R.id.btn_downline, DownlineSearch.class}, {R.id.btn_tree, Tree.class}, {R.id.btn_store, StoreLocator.class},
                {R.id.btn_stationery, ShowPdf.class}, {R.id.btn_registration, NewRegistration.class},
                {R.id.btn_search, com.soldanix.administrator.AutoCOmpleteClass.class}};
        for (Object[] b : buttons) {
            // Each click's intent is taken off the queue at once, so the next button is checked
            // against its own intent.
            menu.findViewById((Integer) b[0]).performClick();
            Intent next = nextStarted(menu);
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            if (b[1] == Tree.class) {
                // Only the tree intent carries the member id, taken from the stored login.
                assertEquals("1001", next.getStringExtra("valuememberid"));
            }
        }
    }

    @Test
    public void dashboardShowsMemberAndReloads() throws Exception {
        Dashboard d = start(Dashboard.class);
        // The dashboard fills its text after a background load; the name field is taken as the
        // sign that all fields are set, each shown with a ": " prefix.
        waitFor(() -> text(d, R.id.txtname).length() > 0);
        assertEquals(": Ravi Sharma", text(d, R.id.txtname));
        assertEquals(": Director", text(d, R.id.txtlevel));
        assertEquals(": Lucknow Main", text(d, R.id.txtbranchname));
        assertEquals(": 32000", text(d, R.id.txttotalbusinessteam));
        assertEquals(": 37760", text(d, R.id.txttotalsalevalueteam));
        // Changing the server record and then reloading shows that the screen fetches again rather
        // than reusing what it showed.
        server.data().member("1001").put("Mobile", "5550199999");
        d.findViewById(R.id.imgreload).performClick();
        waitFor(() -> text(d, R.id.txtmobileno).equals(": 5550199999"));
    }

    @Test
    public void profileShowsBothReadsAndPickedPhoto() throws Exception {
        NewProfile2 p = start(NewProfile2.class);
        assertEquals("Ravi Sharma", text(p, R.id.name));
        assertEquals("Director", text(p, R.id.txtlevel));
        assertEquals("01/04/2018", text(p, R.id.txtdoj));
        assertEquals("S-1001", text(p, R.id.txtSociety));
        assertEquals("32000", text(p, R.id.txttotalbusinessteam));
        assertEquals("State Bank", text(p, R.id.txtbankname));

        // The photo tap starts an image pick from external storage; feeding back a resource URI
        // for the logo shows that the screen loads whatever URI comes back.
        p.findViewById(R.id.pic).performClick();
        Intent pick = nextStarted(p);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("android.resource://" + p.getPackageName() + "/" + R.drawable.logo);
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(R.drawable.logo, shadowOf(((ImageView) p.findViewById(R.id.pic)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nearestClubShowsFigures() {
        Achievements a = start(Achievements.class);
        assertEquals("Ravi Sharma", text(a, R.id.txtname));
        assertEquals("18000", text(a, R.id.txtmainsv));
        assertEquals("9000", text(a, R.id.txtothersv));
        assertEquals("Platinum Club", text(a, R.id.txtnextclub));
        assertEquals("6000", text(a, R.id.txtaddinweeker));
        assertEquals("17000", text(a, R.id.txtaddinmainleg));
    }

    @Test
    public void clubAchievementsShowCurrentAndNextClub() {
        WinnerClubAchievements w = start(WinnerClubAchievements.class);
        assertEquals(": Gold Club", text(w, R.id.txtclubname));
        // The current club is set at once but the next club arrives later, so only that one is
        // waited for.
        waitFor(() -> text(w, R.id.txtnextclub).length() > 0);
        assertEquals(": Platinum Club", text(w, R.id.txtnextclub));
        assertEquals(": 33.33", text(w, R.id.txtweekerper));
        assertEquals(": 15000", text(w, R.id.txttargetvalue30per));
    }

    @Test
    public void incentiveListsStatements() {
        MyIncentive m = start(MyIncentive.class);
        waitForRows(m);
        assertEquals(2, list(m).getAdapter().getCount());
        View first = row(m, 0);
        assertEquals(": ST-24-01-1001", text(first, R.id.tvstatementid));
        assertEquals(": 2520", text(first, R.id.tvpayableamount));
        assertEquals(": 23000", text(first, R.id.tvtotalsalevaluefp));
    }

    @Test
    public void purchasesRefuseFutureDateAndList() {
        MyPurchases m = start(MyPurchases.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow is refused with a toast and the field stays empty; a past day is shown as
        // dd/MM/yyyy and passed on as the "fromdate" extra.
        pickDate(m, R.id.imgfromdate, tomorrow);
        assertEquals("Date Should not be more than current Date !", lastToast());
        assertEquals("", text(m, R.id.txtfromdate));
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.JANUARY, 1);
        pickDate(m, R.id.imgfromdate, start);
        assertEquals("01/01/2024", text(m, R.id.txtfromdate));
        m.findViewById(R.id.btnsubmit).performClick();
        Intent next = nextStarted(m);
        assertEquals("01/01/2024", next.getStringExtra("fromdate"));

        MyPurchasesData data = start(MyPurchasesData.class, next);
        waitForRows(data);
        assertEquals(2, list(data).getAdapter().getCount());
        assertEquals(": T5001", text(row(data, 0), R.id.tvstartdate));
    }

    @Test
    public void downlineListsRecruitsOfMemberTypedIdAndTappedId() {
        DownlineSearch s = start(DownlineSearch.class);
        // Submitting before a downline type is chosen is refused; choosing entry 1 sets the ALL
        // label.
        s.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Select Data", lastToast());
        ((Spinner) s.findViewById(R.id.sc_downlinetype)).setSelection(1);
        waitFor(() -> text(s, R.id.txtall).equals("ALL"));
        s.findViewById(R.id.btnsubmit).performClick();
        DownlineSearchDataLeg own = start(DownlineSearchDataLeg.class, nextStarted(s));
        waitForRows(own);
        assertEquals(3, list(own).getAdapter().getCount());
        View first = row(own, 0);
        assertEquals("1002", text(first, R.id.tvtodate));

        // Tapping a recruit's id opens the same screen for that recruit: three rows for member
        // 1001, two for the first recruit.
        first.findViewById(R.id.tvtodate).performClick();
        DownlineSearchDataLeg tapped = start(DownlineSearchDataLeg.class, nextStarted(own));
        waitForRows(tapped);
        assertEquals(2, list(tapped).getAdapter().getCount());

        ((CheckBox) s.findViewById(R.id.checkbox_arid)).setChecked(true);
        ((EditText) s.findViewById(R.id.edt_downlineid)).setText("1003");
        // With the checkbox set and 1003 typed, the search runs for that id and returns a single
        // row.
        s.findViewById(R.id.btnsubmit).performClick();
        DownlineSearchDataLeg typed = start(DownlineSearchDataLeg.class, nextStarted(s));
        waitForRows(typed);
        assertEquals(1, list(typed).getAdapter().getCount());
        assertEquals("Kavita Mishra", text(row(typed, 0), R.id.tvbusiness));
    }

    @Test
    public void treeListsThreeLevelsAndReRoots() {
        MainActivity menu = start(MainActivity.class);
        menu.findViewById(R.id.btn_tree).performClick();
        Tree t = start(Tree.class, nextStarted(menu));
        waitForRows(t);
        // Eight rows span three levels below member 1001, the last one at level 3; tapping the
        // first row's id re-roots the tree at that member, who has three rows below.
        assertEquals(8, list(t).getAdapter().getCount());
        View manoj = row(t, 7);
        assertEquals("Manoj Tiwari", text(manoj, R.id.tvmembername));
        assertEquals("3", text(manoj, R.id.tvLevel));
        View sunita = row(t, 0);
        assertEquals("18000", text(sunita, R.id.tvtotalbiz));
        sunita.findViewById(R.id.tvmemberid).performClick();
        Tree below = start(Tree.class, nextStarted(t));
        waitForRows(below);
        assertEquals(3, list(below).getAdapter().getCount());
    }

    @Test
    public void storeLocatorFillsSpinnersAndListsStores() {
        StoreLocator s = start(StoreLocator.class);
        Spinner districts = (Spinner) s.findViewById(R.id.edit_districtspin);
        Spinner cities = (Spinner) s.findViewById(R.id.edit_cityspin);
        assertEquals(2, ((Spinner) s.findViewById(R.id.edit_statespin)).getAdapter().getCount());
        // The district spinner starts on its first entry, and its cities fill only after that
        // district's own load, so the wait is on the cities.
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        assertEquals("Lucknow", districts.getSelectedItem().toString());
        assertEquals("Malihabad", cities.getAdapter().getItem(1).toString());
        districts.setSelection(1);
        // Choosing another district reloads the city list.
        waitFor(() -> cities.getAdapter().getItem(0).toString().equals("Varanasi"));

        s.findViewById(R.id.btnsubmit).performClick();
        Intent next = nextStarted(s);
        // The submit intent carries "12" under "districtdate" for the chosen district.
        assertEquals("12", next.getStringExtra("districtdate"));
        StoreLocatorData data = start(StoreLocatorData.class, next);
        waitForRows(data);
        assertEquals(1, list(data).getAdapter().getCount());
    }

    @Test
    public void storeLocatorAsksForDistrictOfStateWithoutOne() throws Exception {
        // Reaches the server's private seed by reflection and empties the second state's districts
        // before the screen starts, so its first load already sees the change.
        JSONObject seed = ReflectionHelpers.getField(server.data(), "seed");
        seed.getJSONArray("states").getJSONObject(1).put("districts", new JSONArray());
        StoreLocator s = start(StoreLocator.class);
        ((Spinner) s.findViewById(R.id.edit_statespin)).setSelection(1);
        Spinner districts = (Spinner) s.findViewById(R.id.edit_districtspin);
        // With no district, submit shows the toast and starts nothing.
        waitFor(() -> districts.getAdapter().getCount() == 0);
        s.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Select State, District and City", lastToast());
        assertEquals(null, nextStarted(s));
    }

    @Test
    public void stationeryListsDocumentsAndOpensUrl() {
        ShowPdf s = start(ShowPdf.class);
        waitForRows(s);
        assertEquals(3, list(s).getAdapter().getCount());
        View first = row(s, 0);
        assertEquals("Joining Form", text(first, R.id.tvbusiness));
        first.findViewById(R.id.imgview).performClick();
        Intent view = nextStarted(s);
        // Other intents may be queued before the view intent, so they are skipped until
        // ACTION_VIEW or null.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = nextStarted(s);
        }
        // The view intent's data ends with the document URL from the server's list.
        assertTrue(view.getDataString().endsWith("http://203.0.113.10/docs/joining-form.pdf"));
    }
}
