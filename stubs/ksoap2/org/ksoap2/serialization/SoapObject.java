// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a SOAP method call, its namespace,
// name and parameters in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    protected final String namespace;
    protected final String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // ksoap2 sets the type from the value's class; here it stays null.
        PropertyInfo p = new PropertyInfo();
        p.setName(name);
        p.setValue(value);
        return addProperty(p);
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        for (PropertyInfo p : properties) {
            sb.append(p.name).append("=").append(p.value).append("; ");
        }
        return sb.append("}").toString();
    }
}
