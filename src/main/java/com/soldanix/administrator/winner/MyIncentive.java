/*
 * Shows a list of payout statements for the stored agent id, fetched over SOAP. onCreate first
 * checks whether Wi-Fi or mobile data is connected; if neither is, it shows a retry dialog that
 * returns to MainActivity and stops there. Otherwise it reads the uid saved in the "MyPref"
 * preferences and starts AsyntaskCall. That task's background step calls insert_data to fill
 * datalist from the Payout service, and its UI step wraps that list in MyAdapter for the list
 * view. Each row's button opens the text shown in its tvpdfLink view as a URI, and the link field
 * it sets is what DownloadCall hands to DownloadBooks.
 */
package com.soldanix.administrator.winner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class MyIncentive extends AppCompatActivity {

    /**
     * Shared by AsyntaskCall and DownloadCall: each onPreExecute replaces it with a new dialog, so
     * a later dismiss acts on whichever dialog was created last.
     */
    ProgressDialog progressDialog;
    TextView txtloginid,txtarname,txtlevel,txtrank;

    /**
     * Passed by AsyntaskCall.doInBackground as the two arguments of insert_data.
     */
    String str_uerid = "100000";
    String str_password = "YOUR_PASSWORD";

    String StartDate="01-01-2019";
    String ToDate="15-01-2020";
    String Mobile="5550100000";
    ImageView icon;
    ListView listView;
    MyAdapter myAdapter;
    /**
     * logi is the uid read from preferences in onCreate and sent as AgentID; link is written by a
     * row's button click and read by DownloadCall.
     */
    String logi,link;

    /**
     * Replaced by a new list on each insert_data call on the background thread, then handed to
     * MyAdapter in AsyntaskCall.onPostExecute, the only place it is read.
     */
    ArrayList<GetBizSummaryData1> datalist;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each getNetworkInfo lookup can return null on a device without that interface, so each
        // connected flag starts as false and is only read from a non-null result.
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
            // This layout is replaced by activity_my_incentive a few lines below, and that later
            // layout is the one the findViewById calls search.
            setContentView(R.layout.activity_main);
        }else {
            // With no connection the dialog's only way forward is Retry, which relaunches
            // MainActivity and finishes this activity; tapping outside does not dismiss it. The
            // return skips the layout, the preferences read and the data task, so listView and
            // logi stay unset.
            AlertDialog a =new AlertDialog.Builder(this).create();
            a.setTitle("Connection Error");
            a.setMessage("Check Your Internet Connection ");
            a.setButton("Retry..", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i =new Intent(MyIncentive.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            a.setCanceledOnTouchOutside(false);
            a.show();
            CookieManager.getInstance().setAcceptCookie(true);
            return;
        }

        setContentView(R.layout.activity_my_incentive);

        // getString returns null when no "uid" entry has been saved, and that null is what
        // insert_data then sends as AgentID.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        logi= pref.getString("uid",null);

        icon=(ImageView)findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyIncentive.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        listView=(ListView)findViewById(R.id.listview);
        // Started only after listView is found, because onPostExecute sets the adapter on it.
        new AsyntaskCall().execute();
    }
    /**
     * Runs on AsyntaskCall's background thread: it blocks on a SOAP call to the Payout operation
     * with logi as AgentID, then turns each element of the returned JSON array into a
     * GetBizSummaryData1 appended to datalist.
     */
    public void insert_data(String username , String password) {
        datalist = new ArrayList<GetBizSummaryData1>();
        // permitAll lifts StrictMode's thread checks for the calling thread, so the blocking
        // network call is not rejected if this method is ever run on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject("http://tempuri.org/", "Payout");

        request.addProperty("AgentID",logi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        // The timeout argument is in milliseconds: 540000 ms is 540 seconds, so the call may wait
        // up to nine minutes before giving up.
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/WinnerApp/WinnerInfo.asmx",540000);
        try
        {
            String SOAP_ACTION = "http://tempuri.org/Payout";

            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The cast expects the response to be a plain string value; any other result type
            // raises ClassCastException, which ends in the catch below.
            SoapPrimitive resultsPrimitive = (SoapPrimitive)envelope.getResponse();
            String answer= resultsPrimitive.toString();

            // The response text must be a JSON array; each object in it becomes one statement row.
            JSONArray ja = new JSONArray(answer);
            System.out.println(ja);
            Log.v("getjson",answer);
            for(int i=0;i < ja.length();i++) {
                JSONObject jo = ja.getJSONObject(i);
              String agentId = jo.getString("AgentId");
                String monthName = jo.getString("ClosingMonth");
                String yearName = jo.getString("ClosingYear");
                String agentLevel = jo.getString("AgentLevel");
                String agentLevelper = jo.getString("AgentLevelPer");
                String personalSale = jo.getString("PersonalSale");
                // TeamSale is parsed as a double and truncated toward zero, so "1234.78" becomes
                // 1234 and "-5.9" becomes -5; a non-numeric value throws NumberFormatException and
                // ends the loop. TotalSaleValueFP below is handled the same way.
                String teamSale=String.valueOf(Double.valueOf(jo.getString("TeamSale")).longValue());
             String paybleamount=jo.getString("PaybleAmount");
                String netPaybleAmount=jo.getString("NetPaybleAmount");
                String  StatementID=jo.getString("StatementID");
                String totalSaleValueFP=String.valueOf(Double.valueOf(jo.getString("TotalSaleValueFP")).longValue());
                String totalIncentiveAmountFP=jo.getString("TotalIncentiveAmountFP");
                String preBalPayableFP=jo.getString("PreBalPayableFP");
                String paybleAmountFP=jo.getString("PaybleAmountFP");
                String netPaybleAmountFP=jo.getString("NetPaybleAmountFP");
                // Rows are appended in the order the server returned them, which is also the order
                // the list shows them.
                datalist.add(new GetBizSummaryData1(agentId,monthName,yearName,agentLevel,agentLevelper,personalSale,netPaybleAmountFP,paybleamount,
                        paybleAmountFP,netPaybleAmount,preBalPayableFP,StatementID,teamSale,totalIncentiveAmountFP,totalSaleValueFP));
            }
        }
        catch (Exception ex)
        {
            // Any failure (network, cast, JSON or number parsing) stops the loop: rows already
            // added stay in datalist, and a failure before the loop leaves it empty, so the list
            // then shows nothing.
            ex.printStackTrace();
        }
    }
    /**
     * Queues a file download with the system DownloadManager, saved as a PDF in the public
     * Downloads directory under the given title.
     */
    public void DownloadBooks(String StrLink, String Title) {
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(StrLink));
        // Spaces become underscores for both the notification title and the file name, so a title
        // of "title one" is saved as title_one.pdf.
        String BookName = Title.replace(" ", "_");
        request.setTitle(BookName);

        request.allowScanningByMediaScanner();
        // The notification stays visible while the file downloads and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, BookName + ".pdf");

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        request.setMimeType("application/pdf");
        request.allowScanningByMediaScanner();
        // The transfer is allowed over either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // enqueue returns a download id at once and the system service performs the transfer
        // afterwards, so returning from this method does not mean the file is on disk yet.
        manager.enqueue(request);
    }
    /**
     * Calls the GetMemberDetails SOAP operation for loginid, writes the first member's name, club
     * and slab into three text views, and returns the raw response text; on any failure it returns
     * the exception's toString instead, so callers get a string either way.
     */
    public String GetMemberDetails(String loginid) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SoapObject request = new SoapObject("http://tempuri.org/", "GetMemberDetails");

        request.addProperty("Loginid",loginid);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/axilapp/Registration.asmx",540000);
        try
        {
            String SOAP_ACTION = "http://tempuri.org/GetMemberDetails";

            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object resultsPrimitive = envelope.getResponse();
            String resultstxt = resultsPrimitive.toString();

            JSONArray ja = new JSONArray(resultstxt);
            // Only the first object is used; an empty array makes getJSONObject throw, which lands
            // in the catch and comes back as text.
            JSONObject jo = ja.getJSONObject(0);

            String arname = jo.getString("MemName");
            String club = jo.getString("CLub");
            String piSlab = jo.getString("PiSlab");

            txtarname.setText(": " +arname);
            txtlevel.setText(": " + club);
            txtrank.setText(": " +piSlab);

            return resultsPrimitive.toString();
        }
        catch (Exception ex)
        {
            return ex.toString();
        }
    }

    /**
     * Runs insert_data off the UI thread behind a progress dialog, then binds the resulting
     * datalist to listView back on the UI thread.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Created here because onPreExecute runs on the UI thread before doInBackground
            // starts.
            progressDialog = new ProgressDialog(MyIncentive.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            insert_data(str_uerid,str_password);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // A new adapter is built each time the task completes; insert_data assigns a fresh
            // list as its first step, so datalist is non-null here even when the request failed.
            myAdapter = new MyAdapter(MyIncentive.this, R.layout.record_incentive_data, datalist);
           listView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
    /**
     * Calls DownloadBooks with the link field and a fixed title behind a progress dialog, then
     * shows a toast on the UI thread once the request is queued.
     */
    private class DownloadCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MyIncentive.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // link must already hold the value set by a row's button click; the file is saved as
            // title1.pdf.
            DownloadBooks(link,"title1");
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(MyIncentive.this, "Pdf Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each GetBizSummaryData1 to a record_incentive_data row, caching the row's views in a
     * ViewHolder stored as the view's tag.
     */
    private class MyAdapter extends ArrayAdapter {
        private int[] colors;
        /**
         * Both row colors parse to the same fully transparent value (alpha 00), so alternating
         * between them leaves every row transparent.
         */
        int deepColor = Color.parseColor("#00ffffff");
        int deepColor2 = Color.parseColor("#00ffffff");
        List<GetBizSummaryData1> taxiForm_DataArrayList;
        GetBizSummaryData1 getBizSummaryData1;
        private List<GetBizSummaryData1> searchlist1;


        public MyAdapter(Context context, int textViewResourceId, ArrayList<GetBizSummaryData1> searchlist1) {
            super(context, textViewResourceId, searchlist1);
            colors = new int[] {deepColor,deepColor2};
            this.searchlist1 = searchlist1;
            // A separate copy of the items taken at construction; later changes to searchlist1 are
            // not reflected in it.
            taxiForm_DataArrayList = new ArrayList<GetBizSummaryData1>();
            taxiForm_DataArrayList.addAll(searchlist1);


        }


        @SuppressLint("WrongConstant")
        @Override
        public View getView( int position, View convertView, ViewGroup parent)
        {
            // This adapter-wide field holds the item for this position for the rest of the call;
            // the click listener below reads the row's views instead.
            getBizSummaryData1 = searchlist1.get(position);
            // A fresh holder is made on every call but is replaced by the cached one when a view
            // is recycled.
            ViewHolder holder = new ViewHolder();
            if(convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.record_incentive_data, parent, false);
                // position % 2 picks the color index, e.g. position 3 gives 1 and position 4 gives
                // 0. The color is only set when a row is inflated, so a recycled row keeps the
                // color of the position it was first made for.
                int colorPos = position % colors.length;
                convertView.setBackgroundColor(colors[colorPos]);
                holder.formdate = (TextView) convertView.findViewById(R.id.tvstartdate);
                holder.todate = (TextView) convertView.findViewById(R.id.tvtodate);
                holder.bussiness=(TextView) convertView.findViewById(R.id.tvbusiness);
                holder.bv = (TextView) convertView.findViewById(R.id.tvbv);
                holder.projecttype = (TextView) convertView.findViewById(R.id.tvprojectType);
                holder.tvpdfLink=(TextView) convertView.findViewById(R.id.tvpdfLink);
                holder.tvteamsale=(TextView) convertView.findViewById(R.id.tvteamsale);
                holder.tvpayableamount=(TextView) convertView.findViewById(R.id.tvpayableamount);
                holder.tvnetpaybleamt=(TextView) convertView.findViewById(R.id.tvnetpaybleamt);
                holder.tvstatementid=(TextView) convertView.findViewById(R.id.tvstatementid);
                holder.tvtotalsalevaluefp=(TextView) convertView.findViewById(R.id.tvtotalsalevaluefp);
                holder.tvtotalincentiveamtfp=(TextView) convertView.findViewById(R.id.tvtotalincentiveamtfp);
                holder.tvprebalancefp=(TextView) convertView.findViewById(R.id.tvprebalancefp);
                holder.tvpayableamountfp=(TextView) convertView.findViewById(R.id.tvpayableamountfp);
                holder.tvnetpayableamountfp=(TextView) convertView.findViewById(R.id.tvnetpayableamountfp);
                holder.imgview=(ImageView)convertView.findViewById(R.id.imgview);
                holder.btnviewdetails=(Button)convertView.findViewById(R.id.btnviewdetails);

                convertView.setTag(holder);
            }

            else {
                // Recycled row: reuse the views found when it was inflated instead of searching
                // for them again.
                holder = (ViewHolder) convertView.getTag();
            }
            holder.formdate.setText(": " + getBizSummaryData1.getAgentId());
            holder.todate.setText(": " + getBizSummaryData1.getClosingMonth());
            holder.bussiness.setText(": "+getBizSummaryData1.getClosingYear());
            holder.bv.setText(": " +getBizSummaryData1.getAgentLevel());
            holder.projecttype.setText(": "+getBizSummaryData1.getAgentLevelPer());
            holder.tvpdfLink.setText(": "+getBizSummaryData1.getPersonalSale());
            holder.tvteamsale.setText(": " + getBizSummaryData1.getTeamSale());
            holder.tvpayableamount.setText(": " + getBizSummaryData1.getPaybleAmount());
            holder.tvnetpaybleamt.setText(": " +getBizSummaryData1.getNetPaybleAmount());
            holder.tvstatementid.setText(": "+getBizSummaryData1.getStatementID());
            holder.tvtotalsalevaluefp.setText(": "+getBizSummaryData1.getTotalSaleValueFP());
            holder.tvtotalincentiveamtfp.setText(": "+getBizSummaryData1.getTotalIncentiveAmountFP());
            holder.tvprebalancefp.setText(": " +getBizSummaryData1.getPreBalPayableFP());
            holder.tvpayableamountfp.setText(": " + getBizSummaryData1.getPaybleAmountFP());
            holder.tvnetpayableamountfp.setText(": " + getBizSummaryData1.getNetPaybleAmountFP());

            // holder is reassigned above, so it is not effectively final and cannot be captured by
            // the anonymous listener; this final copy can.
            final ViewHolder finalViewHolder = holder;
            // The listener is set on every bind, replacing the previous one, so a recycled row
            // acts on the text now in its own tvpdfLink view.
            holder.btnviewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text this bind wrote into tvpdfLink, trimmed at both ends, and
                    // keeps it in the activity's link field for DownloadCall.
                    link = finalViewHolder.tvpdfLink.getText().toString().trim();
                    try{

                        // Prefer Chrome, fall back to any viewer
                        try{
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles this scheme, and that exception is what switches to the
                            // plain-URI attempt below.
                            Uri webpage = Uri.parse("googlechrome://navigate?url=" + link);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW,webpage);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        }
                        catch (ActivityNotFoundException ex){
                            // The fallback opens the bare link with ACTION_VIEW in whatever app
                            // handles that URI.
                            Uri webpage = Uri.parse(link);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW,webpage);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        }
                    }catch (Exception e){

                    }
                }
            });

            return convertView;
        }
        /**
         * Cached views of one row, stored as the row's tag so recycled rows skip the findViewById
         * calls.
         */
        private class ViewHolder {
            TextView formdate,todate,bussiness,bv,projecttype,tvpdfLink,tvteamsale,tvpayableamount,tvnetpaybleamt,tvstatementid,
            tvtotalsalevaluefp,tvtotalincentiveamtfp,tvprebalancefp,tvpayableamountfp,tvnetpayableamountfp;
            ImageView imgview;
            Button btnviewdetails;
        }
    }
    /**
     * super.onBackPressed finishes this activity; MainActivity is then started explicitly, so back
     * always leads there whatever is below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyIncentive.this, MainActivity.class));
        finish();
    }
}
