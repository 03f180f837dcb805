/*
 * Drives a member registration form that loads its choice lists from a SOAP web service and
 * submits the filled form back to it. On creation it binds the views, then starts background calls
 * for the state list and the branch list, and choosing a state starts a further call for that
 * state's districts. The spinner listeners store the chosen state, district and branch code in
 * fields that the submit handler reads later. Submit checks the required text fields, sends every
 * field as one SOAP request on the UI thread, and reads a JSON array reply that carries either the
 * new member id or a message to show.
 */
package com.soldanix.administrator.winner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.soldanix.administrator.adapter.AutoSuggestAdapter;
import com.soldanix.administrator.adapter.Custom_spinner_Adapter;
import com.soldanix.administrator.adapter.Items;
import com.soldanix.administrator.utils.Api_Response;
import com.soldanix.administrator.utils.Constant;
import com.soldanix.administrator.utils.CustomLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Both the back key and the header icon lead to MainActivity; only the back path finishes this
 * screen.
 */
public class NewRegistration extends Activity implements View.OnClickListener {

    /**
     * Text inputs are read once at submit; most are trimmed before sending, and SPid is cut at its
     * first underscore.
     */
    EditText Accountno,IntroducerID,MemberName,DateOfBirth,FathersName,Address,Panno,PinCode,Mobile,EmailID,
            BankName,
            BankAccNo,NomineeName,NomineeRelation,NomineeAddress,Bankifsc,NomineeAge1,SPid;
    /**
     * Branch rows from the Branches call, each holding a display name and a branch code as its id.
     */
    private ArrayList<Items> branch_code_items;
    /**
     * Code of the selected branch, set only by the branch spinner listener and sent as BranchCode;
     * it stays null until a branch has been selected.
     */
    private String branch_code_value;
    Spinner  district,BranchCode,gender,FhRelation,state,isSociety;
    Button Submit;
    /**
     * Rows from the State call; only names are filled, with no ids.
     */
    private ArrayList<Items> state_items;
    private Custom_spinner_Adapter st_adapter;
    private ArrayList<Items> district_items;
    private Custom_spinner_Adapter district_adapter,branch_code_adapter;
    /**
     * Name of the selected state; the district request reads it, so it must be set before that
     * call starts.
     */
    private String state_value;
    private Custom_spinner_Adapter sp_id_adapter;
    String spn_address,spn_gender,spn_state,spn_district,spn_isSociety,fh_rel;
    Spinner sprIdproof,AddressProof;
    EditText Idproof;
    ImageView icon;
    /**
     * Holds an object from the registration reply loop; the success dialog's Ok button reads
     * MemberID from it when tapped, not when the dialog is built.
     */
    JSONObject ob;
    /**
     * Two separate loader dialogs let the state and branch calls, both started in onCreate, each
     * dismiss their own; with one shared field the second loader would replace the first reference
     * and leave the first dialog on screen.
     */
    CustomLoader customLoader,customLoaderbranch;
    /**
     * Holds the picked birth date and also seeds the date picker, so the picker reopens on the
     * last choice, or on today at first.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog DateOfBirth1;
    final Calendar mycal = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * city_values is the selected district name, set by the district spinner and sent as District;
     * it stays null until a district is selected.
     */
    private String city_values,str_fromdate;

