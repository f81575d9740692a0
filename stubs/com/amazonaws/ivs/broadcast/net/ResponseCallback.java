// Stand-in for the Amazon IVS Broadcast SDK's HTTP types (not served).
package com.amazonaws.ivs.broadcast.net;

public interface ResponseCallback {
    void onResponse(Response response);

    void onError(Exception e);
}
