/*
 * Shows the activity_otp_page layout and nothing else; no views are bound and no listeners are
 * set.
 */
package com.soldanix.administrator.winner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OtpPage extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_page);

    }
}
