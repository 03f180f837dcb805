/*
 * Shows the main menu and binds each of twelve buttons to the screen it opens; the Tree screen
 * also gets the logged-in member's id, read from the "uid" entry of "MyPref" at click time.
 */
package com.soldanix.administrator.winner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soldanix.administrator.AutoCOmpleteClass;

/**
 * The member's main menu: one button for each screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        open(R.id.btn_dashboard, Dashboard.class);
        open(R.id.btn_profile, NewProfile2.class);
        open(R.id.btn_achievements, Achievements.class);
        open(R.id.btn_club, WinnerClubAchievements.class);
        open(R.id.btn_incentive, MyIncentive.class);
        open(R.id.btn_purchases, MyPurchases.class);
        open(R.id.btn_downline, DownlineSearch.class);
        open(R.id.btn_tree, Tree.class);
        open(R.id.btn_store, StoreLocator.class);
        open(R.id.btn_stationery, ShowPdf.class);
        open(R.id.btn_registration, NewRegistration.class);
        open(R.id.btn_search, AutoCOmpleteClass.class);
    }

    /**
     * screen is final so the click listener can capture it; each click builds a fresh Intent.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, screen);
                // The id is read on each click, not when the menu is created, so a login made
                // after the menu opened is seen; with no stored id the extra is null.
                if (screen == Tree.class) {
                    // the genealogy starts at the member's own id
                    intent.putExtra("valuememberid", getSharedPreferences("MyPref", MODE_PRIVATE).getString("uid", null));
                }
                startActivity(intent);
            }
        });
    }
}
