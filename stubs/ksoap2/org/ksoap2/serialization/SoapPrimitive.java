// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a result's text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    /**
     * ksoap2 builds this from namespace, name and value; here only the text is kept.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
