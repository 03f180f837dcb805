/*
 * Shows a list of member records for one member id. After a network check it sends a SOAP request
 * from a background task, parses the JSON array that comes back into records and binds them to a
 * list. The task's onPreExecute shows a blocking dialog, doInBackground runs insert_data with the
 * member id from the launching intent and level "3", and onPostExecute builds the adapter from the
 * filled datalist. Tapping a member id in a row opens another Tree for that id, so each tap goes
 * one screen deeper. An icon leads back to MainActivity.
 */
package com.soldanix.administrator.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * Holds state shared between the UI thread and the background task: datalist is written by
 * insert_data on the worker thread and read by onPostExecute, and memberId is the id the request
 * is made for.
 */
public class Tree extends Activity {
    WebView webview;

    ArrayList<GetBizSummaryData5> datalist;
    MyTreeAdapter myTreeAdapter;
    ListView listview;
   ProgressDialog progressDialog;
   /**
    * Stays null unless the intent carries valuememberid; a row tap also overwrites it just before
    * a new Tree is started.
    */
   String memberId;
    ProgressDialog pageDialog;
   ImageView icon;
    String new1,usermemberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device counts as online if either Wi-Fi or mobile reports connected; getNetworkInfo
        // can return null for a network type, hence the null checks.
        final ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))
        {
            // The tree layout set after this if/else replaces this one.
            setContentView(R.layout.activity_main);
        }
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            // Retry opens MainActivity and finishes this screen rather than retrying the request
            // in place.
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //we have to call this activity by intent object
                    Intent intent = new Intent(Tree.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips the rest of setup, so no views are bound and no request starts
            // while offline.
            return;
        }
        setContentView(R.layout.tree);

        webview = (WebView) findViewById(R.id.webview);
        // Uses the inner WebViewClient below, which shows a progress dialog for each page load.
        webview.setWebViewClient(new WebViewClient());

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        listview = (ListView) findViewById(R.id.listview);
        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        //get Intent
        Intent intent = getIntent();
        //get value from table view in  geneology
        usermemberId = intent.getStringExtra("valuememberid");

        Log.d("usermemberId",""+usermemberId);
        if (usermemberId !=null){
            memberId =usermemberId;
        }
        // memberId must be settled before the task below starts, because doInBackground reads the
        // field when it runs.
        Log.d("memberId**",""+memberId);

        //asyntask calling for geneology treeview data
        new AsyntaskCall().execute();
        // calling for icon
        icon = (ImageView) findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Tree.this,MainActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Calls the SOAP method with LoginId and level, expects a string holding a JSON array, and
     * appends one GetBizSummaryData5 per element to datalist. It runs on the AsyncTask worker
     * thread. Any failure, whether network, cast, JSON or a missing key, is caught and printed,
     * leaving datalist with whatever entries were added before it, possibly none.
     */
    public void insert_data(String memberId,String levelid)
    {  // Creating an object for SOAP Class

        // A fresh list is created on each call and before the try, so onPostExecute receives a
        // non-null list even when the request fails.
        datalist = new ArrayList<GetBizSummaryData5>();
        // Relaxes StrictMode's thread policy for the calling thread so network access there is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String NAMESPACE = "http://tempuri.org/";
        /**
         * Set Method Name
         */
        String METHOD_NAME = "USP_GetWinnerLinearTree";
        SoapObject Insert_Request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Both values are sent as strings; the task passes "3" as the level.
        Insert_Request.addProperty("LoginId", memberId );
        Insert_Request.addProperty("level", levelid );

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Set output SOAP object
        soapEnvelope.dotNet = true;
        // dotNet makes ksoap2 encode the request in the style .NET web services expect.
        soapEnvelope.setOutputSoapObject(Insert_Request);
        // The SOAPAction header is the namespace followed by the method name.
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String link = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
        // The timeout is in milliseconds: 540000 ms is nine minutes.
        HttpTransportSE httpTransport = new HttpTransportSE(link, 540000);
        try{
            httpTransport.call(SOAP_ACTION, soapEnvelope);
            // The cast expects the service to return a single primitive value; any other response
            // type throws ClassCastException and lands in the catch below.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String res = response.toString();
            // The text must parse as a JSON array; a JSON object or plain text throws here and no
            // item is added.
            JSONArray searchlist1Obj = new JSONArray(res);
            Log.v("getjson", res);
            for (int i = 0; i < searchlist1Obj.length(); i++)

            {
                // getString throws on a missing key, so one incomplete element stops parsing
                // there: if element 2 of 5 lacks a key, datalist keeps only elements 0 and 1.
                JSONObject child = searchlist1Obj.getJSONObject(i);

                String MemberID= child.getString("MemberID");
                String MemberName = child.getString("MemberName");
                // This key contains a space and must match the service's field name exactly.
                String IncentiveLevel = child.getString("Incentive Level");

                String Mobile = child.getString("Mobile");
                String Introducer = child.getString("Introducer");
                String IntroducerName = child.getString("IntroducerName");
                String SponserId = child.getString("SponserId");
                String LEVEL = child.getString("LEVEL");
                String TotalBizTotal = child.getString("TotalBizTotal");
                String TotalSalesTotal = child.getString("TotalSalesTotal");



                datalist.add(new GetBizSummaryData5(MemberID, MemberName, IncentiveLevel, Mobile, Introducer, IntroducerName, SponserId, LEVEL,
                        TotalBizTotal, TotalSalesTotal));


            }



        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each GetBizSummaryData5 to one row of the record_treeviewdata layout and makes its
     * member id tappable.
     */
    private class MyTreeAdapter  extends ArrayAdapter
    {
        int deepColor = Color.parseColor("#00ffffff");
        int deepColor2 = Color.parseColor("#00ffffff");
        /**
         * Both entries come from the same color string, so the position % 2 alternation gives
         * every row the same background; for example, position 3 picks colors[1].
         */
        private int[] colors = new int[] { deepColor, deepColor2 };
        private List<GetBizSummaryData5> searchlist1 ;
        GetBizSummaryData5 getBizSummaryData5;  //Creat Object of GetBizSummaryData5 Class
        // copy of the list
        List<GetBizSummaryData5> taxiForm_DataArrayList;
        public MyTreeAdapter(Context context, int textViewResourceId, ArrayList<GetBizSummaryData5> searchlist1)
        {
            super(context, textViewResourceId, searchlist1);
            // Keeps the list that was passed in; getView reads rows from this reference.
            this.searchlist1 = searchlist1;
            taxiForm_DataArrayList = new ArrayList<>();
            taxiForm_DataArrayList.addAll(this.searchlist1);

        }
        /*
           This method is used to fill the controls or access the controls given it in XMl View.
        */
        private class ViewHolder
        {
            LinearLayout lytstatus;

            TextView tvmemberid;
            TextView tvmembername;
            TextView tvincentivelevel;
            TextView tvmobileno;
            TextView tvintroducerid;
            TextView tvintroducername;
            TextView tvSponserId;
            TextView tvLevel;
            TextView tvtotalbiz;
            TextView tvTotalSales;







        }
        /**
         * Reuses recycled rows through ViewHolder so findViewById runs only when a row is first
         * inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            // Assign the position of list first
            getBizSummaryData5  = searchlist1.get(position);
            // The shared getBizSummaryData5 field is overwritten on every call and only holds the
            // record for the row being bound right now.
            View row = convertView;

            final ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.record_treeviewdata, parent, false);
                // The background is set only when a row is inflated; a recycled row keeps the
                // color it got then.
                row.setBackgroundColor(colors[position % colors.length]);


                holder = new ViewHolder();


                holder.tvmemberid = (TextView) row.findViewById(R.id.tvmemberid);
                holder.tvmembername = (TextView) row.findViewById(R.id.tvmembername);
                holder.tvincentivelevel = (TextView) row.findViewById(R.id.tvincentivelevel);
                holder.tvmobileno = (TextView) row.findViewById(R.id.tvmobileno);
                holder.tvintroducerid = (TextView) row.findViewById(R.id.tvintroducerid);
                holder.tvintroducername = (TextView) row.findViewById(R.id.tvintroducername);
                holder.tvSponserId = (TextView) row.findViewById(R.id.tvSponserId);
                holder.tvLevel = (TextView) row.findViewById(R.id.tvLevel);
                holder.tvtotalbiz = (TextView) row.findViewById(R.id.tvtotalbiz);
                holder.tvTotalSales = (TextView) row.findViewById(R.id.tvTotalSales);

                // Storing the holder in the tag lets the else branch reuse it for recycled rows.
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }




            // Every field is set on each call because a recycled row still shows the texts of the
            // record it held before.
            holder.tvmemberid.setText(getBizSummaryData5.getMemberID());
            holder.tvmembername.setText(getBizSummaryData5.getMemberName());
            holder.tvincentivelevel.setText(getBizSummaryData5.getIncentiveLevel());
            holder.tvmobileno.setText(getBizSummaryData5.getMobile());
            holder.tvintroducerid.setText(getBizSummaryData5.getIntroducer());
            holder.tvintroducername.setText(getBizSummaryData5.getIntroducerName());
            holder.tvSponserId.setText(getBizSummaryData5.getSponserId());
            holder.tvLevel.setText(getBizSummaryData5.getLEVEL());
            holder.tvtotalbiz.setText(getBizSummaryData5.getTotalBizTotal());
            holder.tvTotalSales.setText(getBizSummaryData5.getTotalSalesTotal());

            final ViewHolder finalViewHolder = holder;
            // A new listener replaces the old one on each bind, so a recycled row never opens the
            // record it showed earlier.
            holder.tvmemberid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the view when it is clicked, so it matches whatever
                    // record the row shows at that moment.
                    memberId = finalViewHolder.tvmemberid.getText().toString().trim();
                    // Starts a new Tree on top of this one; the new instance reads the id back
                    // from valuememberid in onCreate.
                    Intent i = new Intent(Tree.this, Tree.class);
                    i.putExtra("valuememberid",memberId);
                    startActivity(i);
                }
            });
            return row;

        }
    }
    /**
     * Keeps page loads inside this WebView and shows a wait dialog from page start to page finish.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Creates a new dialog for each page start; onPageFinished dismisses the most recent
            // one.
            pageDialog = new ProgressDialog(Tree.this);
            pageDialog.setMessage("Please wait...");
            pageDialog.show();
        }

        /**
         * Loads every requested URL in the same view and returns true, so the system browser is
         * not opened.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageDialog.dismiss();
            // Binds the icon again after each page load, with the same action as in onCreate.
            icon = (ImageView) findViewById(R.id.icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Tree.this,MainActivity.class);
                    startActivity(i);

                }
            });
        }
    }
    /**
     * Runs insert_data off the UI thread and fills the list once it returns.
     */
    private class AsyntaskCall extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // The level is fixed at "3" for every request.
            insert_data(memberId,"3");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // progressDialog is created in onPreExecute, which runs before this method, so it is
            // non-null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // getView inflates its own row layout, so the resource id given here only goes to
            // ArrayAdapter's constructor.
            myTreeAdapter =  new MyTreeAdapter(Tree.this, R.layout.record_downlinesearch_data, datalist);
            listview.setAdapter(myTreeAdapter);
            myTreeAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(Tree.this);
            progressDialog.setMessage("Please wait Geneology Tree is Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }



}
