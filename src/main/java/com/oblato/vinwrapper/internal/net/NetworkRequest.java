package com.oblato.vinwrapper.internal.net;

import java.io.IOException;

/**
 * One HTTP request to the scanner server; NetworkRequestImpl sends it with HttpURLConnection.
 */
public interface NetworkRequest {

    void setRequestMethod(String method);

    void addHeader(String key, String value);

    /**
     * Prepares the connection; the response connects on its first getter.
     */
    NetworkResponse execute() throws IOException;
}
