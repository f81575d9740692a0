// Stand-in for Remote Config's internal fetch handler (see ../FirebaseRemoteConfig): nothing is
// fetched from a server; the outlined fetch callbacks turn the values at hand into a response.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConfigFetchHandler {
    final Map<String, String> values = new HashMap<>();
    Date lastFetch;

    public static class FetchResponse {
        public final Date fetchTime;
        public final ConfigContainer fetchedConfigs;

        public FetchResponse(Date fetchTime, ConfigContainer fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.fetchedConfigs = fetchedConfigs;
        }
    }

    public static Task<FetchResponse> a(ConfigFetchHandler handler, Task<?> installationId, Task<?> token,
            Date date, Map<String, String> customSignals, Task<?> task) {
        return d(handler, date, task);
    }

    public static Task<FetchResponse> b(FetchResponse response, ConfigContainer container) {
        return Tasks.forResult(response);
    }

    /**
     * A fresh response is built on every call; Firebase's handler instead answers from its cache
     * while the minimum fetch interval has not passed.
     */
    public static Task<FetchResponse> d(ConfigFetchHandler handler, Date date, Task<?> task) {
        handler.lastFetch = date;
        return Tasks.forResult(new FetchResponse(date, new ConfigContainer(handler.values, date)));
    }

    public static Task<FetchResponse> e(ConfigFetchHandler handler, Map<String, String> values, Task<?> task) {
        handler.values.putAll(values);
        return d(handler, new Date(), task);
    }
}
