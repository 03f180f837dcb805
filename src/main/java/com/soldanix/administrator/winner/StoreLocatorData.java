/*
 * Shows the stores returned by a SOAP web service for the state and district chosen on
 * StoreLocator, and lets each row open its link. onCreate checks connectivity, reads the ids from
 * the launching Intent and starts AsyntaskCall. That task shows a progress dialog, calls
 * insert_data on a background thread to fill datalist from the JSON in the SOAP reply, then binds
 * datalist to the list view through MyAdapter on the UI thread. The progressDialog and link fields
 * are shared by the activity, its adapter and its tasks. DownloadBooks and DownloadCall queue a
 * PDF download through the system DownloadManager.
 */
package com.soldanix.administrator.winner;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class StoreLocatorData extends AppCompatActivity {
    MyAdapter myAdapter;
    /**
     * Replaced by a new list on each insert_data call, and read on the UI thread only after the
     * background task has ended.
     */
    ArrayList<GetBizSummaryData3> datalist;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog.
     */
    ProgressDialog progressDialog;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/axilapp/Registration.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/GetStoreLocator";
    private final String METHOD_NAME = "GetStoreLocator";
    ListView listView;
    String str_stateid,str_districtid,str_cityid;
    SharedPreferences pref;
    String str_uerid = "100000", str_password = "PASSWORD_PLACEHOLDER",str_fromdate,str_todate,link;
    String StartDate = "01-01-2019", ToDate = "15-01-2020",Mobile = "0000000000";
    String logi;
    TextView txtloginid;
    ImageView icon,imglogomoral;
    Animation anim1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Same Wi-Fi-or-mobile check as StoreLocator; without either, only the retry dialog is
        // shown and the list is never loaded.
        if((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())){
            setContentView(R.layout.activity_main);
        }else{
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i=new Intent(StoreLocatorData.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            return;
        }
        setContentView(R.layout.activity_store_locator_data);
        // Keys must match the extras StoreLocator puts; a missing extra gives a null id.
        Intent ij=getIntent();
        str_stateid= ij.getStringExtra("statedata");
        str_districtid= ij.getStringExtra("districtdate");
        str_cityid= ij.getStringExtra("citydta");

        pref =getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Expects a "uid" string saved under MyPref; with none stored, getString returns null and
        // the toString call throws.
        logi=pref.getString("uid",null).toString();
        icon=(ImageView)findViewById(R.id.icon);
        imglogomoral=(ImageView)findViewById(R.id.imglogomoral);
        anim1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinlow);
        imglogomoral.startAnimation(anim1);
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The icon opens StoreLocator without finishing this activity.
                Intent ii=new Intent(StoreLocatorData.this,StoreLocator.class);
                startActivity(ii);
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        // The service call runs off the UI thread, and its results reach the list only in
        // onPostExecute.
        new AsyntaskCall().execute();

    }

    /**
     * Called from AsyntaskCall.doInBackground, so the blocking network call runs on a worker
     * thread. It sends stateID and DistrictID as request properties, and the reply's primitive
     * value is JSON text holding an array of store rows.
     */
    public void insert_data(String str_uerid, String str_password) {
        datalist = new ArrayList<>();
        // Lifts StrictMode limits for the calling thread, which here is the task's worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("stateID", str_stateid);
        request.addProperty("DistrictID", str_districtid);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the request in the style ASP.NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is in milliseconds, so 540000 allows 9 minutes.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The cast assumes the service returns one primitive value; any other reply type
            // throws and lands in the catch.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String answer = response.toString();
            JSONArray jsonarray = new JSONArray(answer);
            Log.v("getjson",answer);
            // getString throws for a missing key, which ends the loop; rows parsed before that
            // stay in datalist. Each row keeps seven strings in the order sno, CodeNo, PartyName,
            // Address1, StateName, DistrictName, Tehsil.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jb = jsonarray.getJSONObject(i);
                String sno =jb.getString("sno");
                String codeNo = jb.getString("CodeNo");
                String partyName = jb.getString("PartyName");
                String address = jb.getString("Address1");
                String stateName = jb.getString("StateName");
                String districtName = jb.getString("DistrictName");
                String tehsil = jb.getString("Tehsil");
                datalist.add(new GetBizSummaryData3(sno,codeNo,partyName,address,stateName,districtName,tehsil));
            }
        } catch (Exception e) {
            // Failures are only printed, so onPostExecute shows whatever rows were collected,
            // possibly none.
            e.printStackTrace();
        }
    }
    /**
     * Queues a download with the system DownloadManager and returns at once; the transfer and its
     * completion notice happen outside this activity. Spaces in the name become underscores, so
     * "title 1" is saved as title_1.pdf in the public Downloads folder.
     */
    public void DownloadBooks(String bookURI, String bookName)
    {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bookURI));
        bookName = bookName.replace(" ","_");
        request.setTitle(bookName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, bookName + ".pdf");
        DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        request.allowScanningByMediaScanner();
        // Either network type may carry the transfer.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        manager.enqueue(request);
    }
    /**
     * Binds GetBizSummaryData3 rows to record_storelocator_data views and reuses the ViewHolder
     * kept on each recycled row.
     */
    private class MyAdapter extends ArrayAdapter {
        List<GetBizSummaryData3> taxiForm_DataArrayList;
        public MyAdapter(Context context, int textViewResourceId, ArrayList<GetBizSummaryData3> setDetailList) {
            super(context, textViewResourceId, setDetailList);
            // searchList is the caller's list, which getView reads directly;
            // taxiForm_DataArrayList is a separate list filled with the same elements at
            // construction.
            this.searchList = setDetailList;
            this.taxiForm_DataArrayList = new ArrayList<GetBizSummaryData3>();
            this.taxiForm_DataArrayList.addAll(this.searchList);
        }
        private List<GetBizSummaryData3> searchList;
        GetBizSummaryData3 getBizSummaryData3;
        int deepColor = Color.parseColor("#00ffffff");
        int deepColor2 = Color.parseColor("#00ffffff");
        /**
         * Rows alternate between these two entries by position parity, and both hold the same
         * value.
         */
        private int[] colors = new int[]{deepColor, deepColor2};
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            getBizSummaryData3 = searchList.get(position);
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.record_storelocator_data, parent, false);
                // For example, position 5 gives 5 % 2 = 1. The color is applied only when a row is
                // first inflated, so a recycled row keeps the color of the position it was created
                // for.
                int colorPos = position % colors.length;
                convertView.setBackgroundColor(colors[colorPos]);
                holder = new ViewHolder();
                holder.formdate = (TextView) convertView.findViewById(R.id.tvstartdate);
                holder.todate = (TextView) convertView.findViewById(R.id.tvtodate);
                holder.bussiness = (TextView) convertView.findViewById(R.id.tvbusiness);
                holder.bv = (TextView) convertView.findViewById(R.id.tvbv);
                holder.projecttype = (TextView) convertView.findViewById(R.id.tvprojectType);
                holder.tvpdfLink = (TextView) convertView.findViewById(R.id.tvpdfLink);
                holder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
                holder.btnviewdetails = (Button) convertView.findViewById(R.id.btnviewdetails);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.formdate.setText(getBizSummaryData3.getFormdate());
            holder.todate.setText(getBizSummaryData3.getBussiness());
            holder.bussiness.setText(getBizSummaryData3.getBv());
            holder.bv.setText(getBizSummaryData3.getProjecttype());
            holder.projecttype.setText(getBizSummaryData3.getProjectdistrict());
            // tvpdfLink receives getProjecttehsil(), and its text is what the button below opens.
            holder.tvpdfLink.setText(getBizSummaryData3.getProjecttehsil());
            // A new listener is set on every bind, so a recycled row's button reads the text of
            // the row it currently shows.
            holder.btnviewdetails.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stored in the shared link field, which DownloadCall also reads.
                    link = holder.tvpdfLink.getText().toString().trim();
                    try
                    {
                        try
                        {
                            // First tries a browser-specific navigate URI that wraps the link; if
                            // no app handles it, ActivityNotFoundException leads to a plain VIEW
                            // intent on the link itself.
                            Uri uri = Uri.parse("googlechrome://navigate?url="+link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // Chrome is not installed, open with any handler
                            Uri uri = Uri.parse(link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }
                    catch (Exception ec)
                    {
                    }
                }
            });

            return convertView;
        }
        private class ViewHolder {
            Button btnviewdetails;
            TextView formdate, todate, bussiness, bv, projecttype,tvpdfLink;
            ImageView imgview;
        }
    }
    /**
     * Runs the load in order: onPreExecute shows the dialog, doInBackground fetches rows, and
     * onPostExecute dismisses the dialog and binds datalist.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            insert_data(str_uerid, str_password);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // The dialog may already be gone by now, so it is dismissed only while still shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A new adapter is built over the datalist that insert_data just filled.
            myAdapter = new MyAdapter(StoreLocatorData.this, R.layout.record_storelocator_data,
                    datalist);
            listView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StoreLocatorData.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }
    }
    /**
     * Queues the PDF at the current link under the name "title1"; the toast appears once the
     * request is queued, not when the file finishes.
     */
    private class DownloadCall extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StoreLocatorData.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }
        protected Void doInBackground(String... params) {
            DownloadBooks(link,"title1");
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(StoreLocatorData.this, "Pdf Downloaded", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes this activity and starts a fresh StoreLocator, whose three spinners load again
        // from the start.
        Intent i=new Intent(StoreLocatorData.this,StoreLocator.class);
        startActivity(i);
        finish();
    }
}
