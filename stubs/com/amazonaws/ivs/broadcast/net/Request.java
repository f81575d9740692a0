// Stand-in for the Amazon IVS Broadcast SDK's HTTP request (not served): plain data.
package com.amazonaws.ivs.broadcast.net;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an HTTP request's URL, method, ordered headers and body; cancel sets the flag and calls
 * any registered Cancellable, both under one lock.
 */
public class Request {
    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Object lock = new Object();
    private ByteBuffer content;
    private Cancellable cancellable;
    private boolean cancelled;

    public Request(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() { return url; }

    public Method getMethod() { return method; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeader(String key, String value) { headers.put(key, value); }

    public ByteBuffer getContent() { return content; }

    public void setContent(ByteBuffer content) { this.content = content; }

    public Object lock() { return lock; }

    public boolean isCancelled() { synchronized (lock) { return cancelled; } }

    public void setCancellable(Cancellable cancellable) { synchronized (lock) { this.cancellable = cancellable; } }

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            if (cancellable != null) cancellable.cancel();
        }
    }

    public interface Cancellable {
        void cancel();
    }
}