    /**
     * The helper calls build their SOAP action as this namespace plus the method name, while
     * registration uses the fixed action below.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://203.0.113.10/WinnerApp/WinnerInfo.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/Reg";
    private final String METHOD_NAME = "Reg";
    /**
     * Member names that GetIntro_Async fills from the memberName field of each reply object.
     */
    ArrayList<String> spid_items;
    AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Set to true by onItemClickListener when an item is clicked.
     */
    Boolean is_Adpter = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newregistration);

        Submit=(Button)findViewById(R.id.submit);
        gender=(Spinner)findViewById(R.id.Gender);
        FhRelation=(Spinner)findViewById(R.id.FHRelation);
        isSociety=(Spinner)findViewById(R.id.IsSociety);
        district=(Spinner)findViewById(R.id.district);
        state=(Spinner)findViewById(R.id.state);
        Accountno=(EditText)findViewById(R.id.Accountno);
        IntroducerID=(EditText)findViewById(R.id.IntroducerID);
        MemberName=(EditText)findViewById(R.id.MemberName);
        BranchCode=(Spinner) findViewById(R.id.BranchCode);
        DateOfBirth=(EditText)findViewById(R.id.DateOfBirth);
        FathersName=(EditText) findViewById(R.id.FathersName);
        Address=(EditText)findViewById(R.id.Address);
        Panno=(EditText)findViewById(R.id.Panno);
        PinCode=(EditText)findViewById(R.id.PinCode);
        Mobile=(EditText)findViewById(R.id.Mobile);
        EmailID=(EditText)findViewById(R.id.EmailID);
        BankName=(EditText)findViewById(R.id.BankName);
        BankAccNo=(EditText)findViewById(R.id.BankAccNo);
        NomineeName=(EditText)findViewById(R.id.NomineeName);
        NomineeRelation=(EditText)findViewById(R.id.NomineeRelation);
        NomineeAddress=(EditText)findViewById(R.id.NomineeAddress);
        Bankifsc=(EditText)findViewById(R.id.Bankifsc);
        NomineeAge1=(EditText)findViewById(R.id.NomineeAge);
        SPid=(EditText)findViewById(R.id.SPid);
        spid_items=new ArrayList<>();

        autoSuggestAdapter =new AutoSuggestAdapter(this,android.R.layout.simple_dropdown_item_1line);

        AddressProof=(Spinner)findViewById(R.id.AddressProof);
        sprIdproof=(Spinner) findViewById(R.id.sprIdproof);
        Idproof=(EditText)findViewById(R.id.Idproof);
        // Applies the picked date and keeps it only if the person is over 18; otherwise the field
        // is cleared and a toast explains why.
        DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Used only to cut the cutoff down to midnight through a format and parse round
                // trip.
                SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Keeps the time of day myCalendar already had, so the picked date is compared at
                // that clock time, not at midnight.
                Date birthDate=myCalendar.getTime();

                Date latestBirthDate = new Date();
                try {
                    // latest allowed birth date: 18 years ago
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR,-18);
                    // Example: the cutoff is midnight at the start of the day 18 years ago. A
                    // birth date on that same day still carries the current time of day, so it is
                    // not before the cutoff and is rejected, while the day before passes. If
                    // parsing throws, the cutoff stays at the current moment.
                    latestBirthDate = sdf.parse(sdf.format(cal.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // before is strict, so a birth date equal to the cutoff fails.
                if (birthDate.before(latestBirthDate)) {
                updateLabel();
                } else {

                    Toast.makeText(NewRegistration.this, "Your age must be greater than 18", Toast.LENGTH_SHORT).show();

                    // Clearing the field makes validateion block submit until a valid date is
                    // picked.
                    DateOfBirth.setText("");
                }
            }
        };
        // Stores the branch code, which is the Items id, rather than the displayed BranchName.
        BranchCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Items branch = branch_code_adapter.getItem(position);
                branch_code_value = branch.getId();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Each state selection, including the one the spinner makes when its adapter is first
        // attached, starts a fresh district download for that state.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Items state_c = st_adapter.getItem(position);
                // This must be set before execute, because the background call reads state_value
                // to fill the request.
                state_value = state_c.getName();


                new AsyncTask<String, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Replaces customLoader with a new dialog; the same field is dismissed
                        // when the reply arrives.
                        loader(NewRegistration.this);
                    }


                    @Override
                    protected String doInBackground(String... strings) {
                        return state_district_api("DistrictName");
                    }

                    @Override
                    protected void onPostExecute(String responce) {
                        super.onPostExecute(responce);
                        customLoader.dismiss();
                        try {
                            // A failed call returns a non-JSON marker, which throws here and is
                            // only printed, so the district spinner keeps its previous list.
                            JSONArray jsonArray = new JSONArray(responce);
                            // An empty array also leaves the old district list and adapter in
                            // place.
                            if (jsonArray.length() > 0) {
                                district_items = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Items details = new Items();

                                    // Only names are filled; districts carry no id, and the
                                    // district name itself is what gets submitted.
                                    details.setName(jsonArray.getJSONObject(i).getString("DistrictName"));


                                    district_items.add(details);

                                }
                                // A new adapter each time resets the district choice to the first
                                // item of the new list.
                                district_adapter = new Custom_spinner_Adapter(NewRegistration.this, R.layout.spinner_item, district_items);
                                district_adapter.setDropDownViewResource(R.layout.drop_down_spinner_view);
                                district.setAdapter(district_adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.execute();


            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The picker opens on myCalendar's date, which is the last pick, accepted or rejected, or
        // today at first.
        DateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewRegistration.this,date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Keeps the district name for submit; it can only fire once district_adapter has been
        // created and attached.
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Items district_c = district_adapter.getItem(position);
                city_values = district_c.getName();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loads the state list once on creation; attaching its adapter triggers the first state
        // selection and so the first district load.
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loader(NewRegistration.this);

            }

            @Override
            protected String doInBackground(String... strings) {
                // The State call sends no parameters.
                return state_district_api("State");
            }

            @Override
            protected void onPostExecute(String responce) {
                super.onPostExecute(responce);
                customLoader.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(responce);
                    if(jsonArray.length() > 0){
                        state_items = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Items details = new Items();

                            // Each reply object must have a State key; a missing key throws, and
                            // the whole list is dropped without setting an adapter.
                            details.setName(jsonArray.getJSONObject(i).getString("State"));
                            state_items.add(details);

                        }

                        st_adapter = new Custom_spinner_Adapter(NewRegistration.this, R.layout.spinner_item,state_items);
                        st_adapter.setDropDownViewResource(R.layout.drop_down_spinner_view);
                        state.setAdapter(st_adapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
        // Loads branches alongside the states under its own loader, so each reply dismisses the
        // matching dialog.
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loaderbranch(NewRegistration.this);

            }

            @Override
            protected String doInBackground(String... strings) {
                return branch_api("Branches");
            }

            @Override
            protected void onPostExecute(String responce) {
                super.onPostExecute(responce);
                customLoaderbranch.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(responce);
                    if(jsonArray.length() > 0){
                        branch_code_items = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Items details = new Items();

                            details.setName(jsonArray.getJSONObject(i).getString("BranchName"));
                                    // The name is what the spinner shows; the code stored as id is
                                    // what gets submitted.
                                    details.setId(jsonArray.getJSONObject(i).getString("BranchCode"));
                            branch_code_items.add(details);

                        }

                        branch_code_adapter = new Custom_spinner_Adapter(NewRegistration.this, R.layout.spinner_item,branch_code_items);
                        branch_code_adapter.setDropDownViewResource(R.layout.drop_down_spinner_view);
                        BranchCode.setAdapter(branch_code_adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
        // Validates, then sends the form synchronously, so the screen waits until the service
        // replies or the timeout passes.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateion()) {
                    return;
                }
                // the registration call runs on the UI thread, so network access is allowed here
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
                String fathersName=FathersName.getText().toString();
                String add=Address.getText().toString();
                String pan=Panno.getText().toString();
                String pincode=PinCode.getText().toString();
                String mobile=Mobile.getText().toString();
                String email=EmailID.getText().toString();
                String bnkname=BankName.getText().toString();
                String bnkaccno=BankAccNo.getText().toString();
                String nomineename=NomineeName.getText().toString();
                String nomineerelation=NomineeRelation.getText().toString();
                String nomineeadd=NomineeAddress.getText().toString();
                String nomineeage=NomineeAge1.getText().toString();
                // Keeps only the text before the first underscore; for example "A12_Name" sends
                // "A12", and text with no underscore is sent unchanged.
                String spid1 = SPid.getText().toString().split("_")[0];
                String bnkifsc=Bankifsc.getText().toString();
                String membrname=MemberName.getText().toString();
                String dateofbirth=DateOfBirth.getText().toString();
                String accountno=Accountno.getText().toString();
                String isintro=IntroducerID.getText().toString();

                // Spinner values are sent as their toString text, not as positions.
                String gender_value=gender.getSelectedItem().toString();
                String spn_isSociety1=isSociety.getSelectedItem().toString();
                String spn_Fhlrelation=FhRelation.getSelectedItem().toString();
                String spn_addproof=AddressProof.getSelectedItem().toString();
                String idType=sprIdproof.getSelectedItem().toString();

                // Property names must match the service's Reg parameters. Only text-field values
                // are trimmed; spinner values and the stored state, district and branch are sent
                // as they are.
                request.addProperty("Accountno", accountno.trim());
                request.addProperty("IntroducerID", isintro.trim());
                request.addProperty("MemberName", membrname.trim());
                request.addProperty("BranchCode", branch_code_value);
                request.addProperty("DateOfBirth", dateofbirth.trim());
                request.addProperty("Gender",gender_value);
                request.addProperty("FathersName", fathersName.trim());
                request.addProperty("FHRelation", spn_Fhlrelation);
                request.addProperty("Address", add.trim());
                request.addProperty("District", city_values);
                request.addProperty("Panno", pan.trim());
                request.addProperty("State", state_value);
                request.addProperty("PinCode", pincode.trim());
                request.addProperty("Mobile", mobile.trim());
                request.addProperty("EmailID", email.trim());
                request.addProperty("BankName",bnkname.trim());
                request.addProperty("BankAccNo", bnkaccno.trim());
                request.addProperty("NomineeName", nomineename.trim());
                request.addProperty("NomineeRelation", nomineerelation.trim());
                request.addProperty("NomineeAddress", nomineeadd.trim());
                request.addProperty("NomineeAge", nomineeage.trim());
                request.addProperty("SPid", spid1.trim());
                request.addProperty("IsSociety", spn_isSociety1);
                request.addProperty("AddressProof", spn_addproof);
                request.addProperty("Idproof", idType);
                request.addProperty("IFSC", bnkifsc.trim());
                System.out.println("AlexSmith=================="+request);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // A SOAP 1.1 envelope with dotNet set writes parameters in the form .NET-style web
                // services expect.
                envelope.dotNet=true;
                envelope.setOutputSoapObject(request);
                // The timeout is 600*900 = 540000 milliseconds, nine minutes, ten times the helper
                // calls' 90*600 = 54000.
                HttpTransportSE androidHttpTransportSE = new HttpTransportSE(URL,600*900);
                try{
                    androidHttpTransportSE.call(SOAP_ACTION,envelope);
                    // The reply is expected as one string holding a JSON array; each object has a
                    // res field and, on success, a MemberID.
                    SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
                    JSONArray jsonArray=new JSONArray(response.toString());
                    // Every object in the array opens its own dialog.
                    for(int i=0;i<jsonArray.length();i++){
                        ob=jsonArray.getJSONObject(i);
                        String data=ob.getString("res");
                        // An empty res means success: the dialog shows the new MemberID, and Ok
                        // opens WelcomeWeb with it.
                        if(data.equalsIgnoreCase("")) {
                            String data1 = response.toString();
                            System.out.println("Sam========================" + data1);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewRegistration.this);
                            alertDialogBuilder.setTitle("Your Winner Id Is : ");
                            alertDialogBuilder.setMessage(ob.getString("MemberID"));
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Passes the member id under the extra key agentid; this
                                    // screen is not finished, so back returns here.
                                    Intent intent = new Intent(NewRegistration.this, WelcomeWeb.class);
                                    try {
                                        intent.putExtra("agentid", ob.getString("MemberID"));
                                        Toast.makeText(NewRegistration.this, "", Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);

                                }
                            });

                            // Not cancelable, so Ok is the only way out.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.show();
                            System.out.println("Dana=======show===========" + response);
                        }
                        else if(!data.equalsIgnoreCase("")){
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewRegistration.this);
                            alertDialogBuilder.setTitle("Winner");
                            alertDialogBuilder.setMessage(ob.getString("res"));
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.show();
                            System.out.println("Dana======error============" + response);
                        }

                    }


                }catch(Exception e){System.out.println("SamS==="+e);e.printStackTrace();}
            }
        });


        // The header icon opens MainActivity without finishing this screen.
        icon=(ImageView)findViewById(R.id.icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NewRegistration.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Empty; every view set up in onCreate uses its own listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Sends Prefix to the named method and returns the raw reply text, or a fixed non-JSON marker
     * if the call or the cast fails. The call blocks for up to 54000 milliseconds, so it must run
     * off the UI thread unless StrictMode has been relaxed.
     */
    private String getIntro(String method_name,String prefix) {
        SoapObject request = new SoapObject(NAMESPACE, method_name);
        request.addProperty("Prefix",prefix);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransportSE = new HttpTransportSE(URL, 90 * 600);
        try {
            androidHttpTransportSE.call(NAMESPACE + method_name, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            System.out.println("Dana GetIntro==================="+response.toString());
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Dana";
    }
    /**
     * Writes the picked date as dd/MM/yyyy with a fixed US locale, so the digits do not depend on
     * device settings.
     */
    private void updateLabel(){
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        DateOfBirth.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Calls a list method and returns its reply text. Only DistrictName gets the state parameter
     * and an attached request; for any other name, such as State, the envelope carries no request
     * object. Failures return the fixed marker string, which callers then fail to parse as JSON.
     */
    private String state_district_api(String method_name) {
        SoapObject request = new SoapObject(NAMESPACE, method_name);
        if (method_name.equalsIgnoreCase("DistrictName"))
            request.addProperty("state",state_value);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        if (method_name.equalsIgnoreCase("DistrictName"))
            envelope.setOutputSoapObject(request);
        // The timeout is 90*600 = 54000 milliseconds.
        HttpTransportSE androidHttpTransportSE = new HttpTransportSE(URL, 90 * 600);
        try {
            androidHttpTransportSE.call(NAMESPACE + method_name, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Dana";
    }

    /**
     * Same shape as state_district_api; it is called with Branches, so neither DistrictName
     * condition holds and no request object is attached to the envelope.
     */
    private String branch_api(String method_name) {
        SoapObject request = new SoapObject(NAMESPACE, method_name);
        if (method_name.equalsIgnoreCase("DistrictName"))
            request.addProperty("state",state_value);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        if (method_name.equalsIgnoreCase("DistrictName"))
            envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransportSE = new HttpTransportSE(URL, 90 * 600);
        try {
            androidHttpTransportSE.call(NAMESPACE + method_name, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Dana";
    }
    /**
     * Checks text fields in order and stops at the first empty one with a single generic toast.
     * Email, bank account number, IFSC, nominee age and Idproof are not checked and may be sent
     * empty; spinners are not checked either.
     */
    private boolean validateion() {
        if ((Accountno.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((Accountno.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((IntroducerID.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((MemberName.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((DateOfBirth.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((FathersName.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((Address.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((Panno.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((PinCode.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((Mobile.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((BankName.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((NomineeName.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((NomineeRelation.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((NomineeAddress.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }  if ((SPid.length()==0)) {
            Toast.makeText(NewRegistration.this, "All Fields are required", Toast.LENGTH_SHORT).show();
            return false;
        }else return true;
    }
    /**
     * Does no work in the background; on completion it only shows a success toast.
     */
    private class AsyntaskCall extends AsyncTask<String,Void,Void> {

        @Override
        protected Void doInBackground(String... arg0) {

            return null;
        }
        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            Toast.makeText(NewRegistration.this,"SuccessfullyInsert",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Creates a fresh translucent full-screen loader on each call and blocks dismissal by back or
     * outside touch, so only the code's dismiss closes it.
     */
    public void loader(Context context) {
        customLoader = new CustomLoader(context, android.R.style.Theme_Translucent_NoTitleBar);
        customLoader.show();
        customLoader.setCanceledOnTouchOutside(false);
        customLoader.setCancelable(false);
    }
    /**
     * Same as loader, but kept in its own field for the branch call.
     */
    public void loaderbranch(Context context) {
        customLoaderbranch = new CustomLoader(context, android.R.style.Theme_Translucent_NoTitleBar);
        customLoaderbranch.show();
        customLoaderbranch.setCanceledOnTouchOutside(false);
        customLoaderbranch.setCancelable(false);
    }
    /**
     * Asks the named method for members matching prefix and refills spid_items with their
     * memberName values. Api_Response receives the request, action and endpoint; the overrides
     * below handle its reply and its fault.
     */
    private void GetIntro_Async(String method_name,String prefix) {
        String soap_Action = NAMESPACE+method_name;
        SoapObject request = new SoapObject(NAMESPACE, method_name);
        request.addProperty("Prefix",prefix);
        new Api_Response(NewRegistration.this, true, request, soap_Action, URL) {
            @Override
            public ArrayList<Items> response(Object response) {
                super.response(response);
                try {
                    Constant.Sop("Response=======Dashboard" + response);
                    JSONArray jsonArray = new JSONArray(response.toString());

                    // The list is cleared only when the reply has items, so an empty reply keeps
                    // the previous suggestions.
                    if (jsonArray.length() > 0) {
                        spid_items.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            spid_items.add(jsonArray.getJSONObject(i).getString("memberName"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returns null; the results are kept in spid_items instead.
                return null;
            }

            @Override
            public void error(SoapFault error) {
                super.error(error);
                // A SOAP fault is shown to the user as a short toast with its message.
                Constant.ToastShort(NewRegistration.this, error.getMessage());
            }
        };
    }

    /**
     * Starts MainActivity and finishes this screen, so the form is not kept in the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(NewRegistration.this,MainActivity.class);
        startActivity(intent);
        finish();

    }



    /**
     * Marks that an item was chosen from a list; the position and id are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            is_Adpter=true;
        }
    };




}
