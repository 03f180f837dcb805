/*
 * Shows a splash screen with the same zoom animation applied to a text view and an image. After
 * 3000 ms it opens MainActivity when a "uid" is stored in the "MyPref" preferences, or
 * LoginActivity when none is, and then finishes. The handler is kept in a field so onDestroy can
 * cancel the pending redirect.
 */
package com.soldanix.administrator.winner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WinnerSplash extends AppCompatActivity {
    TextView text;
    boolean hasPermissions;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_winner_splash);
        // This second call replaces the first layout, so the lookups below search the splash
        // layout.
        setContentView(R.layout.splash);
        text = (TextView) findViewById(R.id.text);
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom);
        text.startAnimation(zoomin);


        ImageView iv = (ImageView) findViewById(R.id.iv);
        // A separate Animation instance is loaded for the image, so each view runs its own copy.
        Animation zoomin1 = AnimationUtils.loadAnimation(this, R.anim.zoom);
        iv.startAnimation(zoomin1);


    /* New Handler to start the Menu-Activity
     * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                          SharedPreferences prfs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                          if (prfs != null) {

                                              String logindefault = prfs.getString("uid", null);

                                              // Only whether a uid is stored matters; its value is
                                              // not checked here.
                                              if (logindefault != null) {

                                                  /* Create an Intent that will start the Menu-Activity. */
                                                  Intent mainIntent = new Intent(WinnerSplash.this, MainActivity.class);
                                                  startActivity(mainIntent);
                                                  WinnerSplash.this.finish();
                                              } else {

                                                  Intent mainIntent = new Intent(WinnerSplash.this, LoginActivity.class);
                                                  startActivity(mainIntent);
                                                  WinnerSplash.this.finish();
                                              }
                                          } else {
                                              Intent mainIntent = new Intent(WinnerSplash.this, LoginActivity.class);
                                              startActivity(mainIntent);
                                              WinnerSplash.this.finish();
                                          }
                                      }

                                  }

                , 3000);

    }


    @Override
    protected void onDestroy() {
        // Removing every pending callback cancels the delayed redirect when the splash is
        // destroyed within the 3000 ms, so no activity is launched afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing the splash, and the pending
        // redirect is not cancelled here.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
