/*
 * Wraps calls to .NET SOAP web services with ksoap2. Each method builds a SoapObject request with
 * named string parameters and puts it in a SOAP 1.1 envelope flagged for .NET. It posts the
 * envelope through HttpTransportSE with a 540000 ms timeout and turns the response into a string.
 * Every call first installs a permit-all StrictMode thread policy, so it runs on any thread, but
 * it blocks until the answer or the timeout arrives. memberFields turns the DashBoard answer into
 * the positional array Dashboard reads. Failures surface differently: the three DashBoard and
 * achievement calls return null, while the state, district, city and password calls return the
 * exception text.
 */
package com.soldanix.administrator.winner;

import android.os.StrictMode;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Dashboard1 {
    TextView txtname;
    Dashboard activity;

/**
 * The action string is the namespace followed by the operation name; the service dispatches on it,
 * so the two must change together.
 */
private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/DashBoard";
    private final String METHOD_NAME = "DashBoard";

    /**
     * ChangePWD takes its method, action and URL from these, but builds the request with
     * NAMESPACE, which has the same value.
     */
    private final String CHANGE_PASSWORD_NAMESPACE = "http://tempuri.org/";
    private final String CHANGE_PASSWORD_URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    private final String CHANGE_PASSWORD_ACTION = "http://tempuri.org/ChangePassword";
    private final String CHANGE_PASSWORD_METHOD = "ChangePassword";


    String str_LJ;

    /** The member's fields from the DashBoard answer, MemberID first, in the order its callers index. */
    public static String[] memberFields(String answer) throws JSONException {
        // Only the first element of the answer array is read; an empty array, or a missing key in
        // the loop below, throws JSONException to the caller.
        JSONObject m = new JSONArray(answer).getJSONObject(0);
        // Key order fixes the indices: key i lands in fields[i], e.g. "CurrentLevel" at 3, which
        // Dashboard reads as dtl[3]. Reordering shifts every reader.
        String[] keys = {"MemberID", "MemberName", "FathersName", "CurrentLevel", "JoiningDate", "Address", "Mobile",
                "SocietyMemberID", "PanNo", "BranchName", "TotalBusinessTeam", "TotalSaleValueTeam"};
        String[] fields = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // getString also converts non-string values to text, so a numeric total such as 5
            // comes back as "5".
            fields[i] = m.getString(keys[i]);
        }
        return fields;
    }

    /**
     * Returns the raw response text, which memberFields expects to be a JSON array of member
     * objects, or null if the call or response read fails.
     */
    public String getDashBoard(String Login) {
        // permitAll lifts StrictMode checks, including network-on-main-thread, for whichever
        // thread calls this.
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);

        String response = null;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        final PropertyInfo logins = new PropertyInfo();

        // The parameter name must match the service's exactly; note it differs in case from
        // ChangePWD's "LoginID".
        logins.setName("LoginId");
        logins.setValue(Login);
        logins.setType(String.class);
        request.addProperty(logins);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Serializes the request in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is in milliseconds: 540000 ms is nine minutes of blocking at most per call.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // getResponse yields the first value in the response body; its text is returned
            // unchanged.
            response = envelope.getResponse().toString();

        } catch (Exception ex) {

            response = null;
        }
        return response;
    }

    /**
     * Sends the same DashBoard request but expects a primitive answer and wraps its text as
     * {StsteName:<text>}; a non-primitive answer fails the cast and yields null.
     */
    public String getDashBoardObject(String Login) {
        SoapPrimitive response;
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);

        response = null;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        final PropertyInfo logins = new PropertyInfo();

        logins.setName("LoginId");
        logins.setValue(Login);
        logins.setType(String.class);
        request.addProperty(logins);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 540000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);

            response = (SoapPrimitive) envelope.getResponse();
            return "{StsteName:" + response.toString() + "}";
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Asks the NextClubAchivement operation with the id as AgentID, wrapping the primitive answer
     * the same way as getDashBoardObject.
     */
    public String getWinnerAchievements(String Login) {
        SoapPrimitive response;
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);

        response = null;
        SoapObject request = new SoapObject(NAMESPACE, "NextClubAchivement");
        final PropertyInfo logins = new PropertyInfo();

        logins.setName("AgentID");
        logins.setValue(Login);
        logins.setType(String.class);
        request.addProperty(logins);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 540000);
        try {
            androidHttpTransport.call("http://tempuri.org/NextClubAchivement", envelope);

            response = (SoapPrimitive) envelope.getResponse();
            return "{StsteName:" + response.toString() + "}";
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Calls getState with no parameters on a separate registration service; on failure it returns
     * the exception's text, so callers cannot tell failure by a null.
     */
    public String GetState() {
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        String response = "";
        SoapObject request = new SoapObject(NAMESPACE, "getState");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/axilapp/Registration.asmx", 540000);
        try {
            androidHttpTransport.call("http://tempuri.org/getState", envelope);
            response = "{StsteName:" + envelope.getResponse().toString() + "}";
        } catch (Exception ex) {
            return ex.toString();
        }
        return response;
    }

    /**
     * addProperty with a name and value adds the state id as the "id" parameter; the answer is
     * wrapped as {DistrictName:<text>}.
     */
    public String GetDistrict(String stateid) {
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        String response = "";
        SoapObject request = new SoapObject("http://tempuri.org/", "getdistrict");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("id", stateid);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/axilapp/Registration.asmx", 540000);
        try {
            androidHttpTransport.call("http://tempuri.org/getdistrict", envelope);
            response = "{DistrictName:" + envelope.getResponse().toString() + "}";
        } catch (Exception ex) {
            return ex.toString();
        }

        return response;
    }

    /**
     * Same pattern as GetDistrict for the getCity operation, wrapping the answer as
     * {CityName:<text>}.
     */
    public String GetCity(String districtId) {
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        String response = "";
        SoapObject request = new SoapObject("http://tempuri.org/", "getCity");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("id", districtId);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.10/axilapp/Registration.asmx", 540000);
        try {
            androidHttpTransport.call("http://tempuri.org/getCity", envelope);
            response = "{CityName:" + envelope.getResponse().toString() + "}";
        } catch (Exception ex) {
            return ex.toString();
        }

        return response;
    }

    /**
     * Sends the login and the three passwords as four string parameters under the service's own
     * names "LoginID", "OLDPwd", "newpwd" and "ConfimPwd"; any check that new and confirm match is
     * left to the service.
     */
    public String ChangePWD(String Login, String Old, String New, String Confirm) {
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        String response = "";
        SoapObject request = new SoapObject(NAMESPACE, CHANGE_PASSWORD_METHOD);
        final PropertyInfo logins = new PropertyInfo();
        final PropertyInfo oldPassword = new PropertyInfo();
        final PropertyInfo newPassword = new PropertyInfo();
        final PropertyInfo confirmPassword = new PropertyInfo();

        logins.setName("LoginID");
        logins.setValue(Login);
        logins.setType(String.class);
        request.addProperty(logins);

        oldPassword.setName("OLDPwd");
        oldPassword.setValue(Old);
        oldPassword.setType(String.class);
        request.addProperty(oldPassword);

        newPassword.setName("newpwd");
        newPassword.setValue(New);
        newPassword.setType(String.class);
        request.addProperty(newPassword);

        confirmPassword.setName("ConfimPwd");
        confirmPassword.setValue(Confirm);
        confirmPassword.setType(String.class);
        request.addProperty(confirmPassword);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(CHANGE_PASSWORD_URL, 540000);
        try {
            androidHttpTransport.call(CHANGE_PASSWORD_ACTION, envelope);
            // Unlike the state, district and city calls, the answer text is returned without
            // wrapping.
            response =  envelope.getResponse().toString();
        } catch (Exception ex) {
            return ex.toString();
        }

        return response;
    }
}
