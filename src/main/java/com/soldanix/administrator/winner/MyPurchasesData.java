/*
 * Shows the logged-in member's purchase records, which it fetches from a SOAP web service and
 * lists in a ListView. onCreate first checks for Wi-Fi or mobile data. With no connection it only
 * shows a dialog that leads back to MainActivity. Otherwise it reads the login id saved under
 * "uid", binds the header views and starts AsyntaskCall. That task calls insert_data on a worker
 * thread to fill datalist from the JSON array in the response, then gives datalist to MyAdapter on
 * the UI thread. Each row's button opens the text of its link view in a browser, trying a Chrome
 * URI first.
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

public class MyPurchasesData extends AppCompatActivity {
    SharedPreferences pref;

    /**
     * link holds the trimmed link text of the last row whose button was tapped; DownloadCall
     * passes this field to DownloadBooks.
     */
    String link, str_fromdate, str_todate,logi;
    ImageView icon;
    /**
     * insert_data replaces this with a new list on each call, and the adapter built in
     * onPostExecute reads rows from that same list.
     */
    ArrayList<GetBizSummaryData2> datalist;
    ListView listView;
    /**
     * NAMESPACE, SOAP_ACTION and METHOD_NAME describe the SelfBusiness operation for insert_data;
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/memberapp/WinnerInfo.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/SelfBusiness";
    private final String METHOD_NAME = "SelfBusiness";

    TextView txtarname,txtlevel,txtrank,txtloginid;
    MyAdapter myAdapter;
    /**
     * Shared by AsyntaskCall and DownloadCall; each onPreExecute replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    /**
     * AsyntaskCall passes these to insert_data, which builds its request from logi alone.
     */
    String str_uerid = "YOUR_USER_ID", str_password = "YOUR_PASSWORD";
    String StartDate = "01-01-2019";
    String ToDate = "15-01-2020";
    String Mobile = "5550100000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts as online when either the Wi-Fi or the mobile network reports connected; the null
        // checks cover getNetworkInfo returning null on devices that lack that network type.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (mobileNetwork != null && mobileNetwork.isConnected())) {
            setContentView(R.layout.activity_main);
        } else {

            // Offline path: outside touches can't close the dialog, so only Retry leaves it,
            // restarting MainActivity and finishing this one. The return skips view binding and
            // the fetch.
            AlertDialog alertDialog = new AlertDialog.Builder(MyPurchasesData.this).create();

            alertDialog.setTitle("Connection Error");

            alertDialog.setMessage("Check Your Internet Connection ");

            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(MyPurchasesData.this, MainActivity.class);

                    startActivity(intent);
                    finish();

                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            return;

        }
        // On the online path both setContentView calls run, and this later layout is the one whose
        // views are looked up below.
        setContentView(R.layout.activity_my_purchases_data);

        // Precondition: a "uid" string must already be stored in "MyPref", since the null default
        // would make toString throw.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        logi = pref.getString("uid", null).toString();

        txtloginid = (TextView)findViewById(R.id.txtloginid);
        txtloginid.setText(": " + logi);

        txtarname = (TextView)findViewById(R.id.txtarname);
        txtlevel = (TextView)findViewById(R.id.txtlevel);
        txtrank = (TextView)findViewById(R.id.txtrank);

        icon = (ImageView)findViewById(R.id.icon);

        // The icon works as a home button: it opens MainActivity and closes this screen.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPurchasesData.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);

        // Started only after listView is assigned, because onPostExecute sets the adapter on it.
        new AsyntaskCall().execute();
    }

    /**
     * Runs on the AsyncTask worker thread. It sends LoginId = logi and expects a primitive string
     * holding a JSON array of objects; each object becomes one GetBizSummaryData2. On any
     * exception the stack trace is printed and datalist keeps the rows parsed so far, possibly
     * none.
     */
    public void insert_data(String userid, String password) {
        datalist = new ArrayList<GetBizSummaryData2>();
        // Sets a permit-all thread policy on the calling thread, so StrictMode flags no network
        // access made from it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("LoginId", logi);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 format the request the way .NET ASMX services expect.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        // The timeout is in milliseconds: 540000 ms is nine minutes.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            // The response must be a simple value; a complex one fails this cast, and the catch
            // below handles it.
            SoapPrimitive soapPrimitive = (SoapPrimitive) soapEnvelope.getResponse();

            String answer = soapPrimitive.toString();
            JSONArray jsonArray = new JSONArray(answer);
            Log.v("getjson", answer);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // The keys, spaces included, must match the server's JSON exactly; a missing key
                // makes getString throw and ends the loop early.
                String TransactionID = object.getString("Transaction ID");
                String ProductCode = object.getString("Product Code");
                String TransMode = object.getString("transMode");
                // Joins two fields with two spaces, for example "A" and "B12" give "A  B12".
                String bv = object.getString("Product Type") + "  " + object.getString("Branch Code");
                String BranchName = object.getString("Branch Name");
                String plan = object.getString("Plan");
                String taxable = object.getString("Taxable");
                String Taxamount = object.getString("Taxamount");
                String investment = object.getString("Investment Amount");
                String cvbv = object.getString("CV/BV");
                String SaleType = object.getString("SaleType");
                String Date = object.getString("Date");
                String CustomerID = object.getString("Customer ID");
                String CustomerName = object.getString("Customer Name");
                String MemberType = object.getString("Member Type");
                String BizType = object.getString("BizType");
                String ActualDate = object.getString("ActualDate");


                // Argument order must match the GetBizSummaryData2 constructor's parameter order.
                datalist.add(new GetBizSummaryData2(TransactionID, ProductCode, TransMode, bv, BranchName, plan, taxable, Taxamount, investment ,cvbv ,SaleType ,Date ,CustomerID ,CustomerName, MemberType ,BizType ,ActualDate));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues a system download and returns right away; DownloadManager does the transfer and shows
     * its notification during and after it. Spaces in the caption become underscores, so "My Book"
     * is saved as Downloads/My_Book.pdf.
     */
    public void DownloadBooks(String url, String dcaption) {

        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        String title = dcaption.replace(" ", "_");
        req.setTitle(title);
        req.allowScanningByMediaScanner();

        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        req.setMimeType("application/pdf");
        req.allowScanningByMediaScanner();
        // The download may use either Wi-Fi or mobile data.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        manager.enqueue(req);

    }

    /**
     * Calls GetMemberDetails on the registration service and fills the name, level and rank header
     * from the first array element. It returns the raw response, or the exception text on failure.
     * It sets TextViews, so it must run on the UI thread after onCreate has bound them. An empty
     * array throws at index 0 and leaves the header unchanged.
     */
    public String GetMemberDetails(String loginid) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject("http://tempuri.org/", "GetMemberDetails");
        request.addProperty("Loginid", loginid);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                "http://203.0.113.10/registrationapp/Registration.asmx", 540000);
        try {
            androidHttpTransport.call("http://tempuri.org/GetMemberDetails", soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String result = response.toString();
            JSONArray jsonArray = new JSONArray(result);
            JSONObject object = jsonArray.getJSONObject(0);

            String name = object.getString("MemName");
            // The server's keys "CLub" and "PiSlab" supply the level and rank shown.
            String level = object.getString("CLub");
            String rank = object.getString("PiSlab");

            txtarname.setText(": " + name);
            txtlevel.setText(": " + level);
            txtrank.setText(": " + rank);

            return response.toString();

        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity by default; MainActivity is then started so back always
        // returns there.
        super.onBackPressed();

        Intent intent = new Intent(MyPurchasesData.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * AsyncTask runs onPreExecute on the UI thread, then doInBackground on a worker, then
     * onPostExecute on the UI thread, so datalist is complete before the adapter reads it. params
     * are ignored.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            insert_data(str_uerid, str_password);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // isShowing guards against a dialog already closed, for example by the back key.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A fresh adapter is built each time; if the fetch failed before any row, the list is
            // simply empty.
            myAdapter = new MyAdapter(MyPurchasesData.this, R.layout.record_mypurchase_data, datalist);
            listView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();

            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MyPurchasesData.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Queues a download of the link field. doInBackground only enqueues, so the toast appears once
     * the request is queued while DownloadManager is still fetching the file.
     */
    private class DownloadCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MyPurchasesData.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... voids) {

            DownloadBooks(link,"title1");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Toast.makeText(MyPurchasesData.this, "Pdf Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * searchlist1 refers to the list passed in, which is datalist, and getView reads rows from it;
     * taxiForm_DataArrayList is a separate copy made at construction.
     */
    private class MyAdapter extends ArrayAdapter {
        List<GetBizSummaryData2> taxiForm_DataArrayList;
        private List<GetBizSummaryData2> searchlist1;
        /**
         * Both colours parse to alpha 00, fully transparent, so the alternating pick gives every
         * row the same background. Position 3 takes colors[3 % 2] = deepColor2.
         */
        int deepColor = Color.parseColor("#00ffffff");
        int deepColor2 = Color.parseColor("#00ffffff");
        private int[] colors = new int[]{deepColor, deepColor2};

        /**
         * Reassigned on each getView call to the item for the position being bound.
         */
        GetBizSummaryData2 getBizSummaryData2;

        public MyAdapter(Context context, int resource, ArrayList<GetBizSummaryData2> taxiForm_dataArrayList) {
            super(context, resource, taxiForm_dataArrayList);
            this.searchlist1 = taxiForm_dataArrayList;

            this.taxiForm_DataArrayList = new ArrayList<>();
            this.taxiForm_DataArrayList.addAll(this.searchlist1);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            getBizSummaryData2 = searchlist1.get(position);

            final ViewHolder holder;
            // Inflation and view lookups run only when no recycled row is offered; a recycled row
            // reuses the holder stored in its tag. The background colour is set only at inflation,
            // so a reused row keeps the colour of the row it was created for.
            if (convertView == null) {
                holder = new ViewHolder();
                // getSystemService here is the enclosing activity's, reached because MyAdapter is
                // an inner class.
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.record_mypurchase_data, parent, false);
                convertView.setBackgroundColor(colors[position % colors.length]);
                holder.formdate = convertView.findViewById(R.id.tvstartdate);
                holder.todate = convertView.findViewById(R.id.tvtodate);
                holder.bussiness = convertView.findViewById(R.id.tvbusiness);
                holder.bv = convertView.findViewById(R.id.tvbv);
                holder.projecttype = convertView.findViewById(R.id.tvprojectType);
                holder.tvpdfLink = convertView.findViewById(R.id.tvpdfLink);
                holder.tvplan = (TextView) convertView.findViewById(R.id.tvplan);
                holder.tvtaxable = (TextView) convertView.findViewById(R.id.tvtaxable);
                holder.tvtaxamount = (TextView) convertView.findViewById(R.id.tvtaxamount);
                holder.tvinvestment = (TextView) convertView.findViewById(R.id.tvinvestment);
                holder.tvCVBV = (TextView) convertView.findViewById(R.id.tvCVBV);
                holder.tvSaleType = (TextView) convertView.findViewById(R.id.tvSaleType);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvCustomerID = (TextView) convertView.findViewById(R.id.tvCustomerID);
                holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
                holder.tvMemberType = (TextView) convertView.findViewById(R.id.tvMemberType);
                holder.tvBizType = (TextView) convertView.findViewById(R.id.tvBizType);
                holder.tvActualDate = (TextView) convertView.findViewById(R.id.tvActualDate);

                holder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
                holder.btnviewdetails = (Button) convertView.findViewById(R.id.btnviewdetails);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.formdate.setText(": " + getBizSummaryData2.getFormdate());
            holder.todate.setText(": " + getBizSummaryData2.getTodate());
            holder.bussiness.setText(": " + getBizSummaryData2.getBussiness());
            holder.bv.setText(": " + getBizSummaryData2.getBv());
            holder.projecttype.setText(": " + getBizSummaryData2.getProjecttype());

            holder.tvplan.setText(": " + getBizSummaryData2.getPlan());
            holder.tvtaxable.setText(": " + getBizSummaryData2.getTaxable());
            holder.tvtaxamount.setText(": " + getBizSummaryData2.getTaxamount());
            holder.tvinvestment.setText(": " + getBizSummaryData2.getInvestmentAmount());
            holder.tvCVBV.setText(": " + getBizSummaryData2.getCVBV());
            holder.tvSaleType.setText(": " + getBizSummaryData2.getSaleType());
            holder.tvDate.setText(": " + getBizSummaryData2.getDate());
            holder.tvCustomerID.setText(": " + getBizSummaryData2.getCustomerID());
            holder.tvCustomerName.setText(": " + getBizSummaryData2.getCustomerName());
            holder.tvMemberType.setText(": " + getBizSummaryData2.getMemberType());
            holder.tvBizType.setText(": " + getBizSummaryData2.getBizType());
            holder.tvActualDate.setText(": " + getBizSummaryData2.getActualDate());

            // The listener is set again on every bind, so it captures this row's holder and reads
            // the link text at click time, not bind time.
            holder.btnviewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    link =holder.tvpdfLink.getText().toString().trim();
                    try {
                        try {
                            // Tries Chrome's navigate scheme first; if no app handles it,
                            // ActivityNotFoundException falls through to a plain ACTION_VIEW on
                            // the link itself. The outer catch swallows any other failure, such as
                            // no app for the fallback URI. NEW_TASK adds the flag to launch the
                            // browser in its own task.
                            Uri uri = Uri.parse("googlechrome://navigate?url=" + link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // Chrome is probably not installed
                            // Try with the default browser
                            Uri uri = Uri.parse(link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                    }
                }
            });


            return convertView;
        }

        /**
         * Holds one row's view references, stored as that row's tag so recycled rows skip
         * findViewById.
         */
        private class ViewHolder {
            TextView formdate, todate, bussiness, bv, projecttype, tvpdfLink
                    , tvplan, tvtaxable, tvtaxamount, tvinvestment, tvCVBV, tvSaleType, tvDate, tvCustomerID
                    , tvCustomerName, tvMemberType, tvBizType, tvActualDate;
            ImageView imgview;
            Button btnviewdetails;
        }
    }
}
