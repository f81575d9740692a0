// Stand-in for the Amazon IVS Broadcast SDK's HTTP types (not served).
package com.amazonaws.ivs.broadcast.net;

public interface HttpClient {
    void execute(Request request, ResponseCallback callback);

    void release();
}
