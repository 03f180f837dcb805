/*
 * Shows a server page for one agent id in a WebView and lets the user print it. After the same
 * connectivity check as Tree, onCreate reads agentid from the launching intent's extras, appends
 * it to the base URL and loads the result. The savepdf button passes the loaded page to the
 * platform print service, and the back key returns to MainActivity.
 */
package com.soldanix.administrator.winner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeWeb extends AppCompatActivity {
    WebView sky;
    Button savepdf;
    PrintJob printJob;
    /**
     * The base URL ends with a query parameter, and agentid is appended as it is: agentid "A100"
     * gives a URL ending in MemberID=A100.
     */
    String url="http://203.0.113.10/shine/Member_Registration_save_print_output.asp?MemberID=";
    /**
     * Set to true and back to false within a single PrintTheWebPage call.
     */
    boolean printBtnPressed=false;
    String agentid;
   ImageView icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))
        {
            setContentView(R.layout.activity_main);
        }
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Connection Error");
            alertDialog.setMessage("Check Your Internet Connection ");
            alertDialog.setButton("Retry..", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //we have to call this activity by intent object
                    Intent intent = new Intent(WelcomeWeb.this, WelcomeWeb.class);
                    // Copies the current extras so agentid is still there when the screen is
                    // relaunched.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog.show();
            CookieManager.getInstance().setAcceptCookie(true);
            // Returning here skips view setup, so nothing is loaded while offline.
            return;
        }
        setContentView(R.layout.activity_welcome_web);

        icon = (ImageView) findViewById(R.id.icon);
        Bundle extras = getIntent().getExtras();
        //Extracting the agentid from bundle object
        agentid=extras.getString("agentid");
        savepdf = (Button)findViewById(R.id.savepdf);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WelcomeWeb.this,MainActivity.class);
                startActivity(i);
            }
        });
        sky=(WebView) findViewById(R.id.web);
        WebSettings webSettings = sky.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page is requested here, and the WebViewClient is set on the next line.
        sky.loadUrl(url+agentid);
        sky.setWebViewClient(new WebViewClient());
        sky.getSettings().setJavaScriptEnabled(true);
        sky.getSettings().setLoadWithOverviewMode(true);
        sky.getSettings().setUseWideViewPort(true);
        sky.getSettings().setBuiltInZoomControls(true);
        sky.getSettings().setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        savepdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintTheWebPage(sky);
            }
        });
    }

    /**
     * Builds a job name from the app name and agentid, then hands the platform print service a
     * document adapter made from the WebView; printing continues in the system print UI after this
     * method returns. For agentid "A100" the job is named app name + "_webpage_A100".
     */
    private  void PrintTheWebPage(WebView webView)
    {
        printBtnPressed = true;
        // Create a PrintManager instance
        PrintManager printManager = (PrintManager) this
                .getSystemService(PRINT_SERVICE);
        String jobName = getString(R.string.app_name) +  "_webpage_"+ agentid;
        // Create a print job with name and adapter instance
        printJob = printManager.print(jobName, webView.createPrintDocumentAdapter(jobName),
                new PrintAttributes.Builder().build());
        // Reset as soon as print() returns, before the user finishes the print dialog.
        printBtnPressed = false;

    }
    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(WelcomeWeb.this,MainActivity.class));
        finish();
    }



}
