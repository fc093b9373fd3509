// A small replacement for the outside library ksoap2 (SOAP client for Android), written from its callers.
package org.ksoap2;

import java.io.IOException;

/**
 * 服务端返回的 SOAP Fault：faultcode 和 faultstring；getMessage() 为 faultstring。
 */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        // ksoap2 also prints faultactor and detail.
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
