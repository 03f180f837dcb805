/*
 * Synchronous client for one SOAP 1.1 operation that sends a login id and returns the reply as a
 * string.
 */
package com.soldanix.administrator.winner;

import android.os.StrictMode;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Achievements1 {

    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/NearestClubAcheivers";
    private final String METHOD_NAME = "NearestClubAcheivers";
    Dashboard activity;
    String str_LJ;
    TextView txtname;

    /**
     * Relaxes StrictMode for the calling thread so the call may run on the UI thread, then sends
     * LoginId as a string property in a .NET-style envelope and waits up to 540000 ms, nine
     * minutes.
     */
    public String getNearestClubAchievers(String id) {

        String result = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();

        StrictMode.setThreadPolicy(policy);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("LoginId");
        pi.setValue(id);
        pi.setType(String.class);
        request.addProperty(pi);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,540000);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            result = response.toString();
        } catch (Exception exception) {
            // Any failure is returned as the exception's text instead of thrown, so callers get it
            // in place of data and must tell the two apart themselves.
            result = exception.toString();

        }
        return result;
    }
}
