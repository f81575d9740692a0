// Stand-in for Sendbird Chat's internal BaseDataSource (com.sendbird.sdk:sendbird-chat, not
// served): only the job type the app's shared handler class implements.
package com.sendbird.android.internal.caching;

public class BaseDataSource {
    public interface DBJob<T> {
        T call(Object dao);
    }
}
