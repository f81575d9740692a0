// Stand-in for Sendbird Chat's internal LoggingExecutorService (com.sendbird.sdk:sendbird-chat,
// not served): the static step that runs a named task and logs what it throws.
package com.sendbird.android.internal.utils;

import java.util.concurrent.Callable;

public class LoggingExecutorService {
    public static Object a(String name, Callable<?> task) throws Exception {
        try {
            return task.call();
        } catch (Exception e) {
            com.sendbird.android.internal.log.Logger.w("[" + name + "] " + e);
            throw e;
        }
    }
}
