/*
 * An Android screen that gathers downline search criteria and opens DownlineSearchDataLeg with
 * them as intent extras. onCreate first checks connectivity; when offline it shows a dialog that
 * cannot be dismissed, and its Retry button restarts MainActivity and finishes this screen. The
 * type spinner stores its choice in spr_type and shows the matching input panel. The submit
 * handler reads spr_type and the arid checkbox to build the extras. Two date pickers share one
 * Calendar, write dd/MM/yyyy labels, and turn down dates from tomorrow onward; the back key and
 * the icon lead to MainActivity.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is also the click listener for both checkboxes, and it is the SingleChoiceListener
 * whose callbacks write into sc_downline.
 */
public class DownlineSearch extends AppCompatActivity implements SingleChoiceDialogFragment.SingleChoiceListener,View.OnClickListener {
    String logi;
    TextView txtall,txtfromdate,txttodate;

    Spinner sc_downlinetype,edit_statespin;
    TextView sc_downline;
    ImageView imgfromdate,imgtodate;
    Button btnsubmit;
    /**
     * Text of the item currently selected in sc_downlinetype; it is set only by that spinner's
     * listener and read by the submit handler.
     */
    String spr_type;
    LinearLayout lyt11,unitvalue3;

    CheckBox checkbox_arid,checkbox_mobileno;
    /**
     * Holds the downline id typed into edt_downlineid, read only when submit runs with "ALL"
     * selected and the arid box checked.
     */
    String str_checkbox_arid="",str_checkbox_mobileno="";
    ImageView icon;
    ImageView imglogomoral;
    /**
     * Values passed to DownlineSearchDataLeg as extras; only value1, value2, value3 and value6 are
     * assigned here.
     */
    String value1,value2,value3,value4,value5,value6;
    EditText edt_downlineid;

