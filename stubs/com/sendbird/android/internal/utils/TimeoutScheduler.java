// Stand-in for Sendbird Chat's internal TimeoutScheduler (com.sendbird.sdk:sendbird-chat, not
// served): only the handler the app's shared callback class implements.
package com.sendbird.android.internal.utils;

public class TimeoutScheduler {
    public interface TimeoutEventHandler {
        void onTimeout(Object obj);
    }
}
