// Stand-in for the Amazon IVS Player SDK's HTTP client factory (not served): a client that sends
// nothing and reports each request as failed.
package com.amazonaws.ivs.net;

import android.content.Context;
import java.io.IOException;

public final class HttpClientFactory {
    public static HttpClient create(Context context) {
        return new HttpClient() {
            @Override public void execute(Request request, ResponseCallback callback) {
                callback.onError(new IOException("no network client here: " + request.getUrl()));
            }

            @Override public void release() { }
        };
    }
}
