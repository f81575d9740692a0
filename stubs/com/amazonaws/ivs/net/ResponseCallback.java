// Stand-in for the Amazon IVS Player SDK's HTTP types (not served).
package com.amazonaws.ivs.net;

public interface ResponseCallback {
    void onResponse(Response response);

    void onError(Exception e);
}
