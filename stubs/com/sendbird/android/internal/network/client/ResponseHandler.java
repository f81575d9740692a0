// Stand-in for Sendbird Chat's internal ResponseHandler (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.internal.network.client;

import com.sendbird.android.internal.utils.Response;

public interface ResponseHandler<T> {
    void onResult(Response<? extends T> response);
}
