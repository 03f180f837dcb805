/*
 * Lets the user pick a from date and a to date, each no later than today, and passes them to
 * MyPurchasesData. onCreate first checks for a Wi-Fi or mobile connection and, without one, shows
 * a retry dialog leading back to MainActivity and stops. Both date pickers write into the one
 * shared myCalendar, and their listeners either format the chosen date into the matching text view
 * or clear that view. Submit sends whatever text the two views hold as the "fromdate" and "todate"
 * extras, without checking that either is filled or that they are in order.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyPurchases extends AppCompatActivity {
    TextView txtfromdate,txttodate;
    ImageView icon,imglogomoral;
    private Animation anim1;
    ImageView imgfromdate,imgtodate;
    int mYear, mMonth, mDay;
    Button btnsubmit;
    String str_all;
    /**
     * One calendar shared by both pickers: each dialog opens on the last date chosen in either
     * one, and a rejected date still stays stored in it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConn = false;
        if (wifiNetwork != null) {
            isWifiConn = wifiNetwork.isConnected();
        }
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConn = false;
        if (mobileNetwork != null) {
            isMobileConn = mobileNetwork.isConnected();
        }
        // At least one of the network types must be connected
        if (isWifiConn | isMobileConn) {
            setContentView(R.layout.activity_main);
        }else {
            // Without a connection the activity shows only this dialog; the return skips the
            // layout and all the listener setup below.
            AlertDialog a =new AlertDialog.Builder(this).create();
            a.setTitle("Connection Error");
            a.setMessage("Check Your Internet Connection ");
            a.setButton("Retry..", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i =new Intent(MyPurchases.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            a.setCanceledOnTouchOutside(false);
            a.show();
            CookieManager.getInstance().setAcceptCookie(true);
            return;
        }
        // Replaces the activity_main layout set above; the findViewById calls below search this
        // one.
        setContentView(R.layout.activity_my_purchases);

        txtfromdate=(TextView)findViewById(R.id.txtfromdate);
        txttodate=(TextView)findViewById(R.id.txttodate);
        icon=(ImageView)findViewById(R.id.icon);
        imglogomoral=(ImageView)findViewById(R.id.imglogomoral);
        // The fade animation on the logo runs once, when the screen is created.
        anim1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinlow);
        imglogomoral.startAnimation(anim1);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyPurchases.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        imgfromdate=(ImageView)findViewById(R.id.imgfromdate);
        imgfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the date currently held in myCalendar; the choice is delivered to
                // date1, which fills txtfromdate.
                new DatePickerDialog(MyPurchases.this,date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        imgtodate=(ImageView)findViewById(R.id.imgtodate);
        imgtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the from picker, but the choice goes to date2, which fills txttodate.
                new DatePickerDialog(MyPurchases.this,date2, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the views' current text, so a rejected date, whose listener
                // cleared the view, arrives as an empty string.
                String fromdate=txtfromdate.getText().toString().trim();
                String todate=txttodate.getText().toString().trim();
                Intent ii = new Intent(MyPurchases.this,MyPurchasesData.class);
                ii.putExtra("fromdate",fromdate);
                ii.putExtra("todate",todate);
                startActivity(ii);
            }
        });
    }
    /**
     * Stores the picked day into myCalendar and accepts it only if it falls before the start of
     * tomorrow; otherwise it shows a toast and clears txtfromdate.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Only year, month and day were set, so startdate keeps the current time of day.
            Date startdate = myCalendar.getTime();
            Date tomorrow = new Date();
            try {
                // Start of tomorrow, so today is still accepted
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                // Formatting and then parsing with a day-only pattern drops the time of day,
                // leaving midnight at the start of tomorrow in the default time zone. If parsing
                // failed, the bound would stay at the current instant.
                tomorrow = sdf.parse(sdf.format(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Any moment today is before that midnight and is accepted; picking tomorrow gives a
            // time at or after it, so it is rejected.
            if (startdate.before(tomorrow)) {
                updateLabel2();
            }
            else {
                Toast.makeText(MyPurchases.this,"Date Should not be more than current Date !", Toast.LENGTH_SHORT).show();
                txtfromdate.setText("");
            }
        }
    };

    /**
     * Same rule as date1, but it updates or clears txttodate.
     */
    final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date startdate = myCalendar.getTime();
            Date tomorrow = new Date();
            try {
                // Start of tomorrow, so today is still accepted
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                tomorrow = sdf.parse(sdf.format(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (startdate.before(tomorrow)) {
                updateLabel3();
            }
            else {
                Toast.makeText(MyPurchases.this,"Date Should not be more than current Date !", Toast.LENGTH_SHORT).show();
                txttodate.setText("");
            }
        }
    };
    /**
     * Writes myCalendar's date into txtfromdate as day/month/year with two-digit day and month;
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private void updateLabel2() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txtfromdate.setText(sdf.format(myCalendar.getTime()));

    }
    /**
     * Same as updateLabel2, but for txttodate.
     */
    private void updateLabel3() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txttodate.setText(sdf.format(myCalendar.getTime()));

    }
    /**
     * super.onBackPressed finishes this screen, and MainActivity is then started explicitly so
     * back always returns there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyPurchases.this, MainActivity.class));
        finish();
    }
}
