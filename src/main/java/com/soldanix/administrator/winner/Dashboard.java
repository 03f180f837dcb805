/*
 * Shows a logged-in member's dashboard. onCreate first checks for a Wi-Fi or mobile connection;
 * without one it shows a retry dialog that reopens MainActivity. With a connection it binds the
 * views, reads the stored "uid" from the "MyPref" preferences and starts DashBoardCaller, which
 * fetches the member record through Dashboard1 on a worker thread and writes it into the views.
 * The shared dtl array carries the parsed fields from doInBackground to onPostExecute.
 * progressDialog is shown before each fetch and dismissed after it. The reload image reruns the
 * same fetch.
 */
package com.soldanix.administrator.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Dashboard extends Activity {

    /**
     * Value views bound in initilise; DashBoardCaller writes each one with a ": " prefix before
     * the fetched text.
     */
    TextView Name,fname,Address,mobileno,Societymemberid,totalbusinessteam,level,Date,Panno,branchname,totalsalevalueteam,fathername,husbandname;
    String str_LJ,logi;
    Dashboard activity;
    SharedPreferences pref;
    ImageView icon,imgreload;
    ProgressDialog progressDialog;
    /**
     * Member fields in the order Dashboard1.memberFields returns them, from index 0 MemberID to 11
     * TotalSaleValueTeam; null until a fetch parses, and a later failed fetch leaves the previous
     * array in place.
     */
    String[] dtl;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager connect =(ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mInfo =connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Either transport being connected is enough; getNetworkInfo yields null for a transport
        // the device lacks, hence the null checks.
        if((nInfo != null && nInfo.isConnected()) || (mInfo != null && mInfo.isConnected()))
        {
            setContentView(R.layout.activity_main);
        }
        else
        {
            // The dashboard layout is only inflated on the connected path, so the return below is
            // what keeps initilise and the fetch from running against views that do not exist.
            AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent inte=new Intent(Dashboard.this,MainActivity.class);
                    startActivity(inte);
                    finish();
                }
            });
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            return;
        }

        setContentView(R.layout.dashboard);
        initilise();
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A stored "uid" is a precondition: without that key getString yields null and toString
        // throws here. The value is sent as LoginId with every fetch.
        logi= pref.getString("uid", null).toString();

        // haveNetwork re-checks by scanning every network entry rather than the two transports
        // queried above.
        if(haveNetwork()) {

            new DashBoardCaller().execute();
        }else if(!haveNetwork()) {
            Toast.makeText(Dashboard.this,"Network connection is not available",Toast.LENGTH_SHORT).show();
        }

        // Each tap starts a fresh DashBoardCaller; the non-cancelable progress dialog keeps the
        // screen from taking further taps until that run dismisses it.
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DashBoardCaller().execute();
            }
        });

        // MainActivity is opened without finishing this activity, so the dashboard stays on the
        // back stack.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte=new Intent(Dashboard.this,MainActivity.class);
                startActivity(inte);
            }
        });

        new AsyntaskCall().execute();
    }
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onProgressUpdate( Void... values ) {

        }

        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

        }
    }

    private class DashBoardCaller extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The field is replaced on every run, and onPostExecute dismisses whichever dialog the
            // field holds at that moment.
            progressDialog = new ProgressDialog(Dashboard.this);
            progressDialog.setMessage("Please wait Data is Loading.....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Dashboard1 service = new Dashboard1();

            try {
                // getDashBoard returns null on any SOAP failure, and memberFields throws on a null
                // or malformed answer; the empty catch then leaves dtl unchanged.
                dtl = Dashboard1.memberFields(service.getDashBoard(logi));
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Indices follow memberFields' key order, e.g. dtl[1] MemberName goes to Name and
            // dtl[3] CurrentLevel to level; dtl[0] MemberID is not shown.
            if (dtl != null) {
                Name.setText(": " + dtl[1]);
                fname.setText(": " + dtl[2]);
                Address.setText(": " + dtl[5]);
                mobileno.setText(": " + dtl[6]);
                Societymemberid.setText(": " + dtl[7]);
                totalbusinessteam.setText(": " + dtl[10]);
                level.setText(": " + dtl[3]);
                Date.setText(": " + dtl[4]);
                branchname.setText(": " + dtl[9]);
                totalsalevalueteam.setText(": " + dtl[11]);
                Panno.setText(": " + dtl[8]);
            }
            // Runs whether or not data arrived, so the dialog never outlives the task.
            progressDialog.dismiss();
        }
    }
        /**
         * Must run after setContentView(R.layout.dashboard), since findViewById searches only the
         * current content view.
         */
        private void initilise() {
            icon=(ImageView)findViewById(R.id.icon);
            fathername=(TextView)findViewById(R.id.txtfathername) ;
            husbandname=(TextView)findViewById(R.id.husname)  ;
            Name=(TextView)findViewById(R.id.txtname);
            fname=(TextView)findViewById(R.id.txtfname);
            Address=(TextView) findViewById(R.id.txtaddress);
            mobileno=(TextView)findViewById(R.id.txtmobileno);
            Societymemberid=(TextView) findViewById(R.id.txtSocietymemberid);
            totalbusinessteam=(TextView)findViewById(R.id.txttotalbusinessteam);
            level=(TextView)findViewById(R.id.txtlevel) ;
            Date=(TextView)findViewById(R.id.txtdate);
            Panno=(TextView)findViewById(R.id.txtPanno) ;
            branchname=(TextView)findViewById(R.id.txtbranchname) ;
            totalsalevalueteam=(TextView)findViewById(R.id.txttotalsalevalueteam);
            imgreload=(ImageView)findViewById(R.id.imgreload);

        }

    /**
     * True when any entry typed "WIFI" or "MOBILE" is connected; a connection of any other type
     * counts as no network here.
     */
    private boolean haveNetwork() {
        boolean have_WIFI = false;
        boolean have_MobileData = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for(NetworkInfo info:networkInfos){

            if(info.getTypeName().equalsIgnoreCase("WIFI"))if(info.isConnected())have_WIFI=true;
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))if(info.isConnected())have_MobileData=true;
        }
        return have_WIFI||have_MobileData;
    }

    /**
     * Back always lands on a new MainActivity and finishes this screen, so it is never returned to
     * via the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent inte = new Intent(this, MainActivity.class);
        startActivity(inte);
        finish();
    }
}
