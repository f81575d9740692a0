// Stand-in for the Amazon IVS Broadcast SDK's HTTP response (not served): plain data.
package com.amazonaws.ivs.broadcast.net;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Holds a response's status, URL and ordered headers, plus the executor and body consumer set for
 * it.
 */
public class Response {
    private final int status;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Executor executor;
    private InputStreamConsumer consumer;

    public Response(int status, String url) {
        this.status = status;
        this.url = url;
    }

    public int getStatus() { return status; }

    public String getUrl() { return url; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeader(String key, String value) { headers.put(key, value); }

    public void setConsumer(Executor executor, InputStreamConsumer consumer) {
        this.executor = executor;
        this.consumer = consumer;
    }

    public InputStreamConsumer getConsumer() { return consumer; }
}
