/*
 * Shows a member's club achievement figures, loaded from a SOAP web service. onCreate first checks
 * connectivity. When offline, it shows a retry alert and returns before any view is bound.
 * Otherwise it binds the text views and reads the "uid" stored in the "MyPref" preferences. It
 * then fetches the current club name with a direct call on the calling thread, and starts
 * WinnerAchievementsCaller to fill the member and target fields. The tasks and
 * GetNextClubAchivement share the progressDialog field, and CurrentClubCaller and
 * NextThenCurrentClubCaller also reassign logi. A task's onPostExecute dismisses whichever dialog
 * that field holds at that moment.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WinnerClubAchievements extends AppCompatActivity {

    /**
     * Each view gets its text as ": " followed by a value taken from the service responses.
     */
    TextView txtmemberid, txtmembername, txtjoiningdate, txtmobileno, txtbranchcode, txtbranchname, txtmainsv, txtothersv, txtweekerper, txtnextclub, txttargetvalue, txttargetvalue30per, txtaddinweakerleg, txtaddinmainleg, txtactdistrictinmonth1, txtactdistrictinmonth2, txtweakerinclub, txtclubname;
    ImageView imgreload, icon;
    SharedPreferences pref;
    String logi;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* Network Check */
        super.onCreate(savedInstanceState);
        // A device counts as online when either the Wi-Fi or the mobile network is connected;
        // getNetworkInfo can return null for a type the device lacks, hence the null checks.
        ConnectivityManager connect = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
            // Online path: this layout is replaced by the achievements layout further down, before
            // any view lookup happens.
            setContentView(R.layout.activity_main);
        } else {
            // Offline path: the only button on this alert is Retry, which restarts MainActivity
            // and closes this screen.
            AlertDialog alertDialog = new AlertDialog.Builder(WinnerClubAchievements.this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent lintent = new Intent(WinnerClubAchievements.this, MainActivity.class);
                    startActivity(lintent);
                    finish();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here leaves every view field and logi unset, so no service call is made
            // while offline.
            return;

        }
/*End of Network Check*/


        setContentView(R.layout.activity_winner_club_achievements);
        icon = (ImageView) findViewById(R.id.icon);

        imgreload = (ImageView) findViewById(R.id.imgreload);

        // Every text view must be bound before the call and the task below, because both of them
        // write into these views.
        txtmemberid = (TextView) findViewById(R.id.txtmemberid);
        txtmembername = (TextView) findViewById(R.id.txtmembername);
        txtjoiningdate = (TextView) findViewById(R.id.txtjoiningdate);
        txtmobileno = (TextView) findViewById(R.id.txtmobileno);
        txtbranchcode = (TextView) findViewById(R.id.txtbranchcode);
        txtbranchname = (TextView) findViewById(R.id.txtbranchname);
        txtmainsv = (TextView) findViewById(R.id.txtmainsv);
        txtothersv = (TextView) findViewById(R.id.txtothersv);
        txtweekerper = (TextView) findViewById(R.id.txtweekerper);
        txtnextclub = (TextView) findViewById(R.id.txtnextclub);
        txttargetvalue = (TextView) findViewById(R.id.txttargetvalue);
        txttargetvalue30per = (TextView) findViewById(R.id.txttargetvalue30per);
        txtaddinweakerleg = (TextView) findViewById(R.id.txtaddinweakerleg);
        txtaddinmainleg = (TextView) findViewById(R.id.txtaddinmainleg);
        txtactdistrictinmonth1 = (TextView) findViewById(R.id.txtactdistrictinmonth1);
        txtactdistrictinmonth2 = (TextView) findViewById(R.id.txtactdistrictinmonth2);
        txtweakerinclub = (TextView) findViewById(R.id.txtweakerinclub);
        txtclubname = (TextView) findViewById(R.id.txtclubname);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A uid must already be stored; with none, calling toString on the null default throws.
        logi = pref.getString("uid", null).toString();

        // The returned response is ignored; the only effect is setting txtclubname, or nothing
        // when the call fails.
        GetCurrentClubAchivement(logi);


        // The task reads the logi field set above, so it must start after that assignment.
        new WinnerAchievementsCaller().execute();


        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reload starts a fresh task, which puts a new progress dialog into the
                // shared progressDialog field.
                new WinnerAchievementsCaller().execute();
            }
        });


    }


    /**
     * Sends one SOAP 1.1 request carrying a single string property, AgentID. It expects the result
     * to be JSON array text, shows ClubName from the first element, and returns the raw response.
     * Any failure returns null: transport errors, a missing result, bad JSON, an empty array or a
     * missing key.
     */
    public String GetCurrentClubAchivement(String logi) {
        // permitAll lifts the StrictMode thread checks, so the blocking network call below can run
        // on whatever thread invokes this method, including the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final String NAMESPACE = "http://tempuri.org/";
        final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
        final String METHOD_NAME = "CurrentClubAchivement";
        final String SOAP_ACTION = "http://tempuri.org/" + "CurrentClubAchivement";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo unameProp = new PropertyInfo();
        unameProp.setName("AgentID");
        unameProp.setValue(logi);
        unameProp.setType(String.class);
        request.addProperty(unameProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the parameters the way ASP.NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is in milliseconds: 9 * 60 * 1000 = 540000, i.e. nine minutes.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 9 * 60 * 1000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            String r = response.toString();

            // The SOAP result is itself JSON text; getJSONObject(0) on an empty array throws,
            // which ends in the catch and returns null.
            JSONArray json = new JSONArray(r);

            JSONObject jsonobject = json.getJSONObject(0);


            String clubname = jsonobject.getString("ClubName");


            txtclubname.setText(": " + clubname);


            return response.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works the same way as GetCurrentClubAchivement, but calls NextClubAchivement and fills the
     * member, branch and target views instead of the club name. It shows its own progress dialog,
     * stored in the shared field, before the request starts.
     */
    public String GetNextClubAchivement(String logi) {

        progressDialog = new ProgressDialog(WinnerClubAchievements.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final String NAMESPACE = "http://tempuri.org/";
        final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
        final String METHOD_NAME = "NextClubAchivement";
        final String SOAP_ACTION = "http://tempuri.org/" + "NextClubAchivement";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo unameProp = new PropertyInfo();
        unameProp.setName("AgentID");
        unameProp.setValue(logi);
        unameProp.setType(String.class);
        request.addProperty(unameProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 9 * 60 * 1000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            String r = response.toString();

            JSONArray json = new JSONArray(r);

            JSONObject jsonobject = json.getJSONObject(0);

            String memberid = jsonobject.getString("MemberID");
            String membername = jsonobject.getString("MemberName");
            String joiningdate = jsonobject.getString("JoiningDate");
            String mobileno = jsonobject.getString("Mobile");
            String branchcode = jsonobject.getString("BranchCode");
            String branchname = jsonobject.getString("BranchName");

            // Numeric fields are parsed as double and truncated toward zero, e.g. "1500.9" gives
            // 1500 and "-2.5" gives -2; a non-numeric value throws NumberFormatException and ends
            // in the catch.
            String svmain = String.valueOf(Double.valueOf(jsonobject.getString("MainSV")).longValue());


            String svother = String.valueOf(Double.valueOf(jsonobject.getString("OtherSV")).longValue());

            // WeekerPer and NextClub are shown exactly as received, with no numeric conversion.
            String weakerper = jsonobject.getString("WeekerPer");
            String nextclub = jsonobject.getString("NextClub");

            String targetvalue = String.valueOf(Double.valueOf(jsonobject.getString("TargetValue")).longValue());

            String targetvalue30per = String.valueOf(Double.valueOf(jsonobject.getString("TargetValue30Per")).longValue());

            String addinweakerleg = String.valueOf(Double.valueOf(jsonobject.getString("AddInWeekerLeg")).longValue());

            String addinmainleg = String.valueOf(Double.valueOf(jsonobject.getString("AddInMainLeg")).longValue());


            txtmemberid.setText(": " + memberid);
            txtmembername.setText(": " + membername);
            txtjoiningdate.setText(": " + joiningdate);
            txtmobileno.setText(": " + mobileno);
            txtbranchcode.setText(": " + branchcode);
            txtbranchname.setText(": " + branchname);
            txtmainsv.setText(": " + svmain);
            txtothersv.setText(": " + svother);
            txtweekerper.setText(": " + weakerper);
            txtnextclub.setText(": " + nextclub);
            txttargetvalue.setText(": " + targetvalue);
            txttargetvalue30per.setText(": " + targetvalue30per);
            txtaddinweakerleg.setText(": " + addinweakerleg);
            txtaddinmainleg.setText(": " + addinmainleg);

            progressDialog.dismiss();
            return response.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans every network the manager reports and compares type names case-insensitively; it
     * returns true if any Wi-Fi or mobile entry is connected.
     */
    private boolean haveNetwork() {
        boolean have_WIFI = false;
        boolean have_MobileData = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : networkInfos) {
            if (info.getTypeName().equalsIgnoreCase("WIFI"))
                if (info.isConnected())
                    have_WIFI = true;
            if (info.getTypeName().equalsIgnoreCase("MOBILE"))
                if (info.isConnected())
                    have_MobileData = true;
        }
        return have_MobileData || have_WIFI;
    }


    /**
     * Shows a dialog, then in the background re-reads uid into the shared logi field and fetches
     * the current club name. onPostExecute dismisses the dialog on the UI thread.
     */
    private class CurrentClubCaller extends AsyncTask<Void, Void, Void> {


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            //this method will be running on UI thread

            progressDialog = new ProgressDialog(WinnerClubAchievements.this);
            progressDialog.setMessage("Please wait Data is loading....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }


        @Override

        protected Void doInBackground(Void... params) {


            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            logi = pref.getString("uid", null).toString();


            GetCurrentClubAchivement(logi);


            return null;

        }


        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            //this method will be running on UI thread
            progressDialog.dismiss();
        }


    }


    /**
     * Reads uid into a local variable, so unlike the other callers it leaves the shared logi field
     * unchanged.
     */
    private class NextClubCaller extends AsyncTask<Void, Void, Void> {


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            //this method will be running on UI thread

            progressDialog = new ProgressDialog(WinnerClubAchievements.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }


        @Override

        protected Void doInBackground(Void... params) {


            String logind = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("uid", null).toString();

            // GetNextClubAchivement puts another dialog into the shared field, so onPostExecute
            // dismisses that one rather than the dialog created in onPreExecute.
            GetNextClubAchivement(logind);

            return null;

        }


        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            //this method will be running on UI thread
            progressDialog.dismiss();
        }


    }

    /**
     * Chains two fetches: the next-club data loads in the background, and the current-club task
     * starts only after this task's onPostExecute runs, so the two requests never overlap.
     */
    private class NextThenCurrentClubCaller extends AsyncTask<Void, Void, Void> {


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            //this method will be running on UI thread

            progressDialog = new ProgressDialog(WinnerClubAchievements.this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }


        @Override

        protected Void doInBackground(Void... params) {


            pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            logi = pref.getString("uid", null).toString();

            GetNextClubAchivement(logi);


            return null;

        }


        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            //this method will be running on UI thread
            progressDialog.dismiss();


            // It is started after the dismiss so that its onPreExecute puts a fresh dialog into
            // the shared field.
            new CurrentClubCaller().execute();


        }


    }

    /**
     * Fetches the achievements on a background thread and parses them in onPostExecute on the UI
     * thread. jsonobject carries the result between the two steps.
     */
    private class WinnerAchievementsCaller extends AsyncTask<Void, Void, Void> {

        public int flag;
        JSONObject jsonobject = null;


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            //this method will be running on UI thread

            progressDialog = new ProgressDialog(WinnerClubAchievements.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }


        @Override

        protected Void doInBackground(Void... params) {


            Dashboard1 dash = new Dashboard1();
            try {
                // If the fetch throws or returns unparsable text, jsonobject stays null; the
                // failure is swallowed here and shows up later in onPostExecute.
                jsonobject = new JSONObject(dash.getWinnerAchievements(logi));

            } catch (Exception e) {
            }


            return null;

        }


        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            //this method will be running on UI thread

            progressDialog.dismiss();
            try {

                // The result is expected to hold an array under the key "StsteName", with the
                // member fields in its first element. A null jsonobject, a missing key or an empty
                // array throws, gets printed, and leaves the views unchanged.
                JSONObject json = jsonobject.getJSONArray("StsteName").getJSONObject(0);

                String memberid = json.getString("MemberID");
                String membername = json.getString("MemberName");
                String joiningdate = json.getString("JoiningDate");
                String mobileno = json.getString("Mobile");
                String branchcode = json.getString("BranchCode");
                String branchname = json.getString("BranchName");

                // Same conversion as in GetNextClubAchivement: double parse, then truncation, so
                // "2999.99" is shown as 2999.
                String svmain = String.valueOf(Double.valueOf(json.getString("MainSV")).longValue());


                String svother = String.valueOf(Double.valueOf(json.getString("OtherSV")).longValue());

                String weakerper = json.getString("WeekerPer");
                String nextclub = json.getString("NextClub");

                String targetvalue = String.valueOf(Double.valueOf(json.getString("TargetValue")).longValue());

                String targetvalue30per = String.valueOf(Double.valueOf(json.getString("TargetValue30Per")).longValue());

                String addinweakerleg = String.valueOf(Double.valueOf(json.getString("AddInWeekerLeg")).longValue());

                String addinmainleg = String.valueOf(Double.valueOf(json.getString("AddInMainLeg")).longValue());


                txtmemberid.setText(": " + memberid);
                txtmembername.setText(": " + membername);
                txtjoiningdate.setText(": " + joiningdate);
                txtmobileno.setText(": " + mobileno);
                txtbranchcode.setText(": " + branchcode);
                txtbranchname.setText(": " + branchname);
                txtmainsv.setText(": " + svmain);
                txtothersv.setText(": " + svother);
                txtweekerper.setText(": " + weakerper);
                txtnextclub.setText(": " + nextclub);
                txttargetvalue.setText(": " + targetvalue);
                txttargetvalue30per.setText(": " + targetvalue30per);
                txtaddinweakerleg.setText(": " + addinweakerleg);
                txtaddinmainleg.setText(": " + addinmainleg);


                progressDialog.dismiss();

            } catch (Exception os) {
                os.printStackTrace();
            }
        }


    }

    /**
     * After the default back handling finishes this screen, MainActivity is started explicitly, so
     * Back always leads to the main screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

}
