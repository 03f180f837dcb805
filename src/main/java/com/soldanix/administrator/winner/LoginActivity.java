/*
 * Reads a login id and password and checks the password against the first record that Dashboard1
 * returns for that id. On a match it stores the id under "uid" in "MyPref", sends a six-digit code
 * to the record's mobile number by a SOAP call, and opens OtpVerification with that code as its
 * "otp" extra. The check, the message and the screen change all run in order inside the button's
 * click handler.
 */
package com.soldanix.administrator.winner;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Login with the member's id and password, checked against his DashBoard answer; on success the
 * id is stored and a one-time code goes to his mobile by SMS for OtpVerification.
 */
public class LoginActivity extends AppCompatActivity {

    EditText loginId, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginId = (EditText) findViewById(R.id.login_id);
        password = (EditText) findViewById(R.id.password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed but the password is passed as typed, so spaces around a
                // password count as part of it.
                login(loginId.getText().toString().trim(), password.getText().toString());
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPassword.class));
            }
        });
    }

    private void login(String id, String pwd) {
        if (id.equals("") || pwd.equals("")) {
            Toast.makeText(this, "Please Enter Login Id and Password !!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject member = null;
        try {
            // Any failure here, whether the call, the JSON parse or a record without "Pwd", is
            // caught and leaves member null, so it ends in the same toast as an empty result or a
            // wrong password.
            JSONArray answer = new JSONArray(new Dashboard1().getDashBoard(id));
            if (answer.length() > 0 && answer.getJSONObject(0).getString("Pwd").equals(pwd)) {
                member = answer.getJSONObject(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (member == null) {
            Toast.makeText(this, "Wrong Login Id or Password !!", Toast.LENGTH_SHORT).show();
            return;
        }
        getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("uid", id).apply();
        // nextInt(1000000) gives 0 to 999999 and %06d pads it to six digits, so 42 becomes
        // "000042".
        String otp = String.format("%06d", new SecureRandom().nextInt(1000000));
        SendMessage(member.optString("Mobile"), "Your Winner Application OTP is : " + otp);
        Intent intent = new Intent(this, OtpVerification.class);
        intent.putExtra("otp", otp);
        startActivity(intent);
    }

    public String SendMessage(String mobile, String msg) {
        // Lifts the thread policy so the blocking network call below may run on the calling
        // thread, which for login is the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        SoapObject request = new SoapObject("http://tempuri.org/", "Sendmessage");
        request.addProperty("Mobile", mobile);
        request.addProperty("msg", msg);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE("http://203.0.113.10/winnerapp/CollectorApi.asmx?op=Sendmessage", 540000);
        try {
            httpTransport.call("http://tempuri.org/Sendmessage", envelope);
            // Returns the service's answer as text, or the exception's text on failure, so callers
            // never get an exception from this method.
            return envelope.getResponse().toString();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