    /**
     * Backing list for edit_statespin's adapter; the adapter shows each row through
     * StsteLst.toString, which is its name.
     */
    ArrayList<StsteLst> StsteLst = new ArrayList<>();
    private Animation anim1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Layout is set when Wi-Fi or mobile data is connected; a device without one of them
        // (a null NetworkInfo) counts on the other.
        if ((wifiNetwork != null && wifiNetwork.isConnected()) || (mobileNetwork != null && mobileNetwork.isConnected())) {
            setContentView(R.layout.activity_main);

        } else {

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("Connection Error");
            dialog.setMessage("Check Your Internet Connection ");
            dialog.setButton("Retry..",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent activity = new Intent(DownlineSearch.this,
                                    MainActivity.class);
                            startActivity(activity);
                            finish();

                        }
                    });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips the second setContentView and every view lookup, so an offline
            // start leaves only the dialog working.
            return;

        }

        // This call sets the layout that every findViewById below reads from.
        setContentView(R.layout.activity_downline_search);

        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Logged-in user id saved in the "MyPref" preferences; it is null when no "uid" key
        // exists, and it becomes value3 for an "ALL" search.
        logi = settings.getString("uid", null);

        sc_downline = (TextView) findViewById(R.id.sc_downline);
        lyt11 = (LinearLayout) findViewById(R.id.lyt11);
        unitvalue3 = (LinearLayout) findViewById(R.id.unitvalue3);
        edit_statespin = (Spinner) findViewById(R.id.edit_statespin);
        txtall = (TextView) findViewById(R.id.txtall);
        txtfromdate=(TextView)findViewById(R.id.txtfromdate);
        txttodate=(TextView)findViewById(R.id.txttodate);
        txtfromdate= (TextView) findViewById(R.id.txtfromdate);
        imgfromdate=(ImageView)findViewById(R.id.imgfromdate);
        imgtodate=(ImageView)findViewById(R.id.imgtodate);
        checkbox_arid=(CheckBox)findViewById(R.id.checkbox_arid);
        checkbox_mobileno=(CheckBox)findViewById(R.id.checkbox_mobileno);
        sc_downlinetype = (Spinner) findViewById(R.id.sc_downlinetype);
        edt_downlineid=(EditText)findViewById(R.id.edt_downlineid);

        icon = (ImageView) findViewById(R.id.icon);

        imglogomoral= (ImageView)findViewById(R.id.imglogomoral);

        // load the animation
        anim1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinlow);
        // Plays the fadeinlow animation once on the logo when the screen opens.
        imglogomoral.startAnimation(anim1);

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts MainActivity without finishing this screen, so back navigation can still
                // return here.
                Intent activity = new Intent(DownlineSearch.this,
                        MainActivity.class);
                startActivity(activity);
            }
        });

        btnsubmit = (Button)findViewById(R.id.btnsubmit);

        sc_downlinetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The item's toString text is compared against the literal labels below, so these
                // strings must match the spinner entries exactly.
                spr_type = adapterView.getItemAtPosition(position).toString();

                if (spr_type.equals("ALL"))
                {
                    txtall.setVisibility(View.VISIBLE);
                    // Submit reads this "ALL" text back as value1, so the label does more than
                    // display.
                    txtall.setText("ALL");
                    lyt11.setVisibility(View.GONE);
                    unitvalue3.setVisibility(View.GONE);
                }
                else if (spr_type.equals("Select Date"))
                {

                    txtall.setVisibility(View.GONE);
                    txtall.setText("");
                    lyt11.setVisibility(View.VISIBLE);
                    // Switching to date mode clears both labels, so dates picked earlier never
                    // carry over.
                    txtfromdate.setText("");
                    txttodate.setText("");

                    unitvalue3.setVisibility(View.GONE);
                }

                else if (spr_type.equals("Closing Period"))
                {

                    txtall.setVisibility(View.GONE);
                    txtall.setText("");
                    lyt11.setVisibility(View.GONE);
                    txtfromdate.setText("");
                    txttodate.setText("");

                    // Closing Period shows only unitvalue3; the ALL label and the date row are
                    // hidden and emptied.
                    unitvalue3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    btnsubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The placeholder entry only shows a toast. Of all the choices, only the two "ALL"
            // branches below start the result activity.
            if (spr_type.equals("-- Select --"))
            {
                Toast toast = Toast.makeText(DownlineSearch.this, "Select Data", Toast.LENGTH_SHORT);
                toast.show();
            }

            else if (spr_type.equals("ALL") && (!checkbox_arid.isChecked()  ))
            {

                // Without the arid box, the search covers the logged-in user: value1 is "ALL" from
                // txtall and value3 is the stored uid.
                value1 = txtall.getText().toString().trim();
                value2 = "   ";
                value6="";
                value3 = logi;

                Intent k = new Intent(DownlineSearch.this, DownlineSearchDataLeg.class);
                k.putExtra("value1", value1);
                k.putExtra("value2", value2);
                k.putExtra("value3",value3);

                k.putExtra("value6",value6);
                startActivity(k);

            }

            else if (spr_type.equals("ALL") && (checkbox_arid.isChecked()  ))
            {

                // With the arid box checked, the typed id takes the place of the stored uid as
                // value3, and value1 is a single space rather than "ALL".
                str_checkbox_arid=edt_downlineid.getText().toString().trim();

                value1 = " ";
                value2 = "   ";
                value6="";
                value3 = str_checkbox_arid;

                Intent k = new Intent(DownlineSearch.this, DownlineSearchDataLeg.class);
                k.putExtra("value1", value1);
                k.putExtra("value2", value2);
                k.putExtra("value3",value3);

                k.putExtra("value6",value6);
                startActivity(k);

            }

        }
    });

        // The activity's own onClick has an empty body, so a click changes only the checked state,
        // which submit reads later.
        checkbox_arid.setOnClickListener(this);

        checkbox_mobileno.setOnClickListener(this);

        imgfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both pickers open at the date last held in myCalendar, so after one date is
                // picked, the other picker starts on that same day.
                new DatePickerDialog(DownlineSearch.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        imgtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(DownlineSearch.this, date2, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // A raw ArrayAdapter over StsteLst; rows appear only once that list is filled and the
        // adapter is notified.
        final ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, StsteLst);
        edit_statespin.setAdapter(adapter1);

        edit_statespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                     public void onItemSelected
                                                             (AdapterView<?> parent, View view, final int position, long id) {

                                                         StsteLst.get(position).getState_id();

                                                     }

                                                     public void onNothingSelected(AdapterView<?> parent) {
                                                     }
                                                 }
        );
    }

    public void onPositiveButtonClicked(String[] list, int position) {
        // Shows the chosen entry of list in sc_downline; position has to be a valid index into
        // list.
        sc_downline.setText(list[position]);
    }

    public void onNegativeButtonClicked() {
        // A cancelled choice shows the literal text " Cancel" in sc_downline instead of clearing
        // it.
        sc_downline.setText(" Cancel");
    }

    /**
     * Field initializers run when the object is built, before onCreate, so the picker listeners
     * set up in onCreate can already use this calendar.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Handles the from-date picker. The picked day is written into the shared myCalendar even when
     * it is rejected, and that rejected day then becomes the starting date of the next picker.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // This formatter has no Locale argument, so it uses the device default locale, while
            // the labels are formatted with Locale.US.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            // Only year, month and day are replaced; the time of day stays as it was when
            // myCalendar was created.
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            Date from_date = myCalendar.getTime();
            Date to_datetest = new Date();

            // only dates before the start of tomorrow are accepted
            try {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                // Formatting tomorrow as dd/MM/yyyy and parsing it back drops the time, which
                // gives midnight at the start of tomorrow. Picking today gives today at the kept
                // time, which is earlier, so it passes; picking tomorrow gives tomorrow at that
                // time, which is not earlier, so it is rejected.
                to_datetest = sdf.parse(sdf.format(c.getTime()));

            } catch (ParseException e) {
                // If parsing fails, to_datetest keeps the current instant from new Date(), and the
                // check compares against now instead.
                e.printStackTrace();

            }

            if (from_date.before(to_datetest)) {
                updateLabel2();
            } else {
                Toast.makeText(DownlineSearch.this,
                        "Date Should not be more than current Date !", Toast.LENGTH_SHORT)
                        .show();
                // A rejected pick clears the label, so submit cannot read a stale from-date.
                txtfromdate.setText("");

            }
        }
    };

    /**
     * Works the same way as date1 but writes to txttodate; it also changes the shared myCalendar,
     * so picking a to-date overwrites the calendar that from-date used.
     */
    final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            Date from_date = myCalendar.getTime();
            Date to_datetest = new Date();

            try {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                to_datetest = sdf.parse(sdf.format(c.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();

            }

            if (from_date.before(to_datetest)) {
                updateLabel3();
            } else {
                Toast.makeText(DownlineSearch.this,
                        "Date Should not be more than current Date !", Toast.LENGTH_SHORT)
                        .show();
                txttodate.setText("");

            }
        }
    };

    /**
     * Formats the shared myCalendar, so it has to run right after date1 has set the chosen day and
     * before any other picker changes the calendar.
     */
    private void updateLabel2() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txtfromdate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Like updateLabel2, it reads myCalendar, which date2 has just set, and writes the result to
     * the to-date label.
     */
    private void updateLabel3() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txttodate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * A row of edit_statespin's list. It is an inner class, so each instance holds a reference to
     * this activity.
     */
    public class StsteLst {
        private String id;
        private String name;

        public StsteLst(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getState_id() {
            return id;
        }

        public String getState_name() {
            return name;
        }

        public void setState_id(String id) {
            this.id = id;
        }

        public void setState_name(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows the toString result as the row text, so a null name would display
            // as "null".
            return name;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; MainActivity is then started
        // explicitly, so back always lands there.
        super.onBackPressed();
        Intent is = new Intent(DownlineSearch.this, MainActivity.class);
        startActivity(is);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

}
