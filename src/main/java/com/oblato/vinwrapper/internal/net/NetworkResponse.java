package com.oblato.vinwrapper.internal.net;

import java.io.IOException;

/**
 * The answer to a NetworkRequest.
 */
public interface NetworkResponse {

    /**
     * Every value of the header, an empty array when it is absent.
     */
    String[] getHeaders(String key) throws IOException;

    String getResponseString() throws IOException;

    int getResponseCode() throws IOException;

    void close() throws IOException;
}
