/*
 * Shows the signed-in member's profile screen, filled from a SOAP web service operation called
 * DashBoard. onCreate first checks Wi-Fi or mobile connectivity; with neither it shows a retry
 * dialog that reopens MainActivity and stops before any views are bound. Otherwise it binds the
 * views in initilize, reads the login id from the MyPref preferences and calls GetMemberDetails
 * and then GetMemberDetails1. Both block on the network on the calling thread and write straight
 * into the shared TextView fields, so the second call's values win where they overlap. Tapping the
 * photo opens the gallery picker and shows the chosen image.
 */
package com.soldanix.administrator.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewProfile2 extends AppCompatActivity {

    String str_id,str_name,str_acc;
    String [] dtl;

    /**
     * Request codes that tie the permission callback and the gallery result back to their
     * requests; they only need to differ from any other request codes this activity uses.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    int pickImageRequest = 10;
    TextView  btn_back;

    SharedPreferences pref;

    String logi;
    ImageView imgreload;
    ProgressDialog progressDialog;
    TextView name;
    ImageView icon,imageView;
    TextView txtreferalid,txtreferalname,txtcareoff,txtside,txtuplinerid,txtuplinername;
    TextView txtname,txtdob,txtgender,txtaddress,txtstate,txtdistrict,txtcity,txtidname,txtmobileno,txtemailid,txtnominee,txtnomineerelation,txtaccounttype;
    TextView txtbankname,txtbankbranch,txtaccountno,txtifsccode,txtpanno,txtbankstatus,txtpanstatus,txtaadharstatus,txtphotostatus,txtSociety;
    TextView txtlevel,txtdoj,txttotalbusinessteam,txtotalsalevalueteam,txtid;
    TextView LeftJoining,txtRightjoining,txtLeftjoiningToday,txtRightjoiningToday,txtfsbvleft,txtfsbvright,txtLeftBV,txtRightBV,txtLeftRepurchaseBV,txtRightRepurchaseBV,availablebal;
    TextView t1,t2,t3;

    TextView txtLeftBVCurrent,txtRightBVCurrent,txtLeftRepurchaseBVCurrent,txtRightRepurchaseBVCurrent,txtClubMain,txtClubOther;
    TextView txtSelfTotalBV,txtSelfTotalCurrent,txtSelfTotalRep,txtSelfTotalRepurchaseCurrent,useraddress;
    CircleImageView visit_profile_image;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The device counts as online only if the Wi-Fi or mobile network reports connected;
        // getNetworkInfo can return null for a network type the device lacks, hence the null
        // checks.
        boolean isConnected = (wifiNetwork != null && wifiNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected());

        if(!isConnected) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");

            // Retry does not re-run the check here; it opens MainActivity and finishes this
            // activity.
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent all= new Intent(NewProfile2.this,MainActivity.class);
                    startActivity(all);
                    finish();
                }
            });

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips initilize and both service calls, so none of the view fields
            // are set in the offline case.
            return;

        } else {
            setContentView(R.layout.activity_main);
        }

        setContentView(R.layout.activity_new_profile2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        initilize();

        SharedPreferences preferences =  getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Requires a "uid" entry saved in MyPref beforehand; with none, getString returns the null
        // default and the toString call throws.
        logi=preferences.getString("uid",null).toString();
        // Order matters: GetMemberDetails1 runs second and overwrites the fields both methods
        // fill, such as name, address, PAN and the three status labels, whenever it parses
        // successfully.
        GetMemberDetails(logi);
        GetMemberDetails1(logi);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent b = new Intent(NewProfile2.this,MainActivity.class);
                startActivity(b);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePicture();
            }
        });

    }

    /**
     * Binds every view field used later; it must run after setContentView(activity_new_profile2)
     * and before either GetMemberDetails call, which would otherwise write to null fields.
     */
    private void initilize() {

        imageView=(ImageView) findViewById(R.id.pic);
        name = (TextView) findViewById(R.id.name);
        btn_back=(TextView)findViewById(R.id.btn_back);
        icon=(ImageView)findViewById(R.id.icon);
        imgreload=(ImageView)findViewById(R.id.imgreload);

        txtreferalid=(TextView)findViewById(R.id.txtreferalid);
        txtreferalname=(TextView)findViewById(R.id.txtreferalname);
        txtuplinerid=(TextView)findViewById(R.id.txtuplinerid);
        txtuplinername=(TextView)findViewById(R.id.txtuplinername);
        txtside=(TextView)findViewById(R.id.txtside);
        txtname=(TextView)findViewById(R.id.txtname);
        txtcareoff=(TextView)findViewById(R.id.txtcareoff);
        txtdob=(TextView)findViewById(R.id.txtdob);
        txtgender=(TextView)findViewById(R.id.txtgender);
        txtaddress=(TextView)findViewById(R.id.txtaddress);
        txtstate=(TextView)findViewById(R.id.txtstate);
        txtdistrict=(TextView)findViewById(R.id.txtdistrict);
        txtcity=(TextView)findViewById(R.id.txtcity);
        txtidname=(TextView)findViewById(R.id.txtidname);
        txtmobileno=(TextView)findViewById(R.id.txtmobileno);
        txtemailid=(TextView)findViewById(R.id.txtemailid);
        txtnominee=(TextView)findViewById(R.id.txtnominee);
        txtnomineerelation=(TextView)findViewById(R.id.txtnomineerelation);
        txtaccounttype=(TextView)findViewById(R.id.txtaccounttype);

        txtbankname=(TextView)findViewById(R.id.txtbankname);
        txtbankbranch=(TextView)findViewById(R.id.txtbankbranch);
        txtaccountno=(TextView)findViewById(R.id.txtaccountno);
        txtifsccode=(TextView)findViewById(R.id.txtifsccode);
        txtpanno=(TextView)findViewById(R.id.txtpanno);
        txtbankstatus=(TextView)findViewById(R.id.txtbankstatus);
        txtpanstatus=(TextView)findViewById(R.id.txtpanstatus);
        txtaadharstatus=(TextView)findViewById(R.id.txtaadharstatus);
        txtphotostatus=(TextView)findViewById(R.id.txtphotostatus);
        txtSociety=(TextView)findViewById(R.id.txtSociety);

        txtlevel=(TextView)findViewById(R.id.txtlevel);
        txtdoj=(TextView)findViewById(R.id.txtdoj);
        txttotalbusinessteam=(TextView)findViewById(R.id.txttotalbusinessteam);
        txtotalsalevalueteam=(TextView)findViewById(R.id.txtotalsalevalueteam);
        txtid=(TextView)findViewById(R.id.txtid);

        LeftJoining=(TextView)findViewById(R.id.txtLeftJoining);
        txtRightjoining=(TextView)findViewById(R.id.txtRightjoining);
        txtLeftjoiningToday=(TextView)findViewById(R.id.txtLeftjoiningToday);
        txtRightjoiningToday=(TextView)findViewById(R.id.txtRightjoiningToday);
        txtfsbvleft=(TextView)findViewById(R.id.txtfsbvleft);
        txtfsbvright=(TextView)findViewById(R.id.txtfsbvright);

        txtLeftBV=(TextView)findViewById(R.id.txtLeftBV);
        txtRightBV=(TextView)findViewById(R.id.txtRightBV);

        txtLeftBVCurrent=(TextView)findViewById(R.id.txtLeftBVCurrent);
        txtRightBVCurrent=(TextView)findViewById(R.id.txtRightBVCurrent);

        txtLeftRepurchaseBVCurrent=(TextView)findViewById(R.id.txtLeftRepurchaseBVCurrent);
        txtRightRepurchaseBVCurrent=(TextView)findViewById(R.id.txtRightRepurchaseBVCurrent);

        txtLeftRepurchaseBV=(TextView)findViewById(R.id.txtLeftRepurchaseBV);
        txtRightRepurchaseBV=(TextView)findViewById(R.id.txtRightRepurchaseBV);
        txtSelfTotalBV=(TextView)findViewById(R.id.txtSelfTotalBV);
        txtSelfTotalCurrent=(TextView)findViewById(R.id.txtSelfTotalCurrent);
        txtSelfTotalRep=(TextView)findViewById(R.id.txtSelfTotalRep);
        txtSelfTotalRepurchaseCurrent=(TextView)findViewById(R.id.txtSelfTotalRepurchaseCurrent);
        txtClubMain=(TextView)findViewById(R.id.txtClubMain);
        txtClubOther=(TextView)findViewById(R.id.txtClubOther);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent pro= new Intent(NewProfile2.this,MainActivity.class);
        startActivity(pro);
        finish();
    }


    /**
     * Asks for the storage write permission first and opens the picker only once it is held; if it
     * is missing, the picker opens later from onRequestPermissionsResult when the user grants it.
     */
    void CheckUserPermission(){
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return ;
        }
        TakePicture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first entry is read, matching the single permission asked for in
                // CheckUserPermission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TakePicture();
                } else {
                    Toast.makeText(NewProfile2.this, "cannot store file", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    void TakePicture(){

        // ACTION_PICK on the external images collection lets the user choose an existing image;
        // the result comes back in onActivityResult under pickImageRequest (10).
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,pickImageRequest);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the picker's own request code with RESULT_OK and non-null data; a cancelled
        // pick leaves the current image unchanged.
        if(requestCode==pickImageRequest){
            if(resultCode== Activity.RESULT_OK){
                if(data!=null){
                    Uri u = data.getData();
                    imageView.setImageURI(u);
                    try {
                        MediaStore.Images.Media.getBitmap(getContentResolver(),u);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Calls the DashBoard SOAP operation with the login id, splits the reply with
     * Dashboard1.memberFields and copies the pieces into the profile views. Returns the raw reply
     * on success, or the exception text on any failure, including network errors and a split
     * result with fewer than twelve entries, since index 11 is the highest one read.
     */
    public String GetMemberDetails(String loginId) {

        // Lifts StrictMode's network-on-main-thread check for this thread, since the blocking call
        // below runs directly on the caller, here onCreate on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String SOAP_ACTION = "http://tempuri.org/DashBoard";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "DashBoard";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("LoginId", loginId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 shape the request the way an ASP.NET .asmx service expects,
        // with the LoginId parameter qualified by the tempuri namespace.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);


        // The timeout is in milliseconds: 9000 * 60 = 540000 ms, about nine minutes, during which
        // the screen stays blocked.
        HttpTransportSE transportSE = new HttpTransportSE ("http://203.0.113.10/WinnerApp/WinnerInfo.asmx", 9000 * 60);
        try {

            transportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();

            String details=resultString.toString();

            String[] ary = Dashboard1.memberFields(details);

            txtname.setText(ary[1]);
            txtcareoff.setText(ary[2]);
            txtaddress.setText(ary[5]);
            txtmobileno.setText(ary[6]);
            txtSociety.setText(ary[7]);
            txttotalbusinessteam.setText(ary[10]);
            txtlevel.setText(ary[3]);
            txtdoj.setText(ary[4]);
            txtbankbranch.setText(ary[9]);
            txtotalsalevalueteam.setText(ary[11]);
            txtpanno.setText(ary[8]);

            // All three status labels here depend on ary[8], the same value shown as the PAN
            // number: an empty entry gives No, anything else gives Yes. When GetMemberDetails1
            // succeeds, it replaces them with checks on separate fields.
            if (ary[8].equals("")){
                txtbankstatus.setText("No");
            }else{
                txtbankstatus.setText("Yes");
            }

            txtphotostatus.setText("No");

            if (ary[8].equals("")){
                txtpanstatus.setText("No");
            }else{
                txtpanstatus.setText("Yes");
            }

            if (ary[8].equals("")){
                txtaadharstatus.setText("No");
            }else{
                txtaadharstatus.setText("Yes");
            }

            if (progressDialog != null) {
                progressDialog.cancel();
            }

            return resultString.toString();
        } catch (Exception exception) {
            return exception.toString();
        }
    }

    /**
     * Calls the same DashBoard operation, this time parsing the reply as a JSON array and using
     * the first object's named fields to fill the profile, set the status labels and load the
     * member photo. Returns the raw reply, or null on any exception; views already set before the
     * failure keep their new text.
     */
    public String GetMemberDetails1(String loginId) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String SOAP_ACTION = "http://tempuri.org/DashBoard";
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "DashBoard";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Sends LoginId as an explicit string-typed PropertyInfo; otherwise the request matches
        // the one in GetMemberDetails.
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("LoginId");
        p1.setValue(loginId);
        p1.setType(String.class);
        request.addProperty(p1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);


        HttpTransportSE transportSE = new HttpTransportSE ("http://203.0.113.10/WinnerApp/WinnerInfo.asmx", 9000 * 60);
        try {

            transportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();

            String js = resultString.toString();
            JSONArray jsonArray= new JSONArray(js);
            // Runs exactly once, for index 0; an empty array makes getJSONObject throw, so the
            // method returns null with no view changed.
            for(int i=0;i<=0;i++){

                JSONObject jsonDate = jsonArray.getJSONObject(i);
                // getString throws if any listed key is missing, so the reply must carry every one
                // of these keys or nothing below runs.
                String State = jsonDate.getString("State");
                String District = jsonDate.getString("District");
                String PinCode = jsonDate.getString("PinCode");
                String Gender = jsonDate.getString("Gender");
                String MemberID = jsonDate.getString("MemberID");
                String MemberName = jsonDate.getString("MemberName");
                String FathersName = jsonDate.getString("FathersName");
                String CurrentLevel = jsonDate.getString("CurrentLevel");
                String JoiningDate = jsonDate.getString("JoiningDate");
                String Address = jsonDate.getString("Address");
                String Mobile = jsonDate.getString("Mobile");
                String SocietyMemberID = jsonDate.getString("SocietyMemberID");
                String PanNo = jsonDate.getString("PanNo");
                String BranchName = jsonDate.getString("BranchName");
                String TotalBusinessTeam = jsonDate.getString("TotalBusinessTeam");
                String TotalSaleValueTeam = jsonDate.getString("TotalSaleValueTeam");
                String Pwd = jsonDate.getString("Pwd");
                String Column1 = jsonDate.getString("Column1");
                String Column2 = jsonDate.getString("Column2");
                String Column3 = jsonDate.getString("Column3");
                String Column4 = jsonDate.getString("Column4");
                String msg = jsonDate.getString("msg");
                String IntroducerID = jsonDate.getString("IntroducerID");
                String IntroducerName = jsonDate.getString("IntroducerName");

                String NomineeName = jsonDate.getString("NomineeName");
                String NomineeRelation = jsonDate.getString("NomineeRelation");
                String BankName = jsonDate.getString("BankName");
                String BankAccNo = jsonDate.getString("BankAccNo");
                String IFSCCode = jsonDate.getString("IFSCCode");

                name.setText(MemberName);
                txtuplinerid.setText(IntroducerID);
                txtuplinername.setText(IntroducerName);
                txtname.setText(MemberName);
                txtcareoff.setText(FathersName);
                txtgender.setText(Gender);
                txtaddress.setText(Address);
                txtmobileno.setText(Mobile);
                txtreferalid.setText(MemberID);
                txtreferalname.setText(MemberName);
                txtpanno.setText(PanNo);
                txtbankbranch.setText(BranchName);

                txtstate.setText(State);
                txtdistrict.setText(District);
                txtidname.setText(PinCode);

                txtnominee.setText(NomineeName);
                txtnomineerelation.setText(NomineeRelation);
                txtaccounttype.setText(BankAccNo);

                txtbankname.setText(BankName);
                txtifsccode.setText(IFSCCode);

                if (BankName.equals("")){
                    txtbankstatus.setText("No");
                }else{
                    txtbankstatus.setText("Yes");
                }

                // isNull is checked because getString turns a JSON null into the text "null",
                // which would otherwise count as a photo being present.
                if (jsonDate.isNull("Column1") || Column1.equals("")){
                    txtphotostatus.setText("No");
                }else{
                    txtphotostatus.setText("Yes");
                }

                if (PanNo.equals("")){
                    txtpanstatus.setText("No");
                }else{
                    txtpanstatus.setText("Yes");
                }

                if (jsonDate.isNull("Column2") || Column2.equals("")){
                    txtaadharstatus.setText("No");
                }else{
                    txtaadharstatus.setText("Yes");
                }

                // Column1 is fetched as the photo URL, blocking this thread. If the value is empty
                // or malformed, the call throws and the method returns null. The text fields are
                // already set by then, so only the image keeps its previous content.
                URL url = new URL(Column1);
                URLConnection c = url.openConnection();
                InputStream i1 = c.getInputStream();
                Bitmap b = BitmapFactory.decodeStream(i1);
                i1.close();
                imageView.setImageBitmap(b);

            }

            return resultString.toString();
        } catch (Exception exception) {
            return null;
        }
    }
}
