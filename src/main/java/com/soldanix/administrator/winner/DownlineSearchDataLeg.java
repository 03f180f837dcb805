/*
 * Shows one member's downline as a list fetched from a SOAP web service. onCreate checks for a
 * Wi-Fi or mobile connection, reads the agent ID from the launching intent and starts a background
 * task. That task calls insert_data, which turns the service's JSON array into GetBizSummaryData4
 * rows in datalist, and onPostExecute hands that list to MyAdapter. Tapping a row's member ID
 * opens a new instance of the same screen for that member, so the user moves down the tree one
 * level per screen. GetMemberDetails separately queries a leg-wise report and writes its fields
 * into the activity's text views.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Of the intent extras it reads, only "value3" feeds the downline request. Rows tapped in the list
 * relaunch this class with just that extra set.
 */
public class DownlineSearchDataLeg extends AppCompatActivity {
    ListView listView;
    TextView tvloginid,tvmobile,tvname,tvstatus,tvpercentage,tvdirectrecruit,tvteamrecruit,tvrecruits,tvpbv,tvtbv,tvgbv;
    TextView tvtotaltbv,tvtotalgbv,tvtotalpbv;
    String memberId;
    LinearLayout lyt1;
    ImageView icon;
    String value1, value2;
    String spr_type,logi;
    String legdata;
    String value3,value4;
    String str_userid5;
    String str_userid;
    String str_uerid = "100000";
    String str_password="PASSWORD_PLACEHOLDER";
    String StartDate="01-01-2019";
    String ToDate="15-01-2020";
    String Mobile="9000000000";
    String str_userid1;
    String str_userid2;
    String str_userid3;
    String str_userid4;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
     * downline request.
     */
    ProgressDialog progressDialog;


    /**
     * insert_data replaces it with a new list at the start of every call and fills it on the
     * background thread. onPostExecute reads it only after that call returns, so after a failed
     * request it holds whatever rows were parsed before the error, possibly none.
     */
    ArrayList<GetBizSummaryData4> datalist;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager myConnManager =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo myWifiInfo = myConnManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo myDataInfo = myConnManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // either network type, where the device has it, counts for the connection
        boolean isConnected = (myWifiInfo != null && myWifiInfo.isConnected())
                || (myDataInfo != null && myDataInfo.isConnected());

