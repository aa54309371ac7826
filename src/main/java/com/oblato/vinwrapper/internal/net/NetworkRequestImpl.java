/*
 * Collects a URL, an HTTP method and headers, then on execute opens an HttpURLConnection set up
 * with them and hands it to NetworkResponseImpl without connecting; the response connects on first
 * use.
 */
package com.oblato.vinwrapper.internal.net;

import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetworkRequestImpl implements NetworkRequest {

    private String url;
    /**
     * An ordered list, so headers are applied in the order they were added.
     */
    private List<Pair<String, String>> headers;
    private String method;


    public NetworkRequestImpl(String url) {
        headers = new ArrayList<Pair<String, String>>();
        this.url = url;
    }

    @Override
    public void setRequestMethod(final String method) {
        this.method = method;
    }

    @Override
    public void addHeader(final String key, final String value) {
        headers.add(new Pair<String, String>(key, value));
    }

    @Override
    public NetworkResponse execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The request method must be set before the connection is made, and execute leaves
        // connecting to the response.
        conn.setRequestMethod(method);
        for (Pair<String, String> header : headers) {
            if (header != null) {
                // setRequestProperty replaces any earlier value for the same key, so among
                // duplicate keys the last one added wins; null entries are skipped.
                conn.setRequestProperty(header.first, header.second);
            }
        }
        return new NetworkResponseImpl(conn);
    }
}
