// Stand-in for the Amazon IVS Player SDK's HTTP types (not served).
package com.amazonaws.ivs.net;

public interface HttpClient {
    void execute(Request request, ResponseCallback callback);

    void release();
}
