/*
 * Screen showing the logged-in user's progress toward the next club. When neither Wi-Fi nor mobile
 * data is connected it shows only a dialog whose Retry button opens MainActivity and closes this
 * one. Otherwise it reads the stored uid, fetches an underscore-separated record synchronously
 * through Achievements1 on the UI thread and fills eleven text views from it. The icon and the
 * back button both lead to MainActivity.
 */
package com.soldanix.administrator.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class Achievements extends Activity {
    ImageView icon;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean networkStatus = ((wifiNetwork != null && wifiNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected()));

        if (networkStatus == true) {


            // This layout is replaced below by the achievements layout before anything is shown.
            setContentView(R.layout.activity_main);

        } else {

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");

            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    Intent i = new Intent(Achievements.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });



            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here leaves the offline screen with no layout of its own, only the dialog.
            return;
        }
        setContentView(R.layout.achievements);
        icon=(ImageView)findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Achievements.this, MainActivity.class);
                startActivity(i);
            }
        });

        Achievements1 service=new Achievements1();
        String loginId=null;
        try
        {




            TextView txtname = (TextView) findViewById(R.id.txtname);
            TextView txtmobile = (TextView) findViewById(R.id.txtmobile);
            TextView txtbranchcode = (TextView) findViewById(R.id.txtbranchcode);
            TextView txtbranchname = (TextView) findViewById(R.id.txtbranchname);
            TextView txtmainsv = (TextView) findViewById(R.id.txtmainsv);
            TextView txtothersv = (TextView) findViewById(R.id.txtothersv);
            TextView txtnextclub = (TextView) findViewById(R.id.txtnextclub);
            TextView txttargetvalue = (TextView) findViewById(R.id.txttargetvalue);
            TextView txttargetvalue30 = (TextView) findViewById(R.id.txttargetvalue30);
            TextView txtaddinweeker = (TextView) findViewById(R.id.txtaddinweeker);
            TextView txtaddinmainleg = (TextView) findViewById(R.id.txtaddinmainleg);


            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

            // When no uid is stored, getString returns null and toString() throws; the empty catch
            // below swallows that, leaving every field blank.
            loginId=pref.getString("uid",null).toString();
            // This network call runs on the UI thread, which Achievements1 permits by relaxing
            // StrictMode, and blocks until the reply or the timeout.
            String result = service.getNearestClubAchievers(loginId);

            // Index 0 is skipped and indices 1 to 11 fill the fields in order, so at least 12
            // parts are needed. With fewer, the first out-of-range index throws and later views
            // stay empty; for example a_b sets txtname to b, then stops at txtmobile. A failed
            // call returns exception text, which is split the same way.
            String[] temp = result.split("_");

            txtname.setText(temp[1]);
            txtmobile.setText(temp[2]);
            txtbranchcode.setText(temp[3]);
            txtbranchname.setText(temp[4]);
            txtmainsv.setText(temp[5]);
            txtothersv.setText(temp[6]);
            txtnextclub.setText(temp[7]);
            txttargetvalue.setText(temp[8]);
            txttargetvalue30.setText(temp[9]);
            txtaddinweeker.setText(temp[10]);
            txtaddinmainleg.setText(temp[11]);


        }


        catch (Exception e) {

        }



        new AsyntaskCall().execute();


    }



    private class AsyntaskCall extends AsyncTask<String, Void, Void> {




        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {





            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }



        @Override
        protected void onProgressUpdate(Void... values) {


        }

    }
    public void onBackPressed(){
        super.onBackPressed();
        // super.onBackPressed() already finishes this activity; MainActivity is then started so
        // back always leads there.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();


    }


}
