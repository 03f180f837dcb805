// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SoapObject
// as the request body and gives the answer's result as a SoapPrimitive.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject o = (SoapObject) bodyOut;
        String tag = dotNet ? o.name : "n0:" + o.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(o.namespace)).append("\">");
        for (PropertyInfo p : o.properties) {
            sb.append('<').append(p.name);
            if (p.value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            // Every value is typed as string here, whatever its Java type; ksoap2 names the type
            // from the value's class, such as int for an Integer.
            if (!implicitTypes) {
                sb.append(" i:type=\"d:string\"");
            }
            sb.append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        sb.append("</").append(tag).append('>');
    }

    /** The result of the call: the text of the method's Result element. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof Element)) {
            return null;
        }
        // A nested result comes back as flat text here, not as a SoapObject as in ksoap2.
        Element result = firstElement((Element) bodyIn);
        if (result == null) {
            return null;
        }
        return new SoapPrimitive(result.getTextContent());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
