/*
 * Lets the user narrow a location through three chained spinners, then opens StoreLocatorData with
 * the chosen ids. When a network is present, onCreate fills the state spinner from the JSON
 * returned by Dashboard1.GetState. Picking a state clears DistrictList and calls bindDistrict, and
 * picking a district clears CityList and calls bindCity; each fetches JSON, fills its list and
 * attaches a new adapter. The three lists are fields shared by these callbacks and the submit
 * handler, which reads them by the spinners' selected positions. Without Wi-Fi or mobile data,
 * only a retry dialog is shown and setup stops.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreLocator extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Spinner positions index directly into the three lists below, because each adapter is built
     * over the matching list.
     */
    Spinner edit_statespin,edit_districtspin,edit_cityspin;
    /**
     * Filled once in onCreate, while DistrictList and CityList are cleared and refilled on each
     * upstream selection.
     */
    ArrayList<StsteLst> StsteLst = new ArrayList<>();
    ArrayList<DistrictList> DistrictList = new ArrayList<>();
    ArrayList<CityList> CityList = new ArrayList<>();
    /**
     * Set only when the submit button is pressed, from the selected list entries.
     */
    String str_stateid,str_distric,str_city;
    ImageView icon,imglogomoral;
    private Animation anim1;
    Button btnsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either transport counts as connected; a null NetworkInfo, for a transport the device
        // lacks, is treated as disconnected.
        if((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())){
            setContentView(R.layout.activity_main);
        }else{
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            // Retry starts MainActivity rather than this screen, and finishes this one.
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i=new Intent(StoreLocator.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            // Only taps outside are blocked here; the dialog's button leads on to MainActivity.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips every view lookup below, so none of the spinner or button
            // fields are assigned on this path.
            return;
        }
        // The store-locator layout replaces the one set above, and every findViewById below
        // resolves against it.
        setContentView(R.layout.activity_store_locator);

        edit_statespin = (Spinner) findViewById(R.id.edit_statespin);
        edit_districtspin = (Spinner)findViewById(R.id.edit_districtspin);
        edit_cityspin=(Spinner)findViewById(R.id.edit_cityspin);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        imglogomoral=(ImageView)findViewById(R.id.imglogomoral);
        anim1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinlow);
        imglogomoral.startAnimation(anim1);
        icon=(ImageView)findViewById(R.id.icon);
        // The icon opens MainActivity without finishing this activity, so this screen stays on the
        // back stack.
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent ii=new Intent(StoreLocator.this,MainActivity.class);
                startActivity(ii);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns -1 when a spinner has no selection, as when its
                // list came back empty; this guard keeps the get calls below from receiving index
                // -1.
                if (edit_statespin.getSelectedItemPosition() < 0 || edit_districtspin.getSelectedItemPosition() < 0
                        || edit_cityspin.getSelectedItemPosition() < 0) {
                    Toast.makeText(StoreLocator.this, "Select State, District and City", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The three ids are looked up independently by position; for example, state 2,
                // district 0 and city 3 read StsteLst.get(2), DistrictList.get(0) and
                // CityList.get(3).
                int spr=edit_districtspin.getSelectedItemPosition();
                DistrictList district = DistrictList.get(spr);
                str_distric=district.getDistrict_id();
                int spr_state=edit_statespin.getSelectedItemPosition();
                StsteLst objstate = StsteLst.get(spr_state);
                str_stateid=objstate.getState_id();
                int spr_city=edit_cityspin.getSelectedItemPosition();
                CityList objcity = CityList.get(spr_city);
                str_city=objcity.getCity_id();
                // These extra keys must match the ones read in StoreLocatorData.onCreate.
                Intent ii=new Intent(StoreLocator.this,StoreLocatorData.class);
                ii.putExtra("statedata",str_stateid);
                ii.putExtra("districtdate",str_distric);
                ii.putExtra("citydta",str_city);
                startActivity(ii);

            }
        });


        // The JSON text is fetched synchronously in onCreate; if GetState or parsing throws,
        // answer stays null and the getJSONArray call below fails into its catch.
        Dashboard1 objdashboard = new Dashboard1();
        JSONObject answer = null;
        try {
            answer = new JSONObject(objdashboard.GetState());
        } catch (Exception e) {
        }
        JSONArray jsonArray = new JSONArray();
        try {

            // Expects an object with a "StsteName" array whose items carry "Id" and "StateName";
            // optString yields an empty string for a missing key instead of throwing. Entries
            // added before a failure stay in the list.
            jsonArray = answer.getJSONArray("StsteName");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject state = jsonArray.getJSONObject(i);
                String id = state.optString("Id");
                String name = state.optString("StateName");
                StsteLst.add(new StsteLst(id, name));
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        // ArrayAdapter shows each entry's toString, which returns the state name.
        ArrayAdapter<StsteLst> dataAdapter = new ArrayAdapter<StsteLst>(this,
                android.R.layout.simple_spinner_dropdown_item, StsteLst);
        edit_statespin.setAdapter(dataAdapter);
        // Attaching an adapter with items makes the spinner report position 0 as selected after
        // layout, so this listener also runs at startup and loads districts for the first state.
        edit_statespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // bindDistrict only appends, so without this clear the districts of earlier states
                // would pile up. The previous adapter wraps this same list object, so it sees the
                // clear too.
                DistrictList.clear();
                StsteLst objstate = StsteLst.get(arg2);
                String statevalues = objstate.getState_id();
                bindDistrict(statevalues);
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



    }
    /**
     * Fetches districts for one state id and rebuilds the district spinner; the caller must clear
     * DistrictList first. The JSON has the same shape as for states, under "DistrictName".
     */
    private void bindDistrict(String statevalues) {

        Dashboard1 objdashboard = new Dashboard1();
        JSONObject answer = null;
        try {
            answer = new JSONObject(objdashboard.GetDistrict(statevalues));
        } catch (Exception e) {
        }
        JSONArray jsonArray = new JSONArray();

        edit_districtspin= (Spinner) findViewById(R.id.edit_districtspin);
        try {

            jsonArray = answer.getJSONArray("DistrictName");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject district = jsonArray.getJSONObject(i);
                String id = district.optString("Id");
                String name = district.optString("DistrictName");
                DistrictList.add(new DistrictList(id, name));
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        // A new adapter replaces the old one on each call, which resets the selection and fires
        // the listener below again, so the first district's cities load without user input.
        ArrayAdapter<DistrictList> dataAdapter = new ArrayAdapter<DistrictList>(this,
                android.R.layout.simple_spinner_dropdown_item, DistrictList);
        edit_districtspin.setAdapter(dataAdapter);
        edit_districtspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Cleared for the same reason as DistrictList: bindCity only appends.
                CityList.clear();
                DistrictList objdistrict = DistrictList.get(arg2);
                String districtId = objdistrict.getDistrict_id();
                bindCity(districtId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }
    /**
     * Last link of the cascade: fetches cities for a district id from "CityName" items and
     * rebuilds the city spinner. Its selections go to the activity's own empty listener, since
     * nothing depends on the city until submit.
     */
    private void bindCity(String districtId) {

        Dashboard1 objdashboard = new Dashboard1();
        JSONObject answer = null;
        try {
            answer = new JSONObject(objdashboard.GetCity(districtId));
        } catch (Exception e) {
        }
        JSONArray jsonArray = new JSONArray();

        edit_cityspin= (Spinner) findViewById(R.id.edit_cityspin);
        try {

            jsonArray = answer.getJSONArray("CityName");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject city = jsonArray.getJSONObject(i);
                String id = city.optString("Id");
                String name = city.optString("CityName");
                CityList.add(new CityList(id, name));
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        ArrayAdapter<CityList> dataAdapter = new ArrayAdapter<CityList>(this,
                android.R.layout.simple_spinner_dropdown_item, CityList);
        edit_cityspin.setAdapter(dataAdapter);
        edit_cityspin.setOnItemSelectedListener(this);



    }

    /**
     * Left empty because the city choice is read only when submit is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Holds one state's id and display name; toString returns the name so the spinner shows it.
     */
    public class StsteLst {

        private String id, name;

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

        public String toString() {
            return name;
        }
    }
    /**
     * Same id and name pair as StsteLst, used for districts.
     */
    public class DistrictList {

        private String id, name;

        public DistrictList(String id, String name) {

            this.id = id;
            this.name = name;
        }

        public String getDistrict_id() {
            return id;
        }

        public String getDistrict_name() {
            return name;
        }

        public void setDistrict_id(String id) {
            this.id = id;
        }

        public void setDistrict_name(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Same id and name pair, used for cities.
     */
    public class CityList {

        private String id, name;

        public CityList(String id, String name) {

            this.id = id;
            this.name = name;
        }

        public String getCity_id() {
            return id;
        }

        public String getCity_name() {
            return name;
        }

        public void setCity_id(String id) {
            this.id = id;
        }

        public void setCity_name(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started explicitly
        // instead of returning to whatever lay below.
        super.onBackPressed();
        Intent i=new Intent(StoreLocator.this,MainActivity.class);
        startActivity(i);
        finish();
    }
}
