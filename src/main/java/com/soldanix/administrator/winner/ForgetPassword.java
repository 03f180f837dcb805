/*
 * Recovers a member's password by login id. After a connectivity check, the screen takes a numeric
 * id and looks the member up through a SOAP web service on a worker thread. It then asks a second
 * SOAP method to text the stored password to the member's mobile number. GetMemberDetails parses
 * the lookup reply as a JSON array, writes the Pwd and Mobile values into userpassword and
 * mobile1, and starts MobileVerifypage1, which reads those fields, calls SendMessage off the main
 * thread and reports the outcome with a dialog or toast. Both icon and login_page lead to
 * LoginActivity.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ForgetPassword extends AppCompatActivity {

    ImageView icon;
    EditText userid;
    TextView edit_password,mobileno,edit_otp;
    RequestQueue queue;
    TextInputLayout txtinputlayout;
    /**
     * Destination number for the SMS, copied from the lookup's Mobile key. It holds a value only
     * after GetMemberDetails has parsed a full record, and MobileVerifypage1 reads it there.
     */
    String mobile1;
    Double mobile2;

    FloatingActionButton forget_password, login_page;
    CardView container;

    public static final int STARTUP_DELAY = 300;
    public static final int ANIM_ITEM_DURATION = 1000;
    public static final int VIEW_DELAY = 400;
    public static final int EDITTEXT_DELAY = 300;
    public static final int BUTTON_DELAY = 500;

    private Animation animMove, animMove1;
    RelativeLayout rlt1;

    private Animation animFly;
    private Animation animFly1;

    LinearLayout lytall,lytfloatingbuttons,lyttxtnamebuttons;

    private Animation animBounce;
    private Animation anim1;
    private Animation anim2;
    private Animation anim3;
    ImageView iv;

    /**
     * Password text from the lookup's Pwd key, shared the same way as mobile1. It stays null until
     * a lookup succeeds.
     */
    String userpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // At least one of the network types must be known and connected
        if ((wifiNetwork != null && wifiNetwork.isConnected())
                || (mobileNetwork != null && mobileNetwork.isConnected())) {
            setContentView(R.layout.activity_main);
        } else {
            // Offline path: Retry starts a fresh instance of this activity and finishes the
            // current one, so the connectivity check runs again from a new onCreate.
            final AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            alertDialog.setButton("Retry..",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(ForgetPassword.this, ForgetPassword.class);
                            startActivity(i);
                            finish();
                        }
                    });
            alertDialog.show();

            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here leaves every view field unbound and no listener set, so nothing on
            // this path may rely on the rest of onCreate.
            return;
        }

        setContentView(R.layout.activity_forget_password);

        icon=findViewById(R.id.icon);
        userid=findViewById(R.id.userid);
        forget_password=findViewById(R.id.forget_password);
        edit_password=findViewById(R.id.edit_password);
        edit_otp=findViewById(R.id.edit_otp);
        queue = Volley.newRequestQueue(this);
        mobileno=findViewById(R.id.mobile);

        iv = findViewById(R.id.iv);
        anim1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinlow);
        rlt1=findViewById(R.id.rlt1);

        txtinputlayout=findViewById(R.id.txtinputlayout);
        lytfloatingbuttons=findViewById(R.id.lytfloatingbuttons);
        lyttxtnamebuttons=findViewById(R.id.lyttxtnamebuttons);
        container=findViewById(R.id.container);
        lytall=findViewById(R.id.lytall);

        // Opens LoginActivity without finishing this screen, so Back from the login screen returns
        // here.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ForgetPassword.this, LoginActivity.class);
                startActivity(i);
            }
        });

        animFly = AnimationUtils.loadAnimation(this, R.anim.close_next);
        animFly1 = AnimationUtils.loadAnimation(this, R.anim.close_nextbottom);

        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the untrimmed text. An input of only spaces passes it,
                // trims to "", and then fails in parseInt below, landing on the same toast as a
                // bad id.
                String loginId=userid.getText().toString().trim();
                if (userid.getText().toString().equals("")) {
                    Toast.makeText(ForgetPassword.this, "Please Enter Login Id !!", Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        // Only a value that fits an int gets through. For example, "00123" becomes
                        // 123, while "12a" or "3000000000" (above 2147483647) throws
                        // NumberFormatException and is caught below.
                        final Integer agentid = Integer.parseInt(loginId);
                        // the lookup blocks until the server answers, so it runs off the UI thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result means the SOAP call, the JSON parsing or a
                                // required key failed. The toast is posted through runOnUiThread
                                // because this worker thread has no Looper to show it. On success
                                // nothing is done here, since MobileVerifypage1 reports the
                                // outcome.
                                if (GetMemberDetails(agentid) == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ForgetPassword.this, "Please Enter Correct Login Id !!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    } catch (NumberFormatException e) {
                        Toast.makeText(ForgetPassword.this, "Please Enter Correct Login Id !!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        login_page=findViewById(R.id.login_page);

        // Same as icon: goes to LoginActivity and keeps this activity on the back stack.
        login_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ForgetPassword.this, LoginActivity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Blocks until the DashBoard service answers or fails, so it must not run on the main thread;
     * onCreate calls it from a new Thread. It returns the raw response text, or null on any
     * exception. As a side effect it fills userpassword and mobile1 and starts the SMS task.
     */
    public String GetMemberDetails(Integer agentid) {
        // The policy applies only to the calling thread and lifts the StrictMode limits, network
        // access included, for it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "http://tempuri.org/";
        final String METHOD_NAME = "DashBoard";

        final String SOAP_ACTION = "http://tempuri.org/DashBoard";
        final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // The parsed id travels as the single LoginId parameter of the DashBoard call.
        PropertyInfo loginProp=new PropertyInfo();
        loginProp.setName("LoginId");
        loginProp.setValue(agentid);
        loginProp.setType(String.class);
        request.addProperty(loginProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 serialize the request in the form ASP.NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // The timeout is in milliseconds: 540000 ms is 540 s, so a stalled server can hold the
        // worker thread for nine minutes before the catch returns null.
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 540000);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // Get the response
            Object response = envelope.getResponse();
            String values = response.toString();

            // The reply must be JSON array text, and only element 0 is read; an empty array throws
            // here and yields null. Each getString throws JSONException when its key is absent, so
            // a record missing any listed key counts as not found, though only Pwd and Mobile are
            // kept.
            JSONArray jsonArray = new JSONArray(values);
            JSONObject json = jsonArray.getJSONObject(0);
            String State_Title = json.getString("State");
            String District_Title = json.getString("District");
            String PinCode = json.getString("PinCode");
            String Gender = json.getString("Gender");
            String MemberID = json.getString("MemberID");
            String MemberName = json.getString("MemberName");
            String FathersName = json.getString("FathersName");
            String CurrentLevel = json.getString("CurrentLevel");
            String JoiningDate = json.getString("JoiningDate");
            String Address = json.getString("Address");
            String Mobile = json.getString("Mobile");
            String SocietyMemberID = json.getString("SocietyMemberID");
            String PanNo = json.getString("PanNo");
            String BranchName = json.getString("BranchName");
            String TotalBusinessTeam = json.getString("TotalBusinessTeam");
            String TotalSaleValueTeam = json.getString("TotalSaleValueTeam");
            String Pwd = json.getString("Pwd");
            String Column1 = json.getString("Column1");
            String Column2 = json.getString("Column2");
            String Column3 = json.getString("Column3");
            String Column4 = json.getString("Column4");
            String msg = json.getString("msg");
            String IntroducerID = json.getString("IntroducerID");
            String IntroducerName = json.getString("IntroducerName");
            String NomineeName = json.getString("NomineeName");
            String NomineeRelation = json.getString("NomineeRelation");
            String BankName = json.getString("BankName");
            String BankAccNo = json.getString("BankAccNo");
            String IFSCCode = json.getString("IFSCCode");

            // Both fields are set before the task starts, because its doInBackground reads them
            // rather than taking arguments.
            userpassword = Pwd;
            mobile1 = Mobile;

            new MobileVerifypage1().execute();

            // The caller only tests this value for null; its text is not used.
            return response.toString();

        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class MobileVerifypage extends AsyncTask<Void, Void, Void> {
        Boolean success = false;
        String checkid, checkp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            if (Objects.equals(mobile2, mobile2)) {
                success = true;

                String userpassword1=""+userpassword;

                String url="http://smsw.co.in/API/WebSMS/Http/v1.0a/index.php?username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&sender=SENDER&to="+mobile1+"&message=Your Winner Application Password is : "+userpassword1;
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("Response",response.toString());
                                ForgetPassword.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }


                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ForgetPassword.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
                );

                queue.add(jsonObjectRequest);

            } else {
                success = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
                alertDialogBuilder.setTitle("Your Winner App Password Sent To Your Registered Mobile No !!");
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent i = new Intent(ForgetPassword.this, LoginActivity.class);
                                startActivity(i);
                            }
                        });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }
            else {
                Toast.makeText(ForgetPassword.this, "Please Enter Correct Login Id !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the password found by the last lookup. doInBackground calls SendMessage off the main
     * thread and records the outcome in success; onPostExecute, on the main thread, reads it to
     * choose between a confirmation dialog and a toast. AsyncTask makes the field written in
     * doInBackground visible in onPostExecute.
     */
    private class MobileVerifypage1 extends AsyncTask<Void, Void, Void> {
        Boolean success = false;
        String checkid, checkp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            if (Objects.equals(mobile2, mobile2)) {
                success = true;

                // String concatenation turns a null password into the text "null" instead of
                // throwing.
                String userpassword1=""+userpassword;
                // success reflects only whether the SOAP call returned a response without an
                // exception, not what the response says.
                success = SendMessage(mobile1,userpassword1) != null;
            } else {
                success = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
                alertDialogBuilder.setTitle("Password Sent To Your Registered Mobile No.");
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                alertDialogBuilder.setCancelable(true);
                            }
                        });
                // The dialog cannot be dismissed by Back or an outside tap, so the user must press
                // Ok.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }
            else {
                // The lookup already succeeded on this path, so the failure is attributed to the
                // mobile number.
                Toast.makeText(ForgetPassword.this, "Please Enter Correct Mobile No !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Calls the Sendmessage SOAP method with the number and a message that embeds the password. It
     * returns the response text, or null when anything fails. It blocks for the whole call, so
     * callers run it off the main thread.
     */
    public String SendMessage(String Mobile1, String userpassword1) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final String NAMESPACE = "http://tempuri.org/";
        final String METHOD_NAME = "Sendmessage";

        final String SOAP_ACTION = "http://tempuri.org/Sendmessage";
        final String URL = "http://203.0.113.10/winnerapp/CollectorApi.asmx?op=Sendmessage";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Parameters are added by name as plain strings; the full SMS text is built here and sent
        // as msg.
        request.addProperty("Mobile",Mobile1);
        request.addProperty("msg","Your Winner Application Password is : "+userpassword1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Same 540-second timeout as the lookup, in milliseconds.
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 540000);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            // Get the response
            Object response = envelope.getResponse();
            // A null response makes toString throw NullPointerException, which the catch turns
            // into null, so callers see it as a failed send.
            return response.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
