/*
 * Base class that runs one SOAP 1.1 call per request on an AsyncTask and hands the raw reply to
 * the subclass. postJsonApi or getJsonApi starts a task; onPreExecute optionally shows a blocking
 * loader, doInBackground makes the call and stores the reply in the shared result field, and
 * onPostExecute dismisses the loader and calls response(). A SOAP fault instead calls error() from
 * the background thread. Overlapping calls on one instance share the result and customLoader
 * fields.
 */
package com.soldanix.administrator.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soldanix.administrator.adapter.Items;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public abstract class Hit_Api {

    CustomLoader customLoader;
    /**
     * Written by the background thread and read in onPostExecute; null when the call failed or
     * returned a fault.
     */
    private Object result;


    public void postJsonApi(Context context, boolean isloader, SoapObject params, String soap_action, String url) {

        Constant.Sop("Request Values=====" + params + "Url=====" + soap_action);
        new myAsyncTask(context, isloader, params, soap_action, url).execute();
    }

    /**
     * Sends with no request object: the task's request stays null and the envelope is given a null
     * output object.
     */
    public void getJsonApi(Context context, boolean isloader, String soap_action, String url) {
        Constant.Sop("Request Values=====Url=====" + url + "====" + soap_action);
        new myAsyncTask(context, isloader, soap_action, url).execute();
    }

    public void loader(Context context){

        // The loader cannot be cancelled by touch or back, so it blocks the screen until the task
        // dismisses it.
        customLoader = new CustomLoader(context, android.R.style.Theme_Translucent_NoTitleBar);
        customLoader.show();
        customLoader.setCanceledOnTouchOutside(false);
        customLoader.setCancelable(false);
    }


    private class myAsyncTask extends AsyncTask<Void, Void, Void> {


        Context context;
        boolean isloader;
        String url;
        String soap_action;
        SoapObject request;

        myAsyncTask(Context context, boolean isloader, SoapObject request, String soap_action, String url) {
            this.context = context;
            this.isloader = isloader;
            this.url = url;
            this.soap_action = soap_action;
            this.request = request;

        }
        public myAsyncTask(Context context, boolean isloader, String soap_action, String url) {
            this.context = context;
            this.isloader = isloader;
            this.url = url;
            this.soap_action = soap_action;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(isloader) loader(context);
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {

            SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            sse.implicitTypes = true;
            sse.setOutputSoapObject(request);
            sse.dotNet = true;
            Constant.Sop("Response::1");
            HttpTransportSE se = new HttpTransportSE(url);
            se.debug = true;
            // Transport and parse failures are only logged; execution still goes on to read the
            // envelope below.
            try {
                se.call(soap_action, sse);
                Constant.Sop("Response::1");
            } catch (HttpResponseException e) {
                Constant.Sop("Response::2:  " + e.getMessage());
                Constant.Log("HTTPLOG",e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Constant.Sop("Response::3:  " + e.getMessage());
                Constant.Log("IOLOG",e.getMessage());
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                Constant.Sop("Response::4:  " + e.getMessage());
                Constant.Log("XMLLOG",e.getMessage());
                e.printStackTrace();
            }


            result = null;
            try
            {
                // A fault in the reply throws SoapFault: error() then runs on this background
                // thread, result stays null, and onPostExecute still calls response(null).
                result = sse.getResponse();
                Log.i("RESPONSE",String.valueOf(result));

            } catch (SoapFault e) {

                if(isloader)customLoader.dismiss();
                Constant.Sop("Response::==========6:  " + e.getMessage());
                Constant.Log("SOAPLOG",e.getMessage());
                e.printStackTrace();
                error(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {

                // The loader is dismissed before response() runs, and any exception response()
                // throws is caught and logged here.
                if(isloader)customLoader.dismiss();
                Constant.Sop("Response::==========6:  " + result);

                response(result);

            } catch (Exception e) {

                if(isloader)customLoader.dismiss();
                e.printStackTrace();

                Constant.Sop("Response::5cat:  " + e);
            }

        }
    }

    public abstract void error(SoapFault error);

    /**
     * Receives the raw reply on the UI thread, possibly null; the returned list is ignored.
     */
    public abstract ArrayList<Items> response(Object response);




}
