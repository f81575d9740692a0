// Stand-in for the Amazon IVS Player SDK's HTTP body reader (not served): hands the body stream on.
package com.amazonaws.ivs.net;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamConsumer {
    private final Request request;
    private final Provider provider;

    public InputStreamConsumer(Request request, Provider provider) {
        this.request = request;
        this.provider = provider;
    }

    public InputStream open(int limit) throws IOException { return provider.getInputStream(limit); }

    public Request getRequest() { return request; }

    public interface Provider {
        InputStream getInputStream(int limit) throws IOException;
    }
}
