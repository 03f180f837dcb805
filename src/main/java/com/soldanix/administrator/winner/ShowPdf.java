/*
 * Shows a list of documents fetched from a SOAP web service, and opens a row's link in a browser
 * when its image is tapped. onCreate first checks Wi-Fi and mobile connectivity, then asks for
 * permissions and starts AsyntaskCall. That task shows progressDialog, fills datalist on a worker
 * thread through insert_data, and then binds the list to MyAdapter on the UI thread. The
 * progressDialog and link fields are shared between the tasks and the row click handlers. The
 * dialog must be created in onPreExecute before onPostExecute dismisses it.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import pub.devrel.easypermissions.EasyPermissions;

public class ShowPdf extends AppCompatActivity {

    /**
     * Replaced by a new list on every insert_data call, so it is never null once the background
     * work has run, only possibly empty.
     */
    ArrayList<GetBizSummrydata> datalist;
    /**
     * Shared by both AsyncTask classes; each onPreExecute overwrites it with a fresh dialog, and
     * the matching onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    MyAdapter myAdapter;
    /**
     * insert_data repeats the namespace, address and action as inline literals, so changing the
     * service here alone has no effect on the call.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/getStationary";
    private final String METHOD_NAME = "getStationary";
    String str_uerid = "USER_ID_PLACEHOLDER";
    String str_password = "PASSWORD_PLACEHOLDER";
    ListView listView;
    String StartDate = "01-01-2019";
    String ToDate = "15-01-2020";
    String Mobile = "5550100000";
    /**
     * Written by a row's image click and read by DownloadCall, so it holds whichever row was
     * tapped last.
     */
    String link;
    ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager cManage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cManage.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cManage.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
            // When online, this layout is replaced by the setContentView call further down before
            // anything else uses it.
            setContentView(R.layout.activity_main);
        } else {
            AlertDialog a1 = new AlertDialog.Builder(this).create();
            a1.setTitle("Connection Error");
            a1.setMessage("Check Your Internet Connection ");
            // Retry does not re-check connectivity here; it starts MainActivity and closes this
            // screen.
            a1.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int a) {
                    Intent i = new Intent(ShowPdf.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            a1.setCanceledOnTouchOutside(false);
            a1.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning skips the layout, permission request and data load, so nothing on this
            // screen touches the network while offline.
            return;
        }

        setContentView(R.layout.activity_show_pdf);
        int RC_PERMISSIONS = 23;
        String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE};
        // hasPermissions is true only when every entry in the array is granted; otherwise the user
        // is asked for all of them with request code 23.
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
        } else {
            EasyPermissions.requestPermissions(this, "Camera,Internet,Storage Permission needed", RC_PERMISSIONS, PERMISSIONS);
        }
        listView = (ListView) findViewById(R.id.listview);

        // The load starts right away and does not wait for the permission answer.
        new AsyntaskCall().execute();

        icon = (ImageView)findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowPdf.this,MainActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The request goes out with no properties added. The JSON array returned as a string is turned
     * into one GetBizSummrydata per element, in array order.
     */
    public void insert_data(String strLogin, String strPassword) {
        datalist = new ArrayList<>();
        SoapPrimitive response;
        // Allows network I/O on the calling thread; here the call already runs inside
        // doInBackground.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapObject request = new SoapObject("http://tempuri.org/", "getStationary");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The transport timeout is given in milliseconds, so 540000 allows up to nine minutes for
        // a reply.
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/WinnerApp/WinnerInfo.asmx", 540000);

        try {
            androidHttpTransport.call("http://tempuri.org/getStationary", envelope);
            response = (SoapPrimitive) envelope.getResponse();
            String answer = response.toString();
            JSONArray jsonArray = new JSONArray(answer);
            Log.v("getjson", answer);
            GetBizSummrydata getBizSummrydata;
            // Each entry carries Id, URL and DocName
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws if a key is absent; the catch then stops the loop, so with a
                // bad third element datalist keeps the first two entries.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("Id");
                String url = jsonObject.getString("URL");
                String docName = jsonObject.getString("DocName");

                getBizSummrydata = new GetBizSummrydata(id, url, docName);

                this.datalist.add(getBizSummrydata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Hands the file to the system DownloadManager, which fetches it in the background after
     * enqueue returns. A title such as "Annual Report" is saved as Annual_Report.pdf in the public
     * Downloads folder.
     */
    public void DownloadBooks(String urlfile, String booktitle) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlfile));
        String nameoffile = booktitle.replace(" ","_");
        request.setTitle(nameoffile);
        request.allowScanningByMediaScanner();
        // The notification stays visible while downloading and after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameoffile + ".pdf");
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        request.allowScanningByMediaScanner();
        // Either mobile data or Wi-Fi may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        dm.enqueue(request);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so datalist is
     * read only after insert_data has finished writing it.
     */
    private class AsyntaskCall extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... arg0) {
            insert_data(str_uerid, str_password);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A new adapter is built over the same datalist reference on every run of the task.
            myAdapter = new MyAdapter(ShowPdf.this, R.layout.record_adapter, datalist);
            listView.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ShowPdf.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();


        }
    }



    /**
     * Queues the file at the current link value under the fixed title "title1".
     */
    private class DownloadCall extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(ShowPdf.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            DownloadBooks(link, "title1");
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The toast appears once the request is queued, while the file may still be
            // downloading.
            Toast.makeText(ShowPdf.this, "Pdf Downloaded", Toast.LENGTH_SHORT).show();


        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then MainActivity is started in its place.
        super.onBackPressed();
        Intent intent = new Intent(ShowPdf.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Binds GetBizSummrydata entries to record_adapter rows, reusing inflated rows through
     * ViewHolder tags.
     */
    private class MyAdapter extends ArrayAdapter {
        private List<GetBizSummrydata> searchlist;
        private int[] colors;
        GetBizSummrydata getBizSummrydata;
        List<GetBizSummrydata> taxiForm_DataArrayList;
        /**
         * Both entries use the same fully transparent value, so alternating rows look alike.
         */
        int deepColor = Color.parseColor("#00ffffff");
        int deepColor2 = Color.parseColor("#00ffffff");


        public MyAdapter(Context context, int layoutresourceildid, ArrayList<GetBizSummrydata> searchlist) {
            super(context, layoutresourceildid, searchlist);
            colors = new int[]{deepColor, deepColor2};
            // Keeps the caller's list itself, so the entry returned by get(position) is the same
            // one the ArrayAdapter counts.
            this.searchlist = searchlist;
            taxiForm_DataArrayList = new ArrayList<GetBizSummrydata>();
            taxiForm_DataArrayList.addAll(searchlist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            getBizSummrydata = searchlist.get(position);
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) ShowPdf.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.record_adapter, parent, false);
                // The background is set only when a row is first inflated; a recycled row keeps
                // the colour chosen for its first position.
                convertView.setBackgroundColor(colors[position % colors.length]);
                viewHolder.formdate = (TextView) convertView.findViewById(R.id.tvstartdate);
                viewHolder.todate = (TextView) convertView.findViewById(R.id.tvtodate);
                viewHolder.bussiness = (TextView) convertView.findViewById(R.id.tvbusiness);
                viewHolder.bv = (TextView) convertView.findViewById(R.id.tvbv);
                viewHolder.projecttype = (TextView) convertView.findViewById(R.id.tvprojectType);
                viewHolder.tvpdfLink = (TextView) convertView.findViewById(R.id.tvpdfLink);
                viewHolder.imgview = (ImageView) convertView.findViewById(R.id.imgview);
                convertView.setTag(viewHolder);

            } else {
                // A recycled row already holds its views in the tag set when it was inflated, so
                // no lookups are repeated.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.formdate.setText(getBizSummrydata.getFormdate());
            viewHolder.todate.setText(getBizSummrydata.getTodate());
            viewHolder.bussiness.setText(getBizSummrydata.getBussiness());
            viewHolder.bv.setText(getBizSummrydata.getBv());
            viewHolder.projecttype.setText(getBizSummrydata.getProjecttype());

            final ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on every bind, so a recycled row acts on its current entry
            // rather than on the entry it first showed.
            viewHolder.imgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link comes from the todate text view with surrounding whitespace
                    // removed, so whatever getTodate supplies must be the document address.
                    link = finalViewHolder.todate.getText().toString().trim();
                    try {

                        try {
                            // Tries the googlechrome scheme first and falls back to a plain view
                            // intent only when no activity handles that scheme.
                            Uri uri = Uri.parse("googlechrome://navigate?url=" + link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // Chrome is not installed, fall back to any viewer
                            Uri uri = Uri.parse(link);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);

                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views so that rebinding does not call findViewById again.
         */
        private class ViewHolder {
            TextView formdate, todate, bussiness, bv, projecttype, tvpdfLink;
            ImageView imgview;
        }
    }


}
