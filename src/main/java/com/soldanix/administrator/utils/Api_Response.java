/*
 * Concrete SOAP caller that starts its request inside the constructor: the five-argument form
 * sends the given request object, the four-argument form sends none. Its callbacks discard the
 * reply and ignore faults.
 */
package com.soldanix.administrator.utils;

import android.content.Context;

import com.soldanix.administrator.adapter.Items;

import java.util.ArrayList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class Api_Response extends Hit_Api
{


    public Api_Response(Context context, boolean isloader, SoapObject object, String soap_action, String url) {

        postJsonApi(context,isloader, object, soap_action, url);
    }

    public Api_Response(Context context, boolean isloader, String soap_action, String url) {

        getJsonApi(context,isloader, soap_action, url);
    }

    @Override
    public ArrayList<Items> response(Object response) {

        return null;
    }

    @Override
    public void error(SoapFault error) {

    }
};