        // When connected, activity_main is set first and then replaced by the downline layout
        // further down, so only the later layout stays on screen.
        if (isConnected) {

            setContentView(R.layout.activity_main);

        } else {

            AlertDialog alertDialog = new AlertDialog.Builder(
                    DownlineSearchDataLeg.this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            // Retry does not re-check the connection here; it opens MainActivity and closes this
            // screen. Because of the next call, touching outside the dialog cannot dismiss it, so
            // Retry is the only button offered.
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent i = new Intent(DownlineSearchDataLeg.this, MainActivity.class);
                    startActivity(i);
                    finish();

                }
            });

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips the view lookups and the network task, so none of the view
            // fields are set on this path.
            return;
        }

        setContentView(R.layout.activity_downline_search_data_leg);
        Intent i = getIntent();
        str_userid = i.getStringExtra("value1");
        // logi becomes the AgentID sent to GetDownlineDetails. When this screen is opened from a
        // row tap, only this extra is present and the other three read here are null.
        logi = i.getStringExtra("value3");
        // GetMemberDetails uses this one value as both its from-date and to-date.
        str_userid1=i.getStringExtra("value2");

        str_userid5=i.getStringExtra("value6");


        tvloginid=(TextView)findViewById(R.id.tvloginid);
        tvname=(TextView)findViewById(R.id.tvname);
        tvmobile=(TextView)findViewById(R.id.tvmobile);

        tvstatus=(TextView)findViewById(R.id.tvstatus);

        tvpercentage=(TextView)findViewById(R.id.tvpercentage);
        tvdirectrecruit=(TextView)findViewById(R.id.tvdirectrecruit);
        tvteamrecruit=(TextView)findViewById(R.id.tvteamrecruit);
        tvrecruits=(TextView)findViewById(R.id.tvrecruits);
        tvpbv=(TextView)findViewById(R.id.tvpbv);

        lyt1=(LinearLayout)findViewById(R.id.lyt1);

        icon=(ImageView)findViewById(R.id.icon);
        // The icon hides lyt1 and opens the search screen without finishing this one, so going
        // back returns here with lyt1 still hidden.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyt1.setVisibility(v.GONE);
                Intent i=new Intent(DownlineSearchDataLeg.this, DownlineSearch.class);
                startActivity(i);
            }
        });
        listView=(ListView)findViewById(R.id.listview);


        // This must come after the view lookups, because onPostExecute attaches the adapter to
        // listView.
        new AsyntaskCall().execute();

    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the dialog and list are only touched from the UI thread.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            insert_data(str_uerid,str_password);
            return null;
        }

        protected void onPostExecute(Void result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A new adapter is built on every run; an empty datalist simply yields an empty list.
            myAdapter = new MyAdapter(DownlineSearchDataLeg.this, R.layout.record_downlinesearch_data, datalist);
            listView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(DownlineSearchDataLeg.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            super.onPreExecute();
        }
    }


    public void insert_data(String uid, String pwd) {
        datalist = new ArrayList<>();
        // permitAll lifts StrictMode's network-on-main-thread check, so this method can do its
        // blocking call on whichever thread invokes it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "http://tempuri.org/";

        final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";

        final String METHOD_NAME = "GetDownlineDetails";

        final String SOAP_ACTION = "http://tempuri.org/GetDownlineDetails";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("AgentID", logi);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the request in the form ASP.NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The timeout is in milliseconds: 540000 ms is nine minutes before the call gives up.
        HttpTransportSE ht = new HttpTransportSE(URL, 540000);

        try {


            ht.call(SOAP_ACTION, envelope);

            // The service is expected to return one string holding JSON text. Any other response
            // type makes this cast throw, which is caught below.
            final SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            final String jsonStr = response.toString();

            final JSONArray jsonArray = new JSONArray(jsonStr);

            Log.v("getjson", String.valueOf((jsonStr)));

            // Each object must carry all eight keys, because getString throws on a missing one and
            // ends the loop. For example, if the third object lacks "Address", datalist keeps only
            // the first two rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);


                final String introID = jsonObject.getString("IntroID");
                final String introName = jsonObject.getString("IntroName");
                final String memberID = jsonObject.getString("MemberID");
                final String memberName = jsonObject.getString("MemberName");
                final String mobile = jsonObject.getString("Mobile");
                final String currentLevel = jsonObject.getString("CurrentLevel");
                final String currentLevelIncentivePercent = jsonObject.getString("CurrentLevelIncentivePercent");
                final String address= jsonObject.getString("Address");

                datalist.add(new GetBizSummaryData4(introID, introName, memberID, memberName, mobile, currentLevel, currentLevelIncentivePercent,address));

            }

        } catch (final Exception e) {
            // Failures are only printed, so callers cannot tell a failed request from a member
            // with no downline.
            e.printStackTrace();

        }


    }

    /**
     * Sends a Legwisereport request for loginId and reads only the first object of the returned
     * JSON array. It fills the activity's text views from that object and returns the raw response
     * text on success, or the exception's text on any failure. An empty array or a missing key
     * therefore comes back as an error string rather than being thrown.
     */
    public String GetMemberDetails(String loginId) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = "http://203.0.113.10/axilapp/Registration.asmx";
        final String METHOD_NAME = "Legwisereport";
        final String SOAP_ACTION = "http://tempuri.org/Legwisereport";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Loginid", loginId);
        request.addProperty("FrmDate", str_userid1);
        // Both dates come from the "value2" extra, so the report covers a single day.
        request.addProperty("Todate", str_userid1);

        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL, 540000);
        try {
            ht.call(SOAP_ACTION, sse);
            Object response = sse.getResponse();

            String stringRes = response.toString();
            JSONArray jsonArray = new JSONArray(stringRes);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String idType = jsonObject.getString("IdType");
            String loginID = jsonObject.getString("LoginID");
            String memName = jsonObject.getString("MemName");
            String biz = jsonObject.getString("Biz");

            // "Biz" holds label/value pairs joined by '_'; values sit at the odd indexes
            final String separator = "_";
            final String str = "" + biz;
            final String[] tokens1 = str.split(separator);

            // Biz must split into at least twelve tokens, or indexing throws and the exception
            // text is returned. For example, "A_1_B_2_C_3_D_4_E_5_F_6" gives s=1, bv=2,
            // business=3, project_type=4, website=5 and total=6. Trailing empty tokens are dropped
            // by split, so a Biz ending in "_" yields fewer tokens.
            final String s = tokens1[1];
            final String bv = tokens1[3];
            final String business = tokens1[5];
            final String project_type = tokens1[7];
            final String website = tokens1[9];
            final String total = tokens1[11];


            // The values land in views whose ids name other fields: tvloginid shows IdType, tvname
            // shows LoginID and tvmobile shows MemName.
            tvloginid.setText(idType);
            tvname.setText(loginID);
            tvmobile.setText(memName);
            tvgbv.setText(s);
            tvgbv.setText(bv);


            tvstatus.setText(biz);
            tvpercentage.setText(business);
            tvdirectrecruit.setText(project_type);
            tvteamrecruit.setText(website);
            tvrecruits.setText(total);

            return response.toString();
        } catch (Exception E) {
            return E.toString();
        }

    }


    /**
     * searchlist1 is the same list object as datalist, so rows are read straight from the list
     * insert_data built.
     */
    private class MyAdapter extends ArrayAdapter {
        private List<GetBizSummaryData4> searchlist1;
        private final int[] colors;
        /**
         * Both row colors are the same transparent value, so the alternating scheme below produces
         * no visible stripes.
         */
        final int deepColor= Color.parseColor("#00ffffff");
        final int deepColor2= Color.parseColor("#00ffffff");

        GetBizSummaryData4 getBizSummaryData4;
        List<GetBizSummaryData4> taxiForm_DataArrayList;


        public MyAdapter(Context base, int resource, ArrayList<GetBizSummaryData4> searchlist1) {
            super(base, resource, searchlist1);
            colors = new int[] { deepColor, deepColor2 };
            this.searchlist1 = searchlist1;
            taxiForm_DataArrayList = new ArrayList<GetBizSummaryData4>();
            this.taxiForm_DataArrayList.addAll(searchlist1);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This field is overwritten on every getView call and always holds the row currently
            // being bound.
            getBizSummaryData4 = searchlist1.get(position);

            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.record_downlinesearch_data, parent, false);
                // The background is set only when a row view is first inflated. A recycled view
                // keeps the color chosen for the position it was created at, not its current
                // position.
                convertView.setBackgroundColor(colors[position % colors.length]);
                holder.formdate = (TextView) convertView.findViewById(R.id.tvstartdate);
                holder.todate = (TextView) convertView.findViewById(R.id.tvtodate);
                holder.bussiness = (TextView) convertView.findViewById(R.id.tvbusiness);
                holder.bv = (TextView) convertView.findViewById(R.id.tvbv);
                holder.projecttype = (TextView) convertView.findViewById(R.id.tvprojectType);
                holder.tvpdfLink = (TextView) convertView.findViewById(R.id.tvpdfLink);
                holder.totalTeamBv = (TextView) convertView.findViewById(R.id.totalTeamBv);
                holder.tvstatus=(TextView)convertView.findViewById(R.id.tvstatus);
                holder.tvrecruits=(TextView)convertView.findViewById(R.id.tvrecruits);
                holder.tvpbv=(TextView)convertView.findViewById(R.id.tvpbv);
                holder.tvgbv=(TextView)convertView.findViewById(R.id.tvgbv);
                holder.tvtbv=(TextView)convertView.findViewById(R.id.tvtbv);
                holder.tvtotalpbv=(TextView)convertView.findViewById(R.id.tvtotalpbv);
                holder.tvtotalgbv=(TextView)convertView.findViewById(R.id.tvtotalgbv);
                holder.tvtotaltbv=(TextView)convertView.findViewById(R.id.tvtotaltbv);

                holder.lytstatus=(LinearLayout)convertView.findViewById(R.id.lytstatus);

                convertView.setTag(holder);

            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }


            // View ids do not match their contents: tvstartdate shows IntroID, tvstatus IntroName,
            // tvtodate MemberID, tvbusiness MemberName, tvbv Mobile, tvprojectType CurrentLevel,
            // tvpdfLink the incentive percent and totalTeamBv the address.
            holder.formdate.setText(getBizSummaryData4.getIntroID());
            holder.tvstatus.setText(getBizSummaryData4.getIntroName());
            holder.todate.setText(getBizSummaryData4.getMemberID());
            holder.bussiness.setText(getBizSummaryData4.getMemberName());
            holder.bv.setText(getBizSummaryData4.getMobile());
            holder.projecttype.setText(getBizSummaryData4.getCurrentLevel());
            holder.tvpdfLink.setText(getBizSummaryData4.getCurrentLevelIncentivePercent());
            holder.totalTeamBv.setText(getBizSummaryData4.getAddress());

            final ViewHolder finalHolder = holder;
            // The member ID is read from the view at click time, and the listener is replaced on
            // every bind. A recycled row therefore opens the member it currently shows.
            holder.todate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberId=finalHolder.todate.getText().toString().trim();
                    Intent intent=new Intent(DownlineSearchDataLeg.this,DownlineSearchDataLeg.class);
                    intent.putExtra("value3",memberId);
                    startActivity(intent);
                }
            });

            return convertView;

        }
        /**
         * Stored as the row view's tag so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            TextView  formdate,todate,bussiness,bv,projecttype,tvpdfLink,totalTeamBv,
                    tvstatus, tvrecruits, tvpbv, tvgbv, tvtbv, tvtotalpbv, tvtotalgbv, tvtotaltbv;
            LinearLayout lytstatus;

        }
    }
}
