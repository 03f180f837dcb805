/*
 * Checks an OTP typed by the user against one passed in by the starting Intent. onCreate reads the
 * expected code from the "otp" extra, and each Submit tap compares the entered text with it. A
 * match shows a success dialog and opens MainActivity; anything else shows a Wrong OTP toast.
 */
package com.soldanix.administrator.winner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class OtpVerification extends AppCompatActivity {

    EditText edit_otp;
    Button submit1;
    String enteredOtp,sentOtp;
    TextView text;

    @Override
    protected void onCreate( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);

        edit_otp = (EditText)findViewById(R.id.edit_otp);
        submit1 = (Button)findViewById(R.id.submit1);
        text = (TextView)findViewById(R.id.text1);

        // The starting Intent must carry an "otp" CharSequence extra; without extras or without
        // that key this line throws and the screen fails to open.
        sentOtp = getIntent().getExtras().getCharSequence("otp").toString();

        submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enteredOtp = edit_otp.getText().toString();

                // The comparison is exact and case-sensitive, with no trimming, so a trailing
                // space counts as a wrong code.
                if(enteredOtp.equals(sentOtp)){
                    AlertDialog alertDialog = new AlertDialog.Builder(OtpVerification.this).create();
                    alertDialog.setTitle("Successful...");
                    alertDialog.setMessage("You are Login Yet");
                    alertDialog.show();
                    Intent detailed= new Intent(OtpVerification.this,MainActivity.class);
                    startActivity(detailed);
                }else{
                    Toast.makeText(getApplicationContext(),"Wrong OTP", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
