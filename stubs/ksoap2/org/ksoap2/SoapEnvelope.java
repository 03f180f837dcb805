// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (no registry here serves ksoap2): a SOAP 1.1
// envelope that writes its request body and reads the answer's result or fault.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request as SOAP 1.1 XML; an envelope with no output object sends an empty Body. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Header /><v:Body>");
        writeBody(sb);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder sb) {
    }

    /** Reads the answer: a Fault becomes a SoapFault, else the first element of the Body. */
    public void parseBody(byte[] xml) throws IOException, XmlPullParserException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // Unlike ksoap2, whose parseBody reads an XmlPullParser, this one parses the raw
            // answer bytes into a DOM.
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new XmlPullParserException("not a SOAP answer: " + e.getMessage());
        }
        NodeList bodies = doc.getElementsByTagNameNS(ENV, "Body");
        if (bodies.getLength() == 0) {
            throw new XmlPullParserException("SOAP answer without a Body");
        }
        Element first = firstElement(bodies.item(0));
        if (first != null && "Fault".equals(first.getLocalName())) {
            bodyIn = new SoapFault(text(first, "faultstring"));
        } else {
            bodyIn = first;
        }
    }

    protected static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        NodeList l = parent.getElementsByTagName(name);
        return l.getLength() > 0 ? l.item(0).getTextContent() : null;
    }
}
