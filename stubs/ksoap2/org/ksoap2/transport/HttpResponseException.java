// Stand-in for ksoap2's org.ksoap2.transport.HttpResponseException: an HTTP error status.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    /**
     * Unlike ksoap2, no status code is kept; it appears only in the message.
     */
    public HttpResponseException(String message) {
        super(message);
    }
}
