/*
 * Wraps an opened but unconnected HttpURLConnection and connects lazily. Whichever of getHeaders,
 * getResponseString or getResponseCode runs first calls connect and sets isConnected, so later
 * calls skip it. The body is read once and cached, and close disconnects the connection.
 */
package com.oblato.vinwrapper.internal.net;

import com.oblato.vinwrapper.internal.util.IOUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class NetworkResponseImpl implements NetworkResponse {
    private HttpURLConnection conn;
    /**
     * Cached response body; it stays null until the first getResponseString read succeeds.
     */
    private String body;
    private boolean isConnected;

    public NetworkResponseImpl(final HttpURLConnection conn) {
        this.conn = conn;
    }

    @Override
    public String[] getHeaders(final String key) throws IOException {
        if (!isConnected) {
            conn.connect();
            isConnected = true;
        }
        // The map from HttpURLConnection may hold a null key for the status line;
        // equalsIgnoreCase(null) is false, so that entry never matches.
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        List<String> list = null;
        if (headerFields != null) {
            // Header names are case-insensitive, but the JDK's map is not (a server may send "Etag").
            for (Map.Entry<String, List<String>> field : headerFields.entrySet()) {
                if (key.equalsIgnoreCase(field.getKey())) {
                    list = field.getValue();
                    break;
                }
            }
        }
        // An absent header yields an empty array rather than null; when several names differ only
        // in case, the first one met wins.
        return list == null ? new String[0] : list.toArray(new String[list.size()]);
    }

    @Override
    public String getResponseString() throws IOException {
        if (!isConnected) {
            conn.connect();
            isConnected = true;
        }
        // The input stream can be consumed only once, so its text is kept for later calls; a
        // failed read leaves body null.
        if (body == null) {
            body = IOUtils.toString(conn.getInputStream());
        }
        return body;
    }

    @Override
    public int getResponseCode() throws IOException {
        if (!isConnected) {
            conn.connect();
            isConnected = true;
        }
        return conn.getResponseCode();
    }

    @Override
    public void close() throws IOException {
        conn.disconnect();
    }
}
